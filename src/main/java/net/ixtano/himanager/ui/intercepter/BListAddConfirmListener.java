/*
 * Handles the OK button of the manual blacklist entry dialog. It reads the number, name and two
 * check boxes from the dialog held by the parent listener, and rejects an empty number with a
 * toast. Otherwise it builds a NumberRecord, hands it to InterceptListManager and requeries the
 * fragment's cursor so the list shows the change.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.NumberRecord;
import net.ixtano.himanager.intercepter.InterceptListManager;

class BListAddConfirmListener implements DialogInterface.OnClickListener {
    final BListItemClickListener parent;

    BListAddConfirmListener(BListItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is read through the parent at click time, because the parent assigns
        // confirmDialog only after this listener has been built.
        String key = parent.confirmDialog.getFirstInput();
        String rec = parent.confirmDialog.getSecondInput();
        boolean checked1 = parent.confirmDialog.isCheckBox1Checked();
        boolean checked2 = parent.confirmDialog.isCheckBox2Checked();

        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShortToast(parent.fragment.getActivity().getApplicationContext(),
                    parent.fragment.getString(R.string.toast_number_empty));
        } else {
            NumberRecord r = new NumberRecord();
            r.phoneNumber = key;
            r.name = rec;
            r.typeIntercept = InterceptListManager.encodeIntercept(checked1, checked2);
            InterceptListManager l = new InterceptListManager(parent.fragment.getActivity()
                    .getApplicationContext());
            l.getBlacklistMessage(r);
            parent.fragment.cursor.requery();
        }
    }
}
