/*
 * After the hour wheel stops scrolling, copies its current index into TimeRangeDialog's start or
 * end hour, depending on which radio button is checked; with neither checked, the value is
 * dropped.
 */
package net.ixtano.himanager.ui.intercepter;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WheelScrollListener;
import net.ixtano.himanager.ui.common.WheelView;

class StartHourWheelListener implements WheelScrollListener {
    final TimeRangeDialog dialog;

    StartHourWheelListener(TimeRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {

    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        switch (dialog.rangeGroup.getCheckedRadioButtonId()) {
            case R.id.st:
                // The index equals the hour because the wheel items run from 0, e.g. index 14
                // stores 14.
                dialog.startHour = dialog.hourWheel.getCurrentItem();
                break;
            case R.id.et:
                dialog.endHour = dialog.hourWheel.getCurrentItem();
                break;
            default:
                break;
        }
    }
}
