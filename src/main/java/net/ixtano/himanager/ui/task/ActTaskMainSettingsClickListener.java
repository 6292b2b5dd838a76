/*
 * Opens SettingsActivity from the task activity when the attached view is clicked, telling it
 * which preference screen to show.
 */
package net.ixtano.himanager.ui.task;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.DeviceTypeUtil;
import net.ixtano.himanager.ui.pref.SettingsActivity;

class ActTaskMainSettingsClickListener implements View.OnClickListener {
    final FmActTaskMain taskActivity;

    ActTaskMainSettingsClickListener(FmActTaskMain taskActivity) {
        this.taskActivity = taskActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(taskActivity.getApplicationContext(),
                SettingsActivity.class);
        // The extra holds a preference XML resource id turned into a string, so the receiver has
        // to parse it back into a number. Tablets get the ipad variant of the task manager
        // preferences.
        intent.putExtra("key_tabid",
                String.valueOf(DeviceTypeUtil.isTablet() ? R.xml.prefs_taskmanager_ipad : R.xml.prefs_taskmanager));
        taskActivity.startActivity(intent);
    }
}
