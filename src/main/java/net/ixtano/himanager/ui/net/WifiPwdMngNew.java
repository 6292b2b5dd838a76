/*
 * Activity that backs up or restores saved Wi-Fi networks, chosen by the extra_isbackup extra,
 * which defaults to backup. setupViews builds the views, the WifiListAdapter and the scan handler,
 * and registers a wifi receiver for the activity's lifetime. updateWifiStateUi switches the screen
 * between the off, turning-on and on layouts. In backup mode scanning follows Wi-Fi state and
 * resume/pause; restore mode reloads saved networks on each resume. The action button confirms the
 * checked networks in a dialog whose OK listener receives that list.
 */
package net.ixtano.himanager.ui.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.common.VolumeInfo;
import net.ixtano.himanager.ui.common.ActListBase;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class WifiPwdMngNew extends ActListBase
  implements View.OnClickListener
{
  Button actionButton;
  net.ixtano.himanager.net.wifi.ScanHandler statusHelper;
  View scanHintView;
  TextView emptyView;
  net.ixtano.himanager.net.wifi.WifiListAdapter wifiListAdapter;
  boolean isBackupMode;
  ImageView wifiIcon;
  TextView statusView;
  WifiManager wifiManager;
  BroadcastReceiver wifiReceiver;
  TextView titleView;

  /**
   * Looks up the SD card volume. A missing or unmounted card shows a toast and returns false,
   * which makes onResume finish the activity and onClick skip the action.
   */
  boolean checkSdCard()
  {
    VolumeInfo volumeInfo = StorageManager.getInstance().getVolumeInfo(net.ixtano.himanager.common.VolumeType.SDCARD);
    if ((volumeInfo == null) || (!volumeInfo.mounted))
    {
      ToastUtils.showShortToast(this, getString(R.string.toast_sdcard_unavailable));
      return false;
    }
    return true;
  }

  void setupViews()
  {
    this.isBackupMode = getIntent().getBooleanExtra("extra_isbackup", true);
    this.wifiManager = ((WifiManager)getSystemService(Context.WIFI_SERVICE));
    this.emptyView = (TextView)findViewById(android.R.id.empty);
    this.wifiIcon = ((ImageView)findViewById(R.id.switchProfile));
    this.statusView = ((TextView)findViewById(android.R.id.text1));
    this.actionButton = ((Button)findViewById(R.id.btn_wifi_pwd_action));
    this.titleView = ((TextView)findViewById(R.id.headTitle));
    this.titleView.setText(getString(this.isBackupMode ? R.string.wifi_backup_title : R.string.wifi_restore_title));
    this.scanHintView = findViewById(R.id.scan_hint);
    this.statusHelper = new WifiPwdHandler(this, new WeakReference<WifiPwdMngNew>(this), this.wifiManager);
    this.wifiListAdapter = new net.ixtano.himanager.net.wifi.WifiListAdapter(this, this.isBackupMode, this.statusHelper);
    setListAdapter(this.wifiListAdapter);
    // The receiver is created once and registered here, during onCreate, not in onResume;
    // onDestroy unregisters it.
    if (this.wifiReceiver == null)
      this.wifiReceiver = new WifiPwdStateReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
    intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
    intentFilter.addAction("android.net.wifi.NETWORK_IDS_CHANGED");
    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    registerReceiver(this.wifiReceiver, intentFilter);
    // Syncs the screen with the current Wi-Fi state before any broadcast arrives.
    updateWifiStateUi();
  }

  void updateWifiStateUi()
  {
    LogUtil.debug(this, "mScanner");
    // Values are WifiManager states: 1 disabled, 2 enabling, 3 enabled; 0 and 4 leave the screen
    // unchanged.
    switch (this.wifiManager.getWifiState())
    {
    case 1:
      getListView().setVisibility(View.GONE);
      this.wifiIcon.setBackgroundResource(R.drawable.selector_toggle_wifi_big);
      this.statusView.setText(getString(R.string.wifi_is_off));
      findViewById(R.id.scanning_progress).setVisibility(this.isBackupMode ? View.VISIBLE : View.GONE);
      this.actionButton.setText(R.string.action_close);
      this.scanHintView.setVisibility(View.GONE);
      if (this.isBackupMode)
      {
        this.emptyView.setVisibility(View.GONE);
        // Calls this activity's onPause directly, which in backup mode cancels the scan handler.
        onPause();
      }
      break;
    case 2:
      this.statusView.setText(getString(R.string.wifi_turning_on));
      break;
    case 3:
      getListView().setVisibility(View.VISIBLE);
      this.wifiIcon.setBackgroundResource(R.drawable.ic_wifi_big_on);
      findViewById(R.id.scanning_progress).setVisibility(View.GONE);
      this.actionButton.setText(getString(this.isBackupMode ? R.string.wifi_action_backup : R.string.wifi_action_restore));
      // In backup mode onResume is called directly, which re-checks the SD card and requests a
      // scan.
      if (this.isBackupMode)
        onResume();
      break;
    default:
      break;
    }
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_wifi_pwd_action:
      // With Wi-Fi off the button shows the close label set in updateWifiStateUi, so a click just
      // finishes the activity.
      if (!this.wifiManager.isWifiEnabled())
      {
        finish();
        break;
      }
      if (checkSdCard())
      {
        List list = this.wifiListAdapter.getCheckedNetworks(this.isBackupMode);
        int size = list.size();
        // With nothing checked a toast is shown; with three networks checked, for example, the
        // confirm text is formatted with 3.
        if (size <= 0)
        {
          ToastUtils.showShortToast(this, getString(R.string.toast_no_network_selected));
          break;
        }
        // skipRefresh is turned on before the confirm dialog is shown.
        this.wifiListAdapter.skipRefresh = true;
        new DialogHelper(this).showDialogWithListeners(getString(R.string.dialog_title_notice),
            this.isBackupMode ? getString(R.string.wifi_backup_confirm, size) : getString(R.string.wifi_restore_confirm, size),
            getString(android.R.string.ok), new WifiPwdExportListener(this, list),
            getString(android.R.string.cancel), null);
      }
      break;
    case R.id.btn_wifi_enable:
      this.wifiManager.setWifiEnabled(true);
      view.setEnabled(false);
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_wifi_pwd_mng);
    setupViews();
  }

  @Override
  protected void onDestroy()
  {
    if (this.wifiReceiver != null)
      unregisterReceiver(this.wifiReceiver);
    super.onDestroy();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    if (this.isBackupMode)
      this.statusHelper.cancel();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // A missing card ends the activity on every resume. Otherwise backup mode scans only while
    // Wi-Fi is on, and restore mode reloads saved networks each time.
    if (!checkSdCard())
    {
      finish();
    }
    else if (this.isBackupMode)
    {
      if (this.wifiManager.isWifiEnabled())
        this.statusHelper.requestScan();
    }
    else
    {
      this.wifiListAdapter.loadSavedNetworks();
    }
  }
}
