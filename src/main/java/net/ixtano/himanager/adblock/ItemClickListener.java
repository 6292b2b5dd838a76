/*
 * For a tapped app row, shows an untitled list dialog of the array_dialog_addetection options; the
 * chosen index goes to OptionClickListener together with the row's package name.
 */
package net.ixtano.himanager.adblock;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class ItemClickListener implements View.OnClickListener {

  final AppItemAdapter adapter;
  private final String packageName;

  ItemClickListener(AppItemAdapter adapter, String packageName) {
    this.adapter = adapter;
    this.packageName = packageName;
  }

  @Override
  public void onClick(View arg0) {
    DialogHelper dialogHelper = new DialogHelper(adapter.context);
    dialogHelper.showListDialog(
        "",
        adapter.context.getResources().getStringArray(
            R.array.array_dialog_addetection), new OptionClickListener(this,
            packageName));
  }
}
