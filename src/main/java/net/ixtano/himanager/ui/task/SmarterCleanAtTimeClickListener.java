/*
 * Saves a checkbox as the setting that turns timed cleaning on or off, then reschedules the timed
 * clean.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;
import android.widget.CheckBox;

class SmarterCleanAtTimeClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    final FmSmarter smarter;

    SmarterCleanAtTimeClickListener(FmSmarter smarter, CheckBox checkBox) {
        this.smarter = smarter;
        this.checkBox = checkBox;
    }

    public void onClick(View v) {
        smarter.prefs.setBoolean("key_pref_task_auto_clean_clean_at_time", checkBox.isChecked());
        // Runs after the preference write, so rescheduling happens with the checkbox state that
        // was just saved.
        smarter.settings.scheduleCleanAtTime();
    }
}
