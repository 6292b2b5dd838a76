package net.ixtano.himanager.adblock;

import android.content.DialogInterface;
import android.content.Intent;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.ui.adintercepter.ActNotificationDetail;

/**
 * The indexes follow the notification-log option arrays: 0 shows the app's log, 1 ignores the
 * app's notifications from now on, 2 deletes its log, 3 uninstalls it, and 4 (newer systems only)
 * opens the app's settings, where its notifications can be turned off.
 */
class NotificationDialogListener implements DialogInterface.OnClickListener {

  final NotificationLongClickListener clickListener;
  private final String packageName;

  NotificationDialogListener(NotificationLongClickListener listener, String packageName) {
    this.clickListener = listener;
    this.packageName = packageName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    NotificationHistoryAdapter adapter = clickListener.adapter;
    switch (which) {
    case 0:
      Intent intent = new Intent(adapter.context, ActNotificationDetail.class);
      intent.putExtra("pkgName", packageName);
      adapter.context.startActivity(intent);
      break;
    case 1:
      PreferenceHelper prefs = adapter.iconLoader;
      String ignored = prefs.getString("key_pref_notify_ignore", "");
      if (!ignored.contains(packageName + ",")) {
        prefs.setString("key_pref_notify_ignore", ignored + packageName + ",");
      }
      break;
    case 2:
      adapter.database.deleteByPkg(packageName);
      adapter.getCursor().requery();
      break;
    case 3:
      IntentHelper.uninstallApp(adapter.context, packageName);
      break;
    case 4:
      IntentHelper.launchAppSettings(adapter.context, packageName);
      break;
    }
  }
}
