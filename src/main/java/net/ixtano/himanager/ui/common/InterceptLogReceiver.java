/*
 * Broadcast receiver that refreshes the fragment's intercept counts when either the call or the
 * message intercept log change action arrives; other actions are ignored.
 */
package net.ixtano.himanager.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InterceptLogReceiver extends BroadcastReceiver {
  final Main$FmMain fragment;

  InterceptLogReceiver(Main$FmMain fmMain) {
    this.fragment = fmMain;
  }

  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("action_call_intercept_log_change"))
      fragment.refreshCounts();
    else if (intent.getAction().equals("action_msg_intercept_log_change"))
      fragment.refreshCounts();
  }
}
