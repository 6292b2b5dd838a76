/*
 * Handles the choice made in the whitelist add menu. Choices 0 to 2 open ActAddBWList, and choice
 * 3 opens an input dialog whose OK button is handled by WListSaveClick.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;
import android.content.Intent;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class WListItemClick implements DialogInterface.OnClickListener {
  final FmWList fragment;

  WListItemClick(FmWList fragment) {
   this.fragment = fragment;
  }

  /**
   * Holds the dialog from choice 3 so that WListSaveClick can read its inputs; it stays null until
   * that choice is made.
   */
  EditCheckDialog dialog;

  @Override
  public void onClick(DialogInterface dialog, int which) {
   Intent it;
   
      // Any index above 3 does nothing.
      switch (which) {
       case 0:
        it = new Intent(fragment.getActivity(), ActAddBWList.class);
        // The chosen index itself is sent as bundle_type, and bundle_b_or_w is 2 in all three
        // cases.
        it.putExtra("bundle_type", which);
        it.putExtra("bundle_b_or_w", 2);
        fragment.startActivity(it);
        break;
       case 1:
        it = new Intent(fragment.getActivity(), ActAddBWList.class);
        it.putExtra("bundle_type", which);
        it.putExtra("bundle_b_or_w", 2);
        fragment.startActivity(it);
        break;
       case 2:
        it = new Intent(fragment.getActivity(), ActAddBWList.class);
        it.putExtra("bundle_type", which);
        it.putExtra("bundle_b_or_w", 2);
        fragment.startActivity(it);
        break;
       case 3:
        DialogHelper dh = new DialogHelper(fragment.getActivity());
        this.dialog =
          dh.showOptionDialog(fragment.getString(R.string.tv_wlist_edit_dialog_title)
            + fragment.getString(R.string.wlist_entry_type_phone), "", "", "", true, false, true, false, false, false, fragment.getString(android.R.string.ok),
            new WListSaveClick(this), fragment.getString(android.R.string.cancel), null);
        break;
      }
  
  }
 }
