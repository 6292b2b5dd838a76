/*
 * Turns screen-off cleaning on or off with each click, then reschedules the screen-off clean to
 * match.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class SmarterScreenOffClickListener implements View.OnClickListener {
    final FmSmarter smarter;

    SmarterScreenOffClickListener(FmSmarter tmpSmarter) {
        smarter = tmpSmarter;
    }

    @Override
    public void onClick(View arg0) {
        // Flips the stored value, which counts as false when unset, so the first click turns it
        // on. The clicked view is not read.
        smarter.prefs.setBoolean("key_pref_clean_screen_off_state", !smarter.prefs.getBoolean("key_pref_clean_screen_off_state", false));
        smarter.settings.scheduleScreenOffClean();
    }
}
