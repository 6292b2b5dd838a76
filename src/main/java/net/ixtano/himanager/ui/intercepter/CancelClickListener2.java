/*
 * Cancel button handler for TimeRangeDialog that only dismisses the dialog, so the confirm
 * listener is never invoked.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final TimeRangeDialog dialog;

    CancelClickListener2(TimeRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
