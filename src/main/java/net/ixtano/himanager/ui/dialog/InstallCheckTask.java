/*
 * Applies the options checked in a list dialog to one package and reports every outcome as a
 * message to the activity's handler. run first sorts the item labels into the activity's selected
 * and unselected lists using the adapter's checked states. It then tests those lists against
 * keys[0] to keys[3] in turn: the first two set the firewall state, keys[3] checks root and
 * enabled components, and keys[2] moves the app to the SD card or falls back to the app details
 * screen. Message 4426 goes out before any work and 4427 after all of it.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

import net.ixtano.common.root.CommandOutput;
import net.ixtano.common.root.InstallLocation;
import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.autoclean.ComponentSwitcher;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.net.FirewallHelper;
import net.ixtano.himanager.softmng.AppEntry;

class InstallCheckTask
  implements Runnable
{
  final ItemsClickListener handHell;
  private final ArrayList items;
  /**
   * Must hold at least four entries, since run reads keys[0] through keys[3].
   */
  private final String[] keys;
  private final String packageName;

  InstallCheckTask(ItemsClickListener powerset, ArrayList listItems, String[] itemKeys, String pname)
  {
    this.handHell = powerset;
    this.items = listItems;
    this.keys = itemKeys;
    this.packageName = pname;
  }

  public void run()
  {
    handHell.activity.handler.sendEmptyMessage(4426);
    // The loop is bounded by the states array, so items needs at least as many entries, in the
    // same order as the rows; labels are appended to the activity's lists, which this method does
    // not clear.
    boolean[] states = handHell.activity.listAdapter.getCheckedStates();
    int i = 0;
    int l = states.length;
    while (i < l) {
      if (states[i] != false)
         handHell.activity.selected.add((String) items.get(i));
      else
         handHell.activity.unselected.add((String) items.get(i));
      i++;
    }

    // keys[0] drives the third argument and keys[1] the second: for example keys[0] checked with
    // keys[1] unchecked gives (false, true). A key found in neither list falls through to (false,
    // false).
    if ((handHell.activity.selected.contains(this.keys[0])) && (handHell.activity.selected.contains(this.keys[1])))
      FirewallHelper.updateAppState(handHell.activity.getApplicationContext(), this.packageName, true, true);
    else if ((handHell.activity.selected.contains(this.keys[0])) && (handHell.activity.unselected.contains(this.keys[1])))
      FirewallHelper.updateAppState(handHell.activity.getApplicationContext(), this.packageName, false, true);
    else if ((handHell.activity.selected.contains(this.keys[1])) && (handHell.activity.unselected.contains(this.keys[0])))
      FirewallHelper.updateAppState(handHell.activity.getApplicationContext(), this.packageName, true, false);
    else {
      FirewallHelper.updateAppState(handHell.activity.getApplicationContext(), this.packageName, false, false);
    }

    // Without root, 4421 is sent and no component check runs; with root, 4422 means at least one
    // component of the package is enabled and 4423 means none is.
    if (handHell.activity.selected.contains(this.keys[3])) {
      if (RootShell.getInstance(handHell.activity.getApplicationContext()).isRootAvailable())
      {
        if (ComponentSwitcher.isAnyComponentEnabled(handHell.activity.getApplicationContext(), this.packageName))
           handHell.activity.handler.sendEmptyMessage(4422);
        else
           handHell.activity.handler.sendEmptyMessage(4423);
      }
      else
         handHell.activity.handler.sendEmptyMessage(4421);
    }

    if (handHell.activity.selected.contains(this.keys[2])) {
      AppEntry app = new AppUtils(handHell.activity.getApplicationContext()).getAppInfo(this.packageName);

      // root is only checked when the app entry was found
      boolean rootAvailable = (app != null) && RootShell.getInstance(handHell.activity.getApplicationContext()).isRootAvailable();
      // An unknown package or missing root both lead to message 4428 carrying an intent for the
      // app details screen, leaving the move to the user.
      if ((app == null) || (!(rootAvailable))) {
        Intent intent = IntentHelper.buildAppDetailsIntent(handHell.activity.getApplicationContext(), this.packageName);
        Message msg = new Message();
        msg.what = 4428;
        msg.obj = intent;
         handHell.activity.handler.sendMessage(msg);
      } else {
        // Reinstalls the package from its current path with the SD card as install location; 4424
        // reports success and 4425 failure.
        CommandOutput out = RootShell.installPackage(app.getPath(), InstallLocation.SDCARD);

        // The install result counts as failed when stderr holds the insufficient storage marker,
        // even if the command reports success; the shell gives no stderr (null) when pm wrote nothing to it.
        boolean isMovedFailed = out.stderr != null && out.stderr.contains("[INSTALL_FAILED_INSUFFICIENT_STORAGE]");
        if ((out.isSuccess()) && (!(isMovedFailed)))
           handHell.activity.handler.sendEmptyMessage(4424);
        else
           handHell.activity.handler.sendEmptyMessage(4425);
      }
    }
     handHell.activity.handler.sendEmptyMessage(4427);
  }
}
