/*
 * Shows one dialog built from intent extras. With no layout extra it shows a check dialog.
 * Otherwise it inflates the given layout, fills its wheel from the entries list and shows a view
 * dialog whose positive button goes to FlowAdjustClickListener. A FinishActivityOnDismissListener
 * is attached to whatever dialog comes back; if none comes back, the activity toasts the primary
 * message, if any, and finishes. startResetNetwork posts a ResetNetworkTask to a new handler
 * thread. resetNetwork loads the SIM operator's APNs, keeps those whose name contains the given
 * operator name and inserts them through ApnStore.
 */
package net.ixtano.himanager.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.net.ApnHelper;
import net.ixtano.himanager.net.ApnInfo;
import net.ixtano.himanager.net.ApnStore;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.common.WheelView;

public class DialogActivity extends Activity {

    /**
     * The negative and positive factories share one rule: a null or empty key yields no listener
     * at all.
     */
    private DialogInterface.OnClickListener createNegativeListener(String prefKey)
    {
      if ((prefKey != null) && (!prefKey.equals(""))) {
        return new NavigateClickListener(this, prefKey);
      }
      return null;
    }

    private DialogInterface.OnClickListener createPositiveListener(String prefKey)
    {
      if ((prefKey != null) && (!prefKey.equals(""))) {
        return new ActionClickListener(this, prefKey);
      }
      return null;
    }

    final void startResetNetwork(String operator) {
      // The task is posted to the looper of a freshly started thread, so it runs off the calling
      // thread.
      HandlerThread handlerThread = new HandlerThread("Slow Handler For DialogActivity");
      handlerThread.start();
      Handler handler = new Handler(handlerThread.getLooper());
      handler.post(new ResetNetworkTask(this, operator));
    }

    final void resetNetwork(String operatorName)
    {
      // The APNs are chosen by the SIM operator code, while operatorName only filters them by
      // name.
      String operator = ApnHelper.getSimOperator3(this);

      List<ApnInfo> apns = ApnHelper.loadApns(this, operator);
      // A null or empty APN list ends the activity, with a toast that ends with the operator code.
      if ((apns == null) || (apns.size() < 1)) {
        ToastUtils.showShortToast(this, getString(R.string.toast_apn_none_for_operator) + operator);

        finish();
        return;
      }
      // Removal goes through the iterator so the list can shrink while it is walked. For example,
      // names alpha-net and beta with operatorName net keep only alpha-net, because contains is
      // case-sensitive.
      Iterator iter = apns.iterator();
      while (iter.hasNext()) {
        ApnInfo info = (ApnInfo)iter.next();
        if (!info.name.contains(operatorName)) {
          iter.remove();
        }
      }
      ApnStore store = new ApnStore(this);
      // Any exception from the insert becomes a failure toast, and neither outcome finishes the
      // activity here.
      try {
        store.insertApnsRaw(apns);
        ToastUtils.showShortToast(this, getString(R.string.toast_apn_restored));
      } catch (Exception ex) {
        ToastUtils.showShortToast(this, getString(R.string.toast_apn_restore_failed));
      }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      Intent intent = getIntent();
      DialogHelper dh = new DialogHelper(this);
      String dhTitle = intent.getStringExtra("title");
      String dhPrimaryMessage = intent.getStringExtra("primaryMessage");
      String dhSecondMessage = intent.getStringExtra("secondMessage");
      String dhPrefKey = intent.getStringExtra("prefKey");
      String dhPositiveText = intent.getStringExtra("positiveText");
      String dhNegativeText = intent.getStringExtra("negativeText");
      String dhCheckBoxText = intent.getStringExtra("checkBoxText");
      boolean dhCheckboxState = intent.getBooleanExtra("isNoPromptExe", false);
      int iconId = intent.getIntExtra("primaryImage", 0);
      int viewId = intent.getIntExtra("layout", 0);
      String dhTitle2 = intent.getStringExtra("wheel_title_text");
      ArrayList titleList = intent.getStringArrayListExtra("entries");
      ArrayList entryVals = intent.getStringArrayListExtra("entryValue");
      Drawable icon = null;
      // An icon extra of 0 means no icon.
      if (iconId != 0) {
        icon = getResources().getDrawable(iconId);
      }
      LogUtil.debug(this, new StringBuilder().append("layout").append(viewId).toString());
      Dialog d = null;
      if (viewId == 0) {
        d = dh.showCheckDialog(dhTitle, dhPrimaryMessage, dhSecondMessage, icon, dhCheckBoxText, dhPrefKey, false, dhCheckboxState, dhPositiveText, createPositiveListener(dhPrefKey), dhNegativeText, createNegativeListener(dhPrefKey));
      } else {
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(viewId, null);
        TextView wheel_title = (TextView)v.findViewById(16908308);
        WheelView wheel = (WheelView)v.findViewById(R.id.dialog_wheel);
        TextView textView = (TextView)v.findViewById(16908309);
        EditText tx = (EditText)v.findViewById(16908291);
        tx.setInputType(8194);
        // The wheel title is set only when the layout has that text view and the wheel title extra
        // is non-empty.
        if ((wheel_title != null) && (!TextUtils.isEmpty(dhTitle2))) {
          wheel_title.setText(dhTitle2);
        }
        FlowPackageInfo info = null;
        // The package info is looked up only for this key; for any other key, null goes to the
        // positive listener.
        if (dhPrefKey.equals("key_tips_data_flow_adjust")) {
          info = FlowStatsManager.getInstance(getApplicationContext()).findCurrentPackageInfo();
        }
        // Each entry string serves as both the title and the value of its wheel row.
        if (titleList.size() > 0) {
          List<TitleEntry> wheelTitle = new ArrayList();
          for (int i = 0; i < titleList.size(); i++) {
            wheelTitle.add(new TitleEntry((String)titleList.get(i), (String)titleList.get(i)));
          }
          TitleListAdapter wheelAdapter = new TitleListAdapter(wheelTitle);
          wheel.setCyclic(false);
          wheel.setAdapter(wheelAdapter);
          wheel.setVisibleItems(3);
          boolean setAdjustType = false;
          // For the flow-adjust key with package info, the stored adjust type is parsed as a wheel
          // index, so "2" selects the third row. Otherwise, the row that the adapter's indexOf
          // returns for key2 is selected.
          if ((dhPrefKey.equals("key_tips_data_flow_adjust")) && (info != null)) {
            wheel.setCurrentItem(Integer.parseInt(info.getAdjustType()));
            LogUtil.debug("TEST", new StringBuilder().append("setting adjust type:").append(info.getAdjustType()).toString());
            setAdjustType = true;
          }
          if (!setAdjustType) {
            wheel.setCurrentItem(wheelAdapter.indexOf("key2"));
          }
          wheel.setInterpolator(new AnticipateOvershootInterpolator());
          // The text view shows the selected entry right away, and WheelTextListener gets the same
          // view and list for later wheel changes.
          textView.setText((String)titleList.get(wheel.getCurrentItem()));
          wheel.addChangingListener(new WheelTextListener(this, textView, titleList));
        }
        // The positive listener is handed the key, the package info, the edit field, the entry
        // values and the wheel.
        d = dh.showViewDialogWithTitle(dhTitle, dhPrimaryMessage, v, dhPositiveText, new FlowAdjustClickListener(this, dhPrefKey, info, tx, entryVals, wheel), dhNegativeText, createNegativeListener(dhPrefKey));
      }
      if (d != null) {
        d.setOnDismissListener(new FinishActivityOnDismissListener(this));
      } else {
        if (!TextUtils.isEmpty(dhPrimaryMessage)) {
          ToastUtils.showShortToast(this, dhPrimaryMessage);
        }
        finish();
      }
    }
}
