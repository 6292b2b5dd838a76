/*
 * On a long press of a notification row, shows an untitled option list for the row's package and
 * returns true, so the press is consumed and no click follows. Above Android 4.0.3 (API 15) the
 * jellybean array is used, otherwise the base array; the choice goes to
 * NotificationDialogListener.
 */
package net.ixtano.himanager.adblock;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class NotificationLongClickListener implements View.OnLongClickListener {

  final NotificationHistoryAdapter adapter;
  private final String packageName;

  NotificationLongClickListener(NotificationHistoryAdapter adapter, String packageName) {
    this.adapter = adapter;
    this.packageName = packageName;
  }

  @Override
  public boolean onLongClick(View view) {
    DialogHelper dialogHelper = new DialogHelper(adapter.context);
    int sdkVersion = android.os.Build.VERSION.SDK_INT;
    dialogHelper.showListDialog("", adapter.context.getResources().getStringArray(
            (sdkVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) ? 
            R.array.array_dialog_notifylog_jellybean : R.array.array_dialog_notifylog),
        new NotificationDialogListener(this, packageName));
    return true;
  }
}
