/*
 * Dialog confirm handler that reads a number, a name and two checkbox states from the owner's
 * dialog and writes them as an update to a whitelist row. It then requeries the owner's cursor so
 * the list shows the change.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class AddNumberClickListener implements DialogInterface.OnClickListener {
    private final int type;
    
    final NumberEditListener owner;

    AddNumberClickListener(NumberEditListener owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String phoneNumber = owner.dialog.getFirstInput();
        String name = owner.dialog.getSecondInput();
        boolean interceptCalls = owner.dialog.isCheckBox1Checked();
        boolean interceptSms = owner.dialog.isCheckBox2Checked();
        // An empty or null number only shows an error toast. Nothing is written and the cursor is
        // not requeried.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShortToast(owner.owner.context.getApplicationContext(),
                    owner.owner.context.getString(R.string.dialog_callintercept_add_input_error));
        } else {
            NumberRecord record = new NumberRecord();
            // The type given to the constructor becomes recordId, which updateWhitelistRecord uses
            // as the _id in its where clause.
            record.recordId = type;
            record.phoneNumber = phoneNumber;
            record.name = name;
            // Checkbox 1 maps to calls and checkbox 2 to SMS. For example, calls checked and SMS
            // unchecked encodes to 1.
            record.typeIntercept = InterceptListManager
                    .encodeIntercept(interceptCalls, interceptSms);
            InterceptListManager manager = new InterceptListManager(owner.owner.context
                    .getApplicationContext());
            manager.updateWhitelistRecord(record);
            owner.owner.cursor.requery();
        }
    }
}
