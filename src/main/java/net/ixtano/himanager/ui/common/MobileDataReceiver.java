/*
 * Keeps the module's status text in step with mobile data: on the mobile data state change action
 * it reads the current state from powerMode and passes it to updateStatusText.
 */
package net.ixtano.himanager.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.common.util.LogUtil;

class MobileDataReceiver extends BroadcastReceiver {
  final MainModule module;

  MobileDataReceiver(MainModule mainModule) {
    module = mainModule;
  }

  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("mobile_data_state_changed_action")) {
      LogUtil.debug(this, "registMobileDataSwitcherObserver onReceive");
      module.updateStatusText(module.powerMode.isMobileDataEnabled());
    }
  }
}
