/*
 * Runnable that saves and applies firewall lists on a background handler, posted by
 * FirewallHelper.scheduleSave. It reports failure back through the given handler.
 */
package net.ixtano.himanager.net;

import android.os.Handler;

import java.util.List;

import net.ixtano.himanager.common.HiManagerApplication;

class FirewallApplyTask implements Runnable {
  private final List<AppNetStat> apps;
  private final HiManagerApplication application;
  private final Handler handler;
  
  FirewallApplyTask(final List<AppNetStat> apps,
      HiManagerApplication application,
      Handler handler) {
    this.apps = apps;
    this.application = application;
    this.handler = handler;
  }
  
  @Override
  public void run() {
    // The same list serves as both the changed entries and the full set the rules are built from.
    // When this returns false, message 1 is sent to the handler.
    if (!FirewallHelper.saveAndApply(apps, application, apps)) {
      // notify the caller that applying the firewall failed
      handler.sendEmptyMessage(1);
    }
  }

}
