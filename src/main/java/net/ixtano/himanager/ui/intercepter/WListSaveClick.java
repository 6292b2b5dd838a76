/*
 * When OK is pressed, saves a number typed into the whitelist input dialog. It reads the inputs
 * from the dialog kept by WListItemClick, then requeries the fragment's cursor.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.InterceptListManager;
import net.ixtano.himanager.intercepter.NumberRecord;

class WListSaveClick implements DialogInterface.OnClickListener {
  final WListItemClick owner;

  WListSaveClick(WListItemClick owner) {
   this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
   String firstValue = owner.dialog.getFirstInput();
   String secondValue = owner.dialog.getSecondInput();
   boolean block = owner.dialog.isCheckBox1Checked();
   boolean intercept = owner.dialog.isCheckBox2Checked();

   // An empty number only shows a toast: nothing is stored and the cursor is left as it is. The
   // name may be empty.
   if (TextUtils.isEmpty(firstValue)) {
    ToastUtils.showShortToast(owner.fragment.getActivity().getApplicationContext(), owner.fragment.getString(R.string.toast_empty_input));
    return;
   }

   NumberRecord record = new NumberRecord();
   record.phoneNumber = firstValue;
   record.name = secondValue;
   // InterceptListManager.encodeIntercept packs the two checkbox states into one value.
   record.typeIntercept = InterceptListManager.encodeIntercept(block, intercept);

   InterceptListManager listManager = new InterceptListManager(owner.fragment.getActivity().getApplicationContext());
   listManager.getWhitelistMessage(record);
   owner.fragment.cursor.requery();
  }

 }
