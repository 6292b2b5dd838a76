/*
 * Turns interval-based cleaning on or off with each click, then reschedules the interval clean to
 * match.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class SmarterIntervalsClickListener implements View.OnClickListener {
    final FmSmarter smarter;

    SmarterIntervalsClickListener(FmSmarter tmpSmarter) {
        smarter = tmpSmarter;
    }

    @Override
    public void onClick(View v) {
        // Flips the stored value, which counts as false when unset, so the first click turns it
        // on. The clicked view's own state is never read.
        smarter.prefs.setBoolean("key_pref_clean_intervals_state", !smarter.prefs.getBoolean("key_pref_clean_intervals_state", false));
        smarter.settings.scheduleIntervalClean();
    }
}
