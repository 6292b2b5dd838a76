/*
 * Passes a click on its view to FmSmarter so that the clean-time picker appears. It keeps no state
 * of its own.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class SmarterActionClickListener implements View.OnClickListener {
    final FmSmarter smarter;

    SmarterActionClickListener(FmSmarter smarter) {
        this.smarter = smarter;
    }

    @Override
    public void onClick(View v) {
        smarter.showCleanTimePicker();
    }
}
