/*
 * Reapplies stored network rules: it reads the enabled flag and mode from FirewallSettings and the
 * stored ad block flag, then reapplies each one that is active. It runs on whichever thread posts
 * it.
 */
package net.ixtano.himanager.net;

import android.content.Context;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.adblock.IpTablesHelper;

class BootCompletedTask implements Runnable {

  private final Context context;

  BootCompletedTask(Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    LogUtil.debug(FirewallHelper.class.getSimpleName(), "calling handleBootCompletedEvent...");
    PreferenceHelper preferenceHelper = new PreferenceHelper(context);
    boolean adHoldState = preferenceHelper.getBoolean("ad_hold_state", false);
    String currentMode = FirewallSettings.getMode(context);
    // Only blacklist and whitelist modes are reapplied, so any other mode, such as
    // norootwhitelist, is skipped even when the firewall is enabled.
    if (FirewallSettings.isEnabled(context)
        && ("blacklist".equals(currentMode) || "whitelist"
            .equals(currentMode))) {
      FirewallSettings.applyFirewall(context, false);
    }
    // "ad_hold_state" defaults to false, so ad blocking comes back only if it was stored as true.
    if (adHoldState)
      IpTablesHelper.enableAdBlock(context, false);
  }
}
