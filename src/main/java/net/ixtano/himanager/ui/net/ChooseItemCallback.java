/*
 * Runs when the root check started by ChooseItemClickListener grants. It opens a wheel dialog of
 * operator names and passes it a ChooseItemListener. A denial does nothing.
 */
package net.ixtano.himanager.ui.net;

import android.content.Context;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ContextActionListener;

class ChooseItemCallback implements ContextActionListener {

    final ChooseItemClickListener owner;

    ChooseItemCallback(ChooseItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted(Context context) {
        // The names array and the values array come from resources and must stay index-aligned,
        // because ChooseItemListener looks up the chosen index in the values array.
        this.owner.owner.dialogHelper.showWheelDialog(this.owner.owner.getString(R.string.apn_choose_operator_title), this.owner.owner.getString(R.string.apn_choose_operator_message), this.owner.owner.getResources().getTextArray(R.array.apn_operator_name), this.owner.owner.getResources().getTextArray(R.array.apn_operator_values), 8, this.owner.owner.getString(17039370), new ChooseItemListener(this), this.owner.owner.getString(17039360), null, 0, false);
    }

    @Override
    public void onDenied(Context context) {
    }

}
