/*
 * Runs the action for a tip dialog in DialogActivity, picked by the preference key given at
 * construction, not by the clicked button index. The two overload keys turn off Wi-Fi or mobile
 * data. Any other key falls to a chain of checks that can open an APN screen, start a 2G reset,
 * restart the firewall, enable the no-root whitelist monitor, share a screenshot or open the data
 * plan editor. Each key string is distinct, so at most one branch runs, and an unrecognised key
 * does nothing.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.net.ApnSettingManager;
import net.ixtano.himanager.net.DataSwitcher;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallHelper;
import net.ixtano.himanager.net.FirewallMonitor;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.ui.net.NetFlow;
import net.ixtano.himanager.ui.net.NetMain;

class ActionClickListener implements DialogInterface.OnClickListener {
   final DialogActivity activity;
   private final String key;

   ActionClickListener(DialogActivity activity, String key) {
      this.activity = activity;
      this.key = key;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (key.equals("pref_tips_network_change_for_wifi_overload_switch")) {
         // The Wi-Fi service is looked up from the activity's context and cast to WifiManager
         // before it is switched off.
         WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
         wm.setWifiEnabled(false);
      } else if (key.equals("pref_tips_network_change_for_data_overload_switch")) {
         DataSwitcher ds = new DataSwitcher(activity.getApplicationContext());
         ds.setDataEnabled(false);
      } else {
         // open apn list
         if (key.equals("pref_tips_no_root_rotator")) {
            Intent intent = new Intent();
            // Targets the system Settings APN list by explicit component, so this only works where
            // the settings app exposes that class.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.ApnSettings"));
            activity.startActivity(intent);
         }


         if (key.equals("pref_tips_boot_set_apn_no_operator")) {
            // Go to Net APN list
            Intent i = new Intent();
            i.setClass(activity, NetMain.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tab tag 2 opens the NetMain tab holding the APN list, per the comment above;
            // NavigateClickListener passes 1 for the firewall tab.
            i.putExtra("flag_current_tab_tag", 2);//表示一个标签
            activity.startActivity(i);
         }

         // set apn for 2g
         if (key.equals("pref_tips_boot_set_apn_2g3g_selection")) {
            // The same key in NavigateClickListener starts a 3G reset instead.
            activity.startResetNetwork("2G");
         }

         // select apn
         if (key.equals("pref_tips_apn_lock_reset")) {
            ApnSettingManager asm = new ApnSettingManager(activity);
            asm.selectApnDialog(null);
         }

         if (key.equals("pref_tips_android4_rooted_firewall")) {
            FirewallHelper.restartFirewall(activity.getApplicationContext());
         }

         if (key.equals("pref_tips_for_no_root_whitelist")) {
            // The mode is stored before the checker is enabled; NavigateClickListener reverses the
            // enable and stops the monitor for the same key.
            DataSyncChecker.setMode(activity.getApplicationContext(), "norootwhitelist");
            DataSyncChecker.setEnabled(activity.getApplicationContext(), true);
            // The cast requires the application object to be a HiManagerApplication, or it throws
            // ClassCastException.
            FirewallMonitor.startMonitor((HiManagerApplication) activity.getApplicationContext());
         }

         if (key.equals("key_screenshot_prompt_activate")) {
            IntentHelper.shareScreenshot(activity, activity.getApplication().getString(R.string.screenshot_share_text), "http://m.homesite.example/", true);
         }


         if (key.equals("key_tips_data_flow_adjust")) {
            // The current data plan found by FlowStatsManager is handed to the editor as found.
            FlowPackageInfo profile = FlowStatsManager.getInstance(activity).findCurrentPackageInfo();
            NetFlow.startPkgInfoEdit(activity, profile);
         }
      }
   }
}
