/*
 * Handles a click on the time picker dialog. It turns the hour and minute wheels into an HH:MM
 * string, saves it, shows it in the fragment and reschedules the timed clean.
 */
package net.ixtano.himanager.ui.task;

import android.content.DialogInterface;

import net.ixtano.himanager.ui.common.WheelView;

class SmarterTimePickedListener implements DialogInterface.OnClickListener {
    private final WheelView hour;
    private final WheelView min;
    final FmSmarter smarter;

    SmarterTimePickedListener(FmSmarter smarter, WheelView hour, WheelView wheelView) {
        this.smarter = smarter;
        this.hour = hour;
        this.min = wheelView;
    }

    public void onClick(DialogInterface dialog, int which) {
        int hourInt = hour.getCurrentItem();
        int minInt = min.getCurrentItem();
        
        // Wheel positions are used as the numbers themselves, with a zero added below 10. Hour 7
        // and minute 5 give 07:05, and hour 13 and minute 30 give 13:30.
        smarter.prefs.setString("key_pref_task_auto_clean_time", (hourInt < 10 ? "0" + hourInt : hourInt) + ":" + (minInt < 10 ? "0" + minInt : minInt));
        // The shown text is read back from the preference rather than taken from the string built
        // above.
        smarter.timeEditText.setText(smarter.prefs.getString("key_pref_task_auto_clean_time", "00:00"));
        smarter.settings.scheduleCleanAtTime();
    }
}
