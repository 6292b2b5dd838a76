/*
 * Acts on the option picked from ItemClickListener's list: index 0 opens the app's settings
 * screen, index 1 starts uninstalling the app, and any other index does nothing.
 */
package net.ixtano.himanager.adblock;

import android.content.DialogInterface;

import net.ixtano.himanager.common.IntentHelper;

class OptionClickListener implements DialogInterface.OnClickListener {

  final ItemClickListener clickListener;
  private final String packageName;

  OptionClickListener(ItemClickListener listener, String packageName) {
    this.clickListener = listener;
    this.packageName = packageName;
  }

  @Override
  public void onClick(DialogInterface arg0, int selectedOption) {
    switch (selectedOption) {
    case 0:
      IntentHelper.launchAppSettings(clickListener.adapter.context,
          packageName);
      break;
    case 1:
      IntentHelper.uninstallApp(clickListener.adapter.context, packageName);
      break;
    }
  }
}
