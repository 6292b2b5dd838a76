/*
 * Applies the operator picked in the wheel dialog: the which index selects an entry of the
 * operator values array, and that entry's text goes to NetConnect's net manager.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;
import net.ixtano.himanager.R;

class ChooseItemListener implements DialogInterface.OnClickListener {

    final ChooseItemCallback owner;

    ChooseItemListener(ChooseItemCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CharSequence[] diff = this.owner.owner.owner.getResources().getTextArray(R.array.apn_operator_values);
        this.owner.owner.owner.netManager.selectApnDialog(diff[which].toString());
    }

}
