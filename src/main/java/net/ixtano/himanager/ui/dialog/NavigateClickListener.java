/*
 * Carries out a tip dialog's navigation or reversal choice, picked by the key given at
 * construction. It can open the power screen on a given tab, open NetMain on its firewall tab or
 * default tab, start a 3G APN reset, or turn off the no-root whitelist checker and monitor. Each
 * key is distinct, so at most one branch runs, and other keys do nothing. Two keys also appear in
 * ActionClickListener with the opposite choice: 2G instead of 3G, and enabling instead of
 * disabling the whitelist checking.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallMonitor;
import net.ixtano.himanager.ui.net.NetMain;
import net.ixtano.himanager.ui.power.ActPowerMain;

class NavigateClickListener implements DialogInterface.OnClickListener {
   final DialogActivity activity;
   private final String key;

   NavigateClickListener(DialogActivity activity, String key) {
      this.activity = activity;
      this.key = key;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (key.equals("pref_tips_network_change_for_schedule_switch") || key.equals("pref_tips_auto_wifi_close")) {
         Intent i = new Intent(activity.getApplicationContext(), ActPowerMain.class);
         // The schedule-switch tip opens tab 1 and the auto Wi-Fi close tip opens tab 2.
         i.putExtra("tabindex", key.equals("pref_tips_network_change_for_schedule_switch") ? 1 : 2);
         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         activity.startActivity(i);
      }

      // navigate to net firewall
      if (key.equals("pref_tips_network_change_for_no_root_firewall")) {
         Intent i = new Intent();
         i.setClass(activity, NetMain.class);
         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         // Tab tag 1 selects the firewall tab, per the comment; the sort value is passed through
         // for NetMain to read.
         i.putExtra("flag_current_tab_tag", 1);//表示一个标签
         i.putExtra("flag_firewall_sort_by", 5);
         activity.startActivity(i);
      }

      // navigate to net main
      if (key.equals("pref_tips_network_change_for_data_overload_switch_done")) {
         Intent i = new Intent();
         i.setClass(activity, NetMain.class);
         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         activity.startActivity(i);
      }

      // set apn for 3g
      if (key.equals("pref_tips_boot_set_apn_2g3g_selection")) {
         activity.startResetNetwork("3G");
      }

      // navigate to net main
      if (key.equals("pref_tips_boot_set_apn_success")) {
         Intent i = new Intent();
         i.setClass(activity, NetMain.class);
         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         activity.startActivity(i);
      }

      if (key.equals("pref_tips_for_no_root_whitelist")) {
         // Only disables the checker and stops the monitor; the mode stored by ActionClickListener
         // is left unchanged.
         DataSyncChecker.setEnabled(activity.getApplicationContext(), false);
         FirewallMonitor.stopMonitor();
      }
   }
}
