/*
 * Opens the report dialog for one app when its row is tapped. The dialog shows the app's label and
 * icon, the adapter's option labels with five unchecked boxes, and a report button wired to
 * InstallConfirmListener. The returned dialog is stored on the adapter so the confirm step can
 * read its checked states.
 */
package net.ixtano.himanager.adblock;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.common.AppUtils;

class InstallClickListener implements View.OnClickListener {

  final AppGroupAdapter adapter;
  private final AppInfo item;
  
  InstallClickListener(AppGroupAdapter adapter, AppInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View arg0) {
    adapter.optionDialog = adapter.selectDialog
    .showMultiChoiceDialog(
        adapter.appContext.getString(R.string.ad_report_title),
        item.label,
        AppUtils.getAppIcon(adapter.appContext,
            item.packageName), null, adapter.optionLabels,
        new boolean[5], adapter.appContext.getString(R.string.action_report), 
        new InstallConfirmListener(this,item), adapter.appContext.getString(android.R.string.cancel),
        null);
  }
}
