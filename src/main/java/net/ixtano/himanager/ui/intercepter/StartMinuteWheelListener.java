/*
 * After the minute wheel stops scrolling, stores its current index as the start or end minute of
 * TimeRangeDialog according to the checked radio button, and stores nothing when neither is
 * checked.
 */
package net.ixtano.himanager.ui.intercepter;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WheelScrollListener;
import net.ixtano.himanager.ui.common.WheelView;

class StartMinuteWheelListener implements WheelScrollListener {
    final TimeRangeDialog dialog;

    StartMinuteWheelListener(TimeRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {

    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        switch (dialog.rangeGroup.getCheckedRadioButtonId()) {
            case R.id.st:
                // Items start at 0, so index 45 is stored as minute 45.
                dialog.startMinute = dialog.minuteWheel.getCurrentItem();
                break;
            case R.id.et:
                dialog.endMinute = dialog.minuteWheel.getCurrentItem();
                break;
            default:
                break;
        }
    }
}
