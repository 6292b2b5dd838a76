/*
 * Activity that lists Wi-Fi networks and connects to them. handleWifiIntent handles the six wifi
 * actions collected in stateFilter, updating the list adapter and the on/off display. Tapping a
 * network opens WifiConfigDialog, whose buttons are handled by onClick(DialogInterface, int) to
 * forget, connect or add a network. The chosen network waits in pendingConfig until a supplicant
 * change reports failure or completion; on completion it is stored with WifiBackupStore. Launched
 * for CREATE_SHORTCUT, it only returns a shortcut and finishes.
 */
package net.ixtano.himanager.ui.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.net.wifi.WifiUtils;
import net.ixtano.himanager.ui.common.FmActivityBase;

public class WifiConnector extends FmActivityBase
  implements DialogInterface.OnClickListener, View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener
{
  ExpandableListView expandableList;
  private net.ixtano.himanager.net.wifi.WifiConfigDialog configDialog;
  private net.ixtano.himanager.net.wifi.WifiBackupStore networkSaver;
  private net.ixtano.himanager.net.wifi.NetworkListAdapter networkAdapter;
  private net.ixtano.himanager.net.wifi.ScanHandler statusHelper;
  /**
   * Access point last tapped in the list; also the target of the forget button and of the
   * auth-failure retry dialog.
   */
  private net.ixtano.himanager.net.wifi.WifiHelper selectedNetwork;
  /**
   * Filled in the constructor with the actions handleWifiIntent handles; registered in onResume
   * and released in onPause.
   */
  private final IntentFilter stateFilter = new IntentFilter();

  private final BroadcastReceiver stateReceiver = new WifiConnectorReceiver(this);
  private WifiManager wifiManager;
  /**
   * Network taken from the config dialog on confirm; it is set back to null by the next supplicant
   * DISCONNECTED with error 1, or by COMPLETED.
   */
  private net.ixtano.himanager.net.wifi.WifiNetwork pendingConfig;

  public WifiConnector()
  {
    this.stateFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    this.stateFilter.addAction("android.net.wifi.SCAN_RESULTS");
    this.stateFilter.addAction("android.net.wifi.NETWORK_IDS_CHANGED");
    this.stateFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
    this.stateFilter.addAction("android.net.wifi.STATE_CHANGE");
    this.stateFilter.addAction("android.net.wifi.RSSI_CHANGED");
  }

  /**
   * Builds the launcher-shortcut result: an intent that starts this activity, plus a name and an
   * icon; -1 is Activity.RESULT_OK.
   */
  private void createShortcut()
  {
    Intent launchIntent = new Intent("android.intent.action.MAIN");
    launchIntent.setClassName(this, WifiConnector.class.getName());
    Intent resultIntent = new Intent();
    resultIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
    resultIntent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.wifi_connector_shortcut));
    resultIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_wifi));
    setResult(-1, resultIntent);
  }

  /**
   * State 3 (WIFI_STATE_ENABLED) leaves the switch and runs the steps after it, and state 2 only
   * changes the text. Every other value, including the default 4 from handleWifiIntent, is treated
   * as off and clears the list.
   */
  private void updateWifiState(int state)
  {
    ImageView switchIcon = (ImageView)findViewById(R.id.switchProfile);
    TextView statusText = (TextView)findViewById(android.R.id.text1);
    switch (state)
    {
    default:
      statusText.setText(getString(R.string.wifi_is_off));
      statusHelper.cancel();
      networkAdapter.clear();
      expandableList.setVisibility(View.GONE);
      return;
    case 2:
      statusText.setText(getString(R.string.wifi_turning_on));
      return;
    case 3:
    }
    switchIcon.setBackgroundResource(R.drawable.ic_wifi_big_on);
    statusHelper.requestScan();
    expandableList.setVisibility(View.VISIBLE);
    networkAdapter.startScan();
  }

  void handleWifiIntent(Intent intent)
  {
    String action = intent.getAction();
    if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action))
    {
      updateWifiState(intent.getIntExtra("wifi_state", 4));
    }
    else if ("android.net.wifi.SCAN_RESULTS".equals(action))
    {
      networkAdapter.startScan();
    }
    else if ("android.net.wifi.NETWORK_IDS_CHANGED".equals(action))
    {
      // Only a selection whose network id is not -1 is dropped here; one with id -1 stays
      // selected.
      if ((this.selectedNetwork != null) && (this.selectedNetwork.networkId != -1))
        this.selectedNetwork = null;
      networkAdapter.startScan();
    }
    else if ("android.net.wifi.supplicant.STATE_CHANGE".equals(action))
    {
      SupplicantState supplicantState = (SupplicantState)intent.getParcelableExtra("newState");
      NetworkInfo.DetailedState detailedState = WifiInfo.getDetailedStateOf(supplicantState);
      // The error extra defaults to 0, so only a broadcast that explicitly carries 1 enters the
      // branch below.
      int errorCode = intent.getIntExtra("supplicantError", 0);
      LogUtil.debug(this, new StringBuilder("DetailedState").append(detailedState).append("mSelected !=  null").append(this.selectedNetwork != null).append("errorCode")
      .append(errorCode).toString());
      // Authentication failed: report it and reopen the dialog for the selected network
      if ((this.pendingConfig != null) && (supplicantState == SupplicantState.DISCONNECTED) && (errorCode == 1))
      {
        if (this.selectedNetwork != null)
        {
          ToastUtils.showToast(this, getString(R.string.toast_wifi_auth_failed, new Object[] { this.selectedNetwork.ssid }));
          showConfigDialog(this.selectedNetwork, true);
        }
        // Runs even when nothing is selected, so within this branch the adapter's connecting mark
        // and pendingConfig are reset in every case.
        this.networkAdapter.clearConnecting();
        this.pendingConfig = null;
      }
      // Connected: remember the network id and store the entered settings
      if ((this.pendingConfig != null) && (supplicantState == SupplicantState.COMPLETED))
      {
        // Without connection info, the config is saved with the id and detail it already held.
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (connectionInfo != null)
        {
          this.pendingConfig.networkId = connectionInfo.getNetworkId();
          this.pendingConfig.detail = this.networkAdapter.state;
        }
        this.networkSaver.save(this.pendingConfig);
        this.networkAdapter.startScan();
        this.pendingConfig = null;
      }
      this.networkAdapter.updateState(detailedState);
    }
    else if ("android.net.wifi.STATE_CHANGE".equals(action))
    {
      NetworkInfo.DetailedState networkState = ((NetworkInfo)intent.getParcelableExtra("networkInfo")).getDetailedState();
      this.networkAdapter.updateState(networkState);
    }
    else if ("android.net.wifi.RSSI_CHANGED".equals(action))
    {
      this.networkAdapter.updateState(null);
    }
  }

  /**
   * Dismisses any dialog still open so only one exists at a time; authFailed is true only on the
   * supplicant auth-failure path.
   */
  public void showConfigDialog(net.ixtano.himanager.net.wifi.WifiHelper network, boolean authFailed)
  {
    if (this.configDialog != null)
      this.configDialog.dismiss();
    this.configDialog = new net.ixtano.himanager.net.wifi.WifiConfigDialog(this, this, network, authFailed);
    this.configDialog.show();
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    this.selectedNetwork = this.networkAdapter.getAccessPoint(view);
    showConfigDialog(this.selectedNetwork, false);
    return true;
  }

  /**
   * which is the dialog button: -3 (BUTTON_NEUTRAL) forgets the selected network and -1
   * (BUTTON_POSITIVE) connects; other buttons do nothing here.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if ((which == -3) && (this.selectedNetwork != null))
    {
      this.networkAdapter.removeNetwork(this.selectedNetwork.networkId);
    }
    else if ((which == -1) && (this.configDialog != null))
    {
      // pendingConfig is set before branching, so the supplicant handler sees it even on paths
      // that add no network.
      this.pendingConfig = this.configDialog.getNetwork();
      WifiConfiguration configuration = this.configDialog.getConfiguration();
      // With a null configuration the selection is used as stored. A CONNECTED one is disabled;
      // otherwise a connect is tried, with enableNetwork as the fallback when connectNetwork
      // returns false.
      if (configuration == null)
      {
        if (this.selectedNetwork != null)
        {
          if (this.selectedNetwork.detailedState == NetworkInfo.DetailedState.CONNECTED)
            this.wifiManager.disableNetwork(this.selectedNetwork.networkId);
          else if (!WifiUtils.connectNetwork(this, this.selectedNetwork.getConfiguration()))
            this.networkAdapter.enableNetwork(this.selectedNetwork.networkId);
        }
      }
      else if (configuration.networkId != -1)
      {
        if (this.selectedNetwork != null)
        {
          // A configuration with an existing id updates that network, then saves and rescans
          // before connecting with the selection's configuration.
          this.wifiManager.updateNetwork(configuration);
          this.networkAdapter.saveAndScan();
          if (!WifiUtils.connectNetwork(this, this.selectedNetwork.getConfiguration()))
            this.networkAdapter.enableNetwork(this.selectedNetwork.networkId);
        }
      }
      else
      {
        // New network: addNetwork returns -1 on failure, in which case nothing further happens and
        // pendingConfig stays set.
        int networkId = this.wifiManager.addNetwork(configuration);
        if (networkId != -1)
        {
          this.wifiManager.enableNetwork(networkId, false);
          configuration.networkId = networkId;
          // With skipConnect false and connectNetwork returning false, enableNetwork(networkId) is
          // the fallback; if skipConnect is true or the connect succeeds, saveAndScan runs
          // instead.
          if ((!this.configDialog.skipConnect) && (!WifiUtils.connectNetwork(this, configuration)))
            this.networkAdapter.enableNetwork(networkId);
          else
            this.networkAdapter.saveAndScan();
        }
      }
    }
  }

  @Override
  public void onClick(View view)
  {
    // Only btn_wifi_enable falls out of the switch to turn Wi-Fi on; every other view id returns.
    switch (view.getId())
    {
    default:
      return;
    case R.id.btn_wifi_enable:
    }
    this.wifiManager.setWifiEnabled(true);
    view.setEnabled(false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_wifi_connector);
    this.wifiManager = ((WifiManager)getSystemService(Context.WIFI_SERVICE));
    this.networkSaver = new net.ixtano.himanager.net.wifi.WifiBackupStore(this);
    this.statusHelper = new net.ixtano.himanager.net.wifi.ScanHandler(new WeakReference<WifiConnector>(this), this.wifiManager);
    this.networkAdapter = new net.ixtano.himanager.net.wifi.NetworkListAdapter(this, this.statusHelper);
    this.expandableList = ((ExpandableListView)findViewById(android.R.id.list));
    this.expandableList.setAdapter(this.networkAdapter);
    for (int i = 0; i < this.networkAdapter.getGroupCount(); i++)
      this.expandableList.expandGroup(i);
    this.expandableList.setOnChildClickListener(this);
    // Hidden unless Wi-Fi is already on; later WIFI_STATE_CHANGED broadcasts show or hide it
    // through updateWifiState.
    this.expandableList.setVisibility(View.GONE);
    if (this.wifiManager.isWifiEnabled())
      this.expandableList.setVisibility(View.VISIBLE);
    this.expandableList.setOnGroupClickListener(new ExpandableGroupClickBlocker(this));
    // For a shortcut request the activity returns its result and finishes before button1 is wired.
    // finish() inside onCreate skips onResume, so the receiver is never registered.
    if ("android.intent.action.CREATE_SHORTCUT".equals(getIntent().getAction()))
    {
      createShortcut();
      finish();
      return;
    }
    findViewById(android.R.id.button1).setOnClickListener(new WifiConnectorFinishListener(this));
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.selectedNetwork = this.networkAdapter.getAccessPoint(view);
    showConfigDialog(this.selectedNetwork, false);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Must pair with the registration in onResume. Scans are cancelled and any open dialog is
    // dismissed and cleared, so a later showConfigDialog starts fresh.
    unregisterReceiver(this.stateReceiver);
    this.statusHelper.cancel();
    if (this.configDialog != null)
    {
      this.configDialog.dismiss();
      this.configDialog = null;
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    registerReceiver(this.stateReceiver, this.stateFilter);
  }
}
