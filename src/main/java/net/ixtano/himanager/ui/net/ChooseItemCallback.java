package net.ixtano.himanager.ui.net;

import android.content.Context;

import net.ixtano.himanager.common.ContextActionListener;

class ChooseItemCallback implements ContextActionListener {

    final ChooseItemClickListener owner;

    ChooseItemCallback(ChooseItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted(Context context) {
        // Labels and values come from two parallel arrays; the chosen index picks a value from the
        // second.
        this.owner.owner.dialogHelper.showWheelDialog(this.owner.owner.getString(2131166157), this.owner.owner.getString(2131166158), this.owner.owner.getResources().getTextArray(2131230768), this.owner.owner.getResources().getTextArray(2131230769), 8, this.owner.owner.getString(17039370), new ChooseItemListener(this), this.owner.owner.getString(17039360), null, 0, false);
    }

    @Override
    public void onDenied(Context context) {
    }

}
