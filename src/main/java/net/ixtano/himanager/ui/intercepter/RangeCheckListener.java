/*
 * When the start or end radio button of TimeRangeDialog is chosen, reloads the hour and minute
 * wheels with the stored start or end time, so the wheels show the time now being edited. Other
 * ids change nothing.
 */
package net.ixtano.himanager.ui.intercepter;

import android.widget.RadioGroup;

import net.ixtano.himanager.R;

class RangeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TimeRangeDialog dialog;

    RangeCheckListener(TimeRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.st:
                dialog.updateWheels(dialog.startHour, dialog.startMinute);
                break;
            case R.id.et:
                dialog.updateWheels(dialog.endHour, dialog.endMinute);
                break;
            default:
                break;
        }
    }
}
