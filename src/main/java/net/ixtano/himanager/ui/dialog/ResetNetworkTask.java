/*
 * Resets the mobile network APN for the key given at construction. It clears the stored APN state,
 * asks the activity to reset for that key, creates a default APN when one is missing, and then
 * saves the state. Any exception skips the remaining steps and shows a failure toast, and the
 * activity is finished either way.
 */
package net.ixtano.himanager.ui.dialog;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.net.ApnHelper;
import net.ixtano.himanager.net.ApnStateHelper;

class ResetNetworkTask implements Runnable {
   final DialogActivity activity;
   private final String key;

   ResetNetworkTask(DialogActivity activity, String key) {
      this.activity = activity;
      this.key = key;
   }

   @Override
   public void run() {

      try {
         // 清空网络记忆状态
         ApnStateHelper.clearStoredState(activity);
         // 重设APN
         activity.resetNetwork(key);
         ApnHelper.createDefaultApnIfMissing(activity);
         // 状态记忆
         ApnStateHelper.saveStateIfAbsent(activity);
      } catch (Exception e) {
         ToastUtils.showShortToast(activity, activity.getString(R.string.toast_network_reset_failed));
      }
      // Runs after success or failure alike, so the dialog activity closes once the reset attempt
      // ends.
      activity.finish();
   }
}
