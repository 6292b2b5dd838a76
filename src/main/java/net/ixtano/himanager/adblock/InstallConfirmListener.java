/*
 * Handles the report button by joining the checked option labels into a comma-terminated list;
 * checking labels A and C, for example, gives "A,C,". It sends this with the app only when at
 * least one box is checked and a network is available, and otherwise shows a short toast.
 */
package net.ixtano.himanager.adblock;

import android.content.DialogInterface;

import net.ixtano.common.util.HttpTools;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.common.ToastUtils;

class InstallConfirmListener implements DialogInterface.OnClickListener {
  
  final InstallClickListener parent;
  private final AppInfo item;
  
  InstallConfirmListener(InstallClickListener parent, AppInfo item) {
    this.parent = parent;
    this.item = item;
  }
  
  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    boolean options[] = parent.adapter.optionDialog.getCheckedStates();
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < options.length; i++) {
      if (options[i]) {
        builder.append((String) parent.adapter.optionLabels.get(i));
        builder.append(",");
      }
    }

    if (builder != null && builder.length() > 0
        && HttpTools.isNetworkAvailable(parent.adapter.context)) {
      // The item is marked with status 1 and redrawn before the asynchronous send, so the row
      // shows the submitted tag at once; the adapter's handler is passed along with the report.
      item.uid = 1;
      parent.adapter.notifyDataSetChanged();
      parent.adapter.interceptor.sendItemDenounceAsync(item,
          builder.toString(), parent.adapter.handler);
    } else {
      ToastUtils.showShortToast(parent.adapter.context, parent.adapter.context
          .getString(R.string.toast_network_unavailable));
    }
  }
}
