/*
 * Opens SettingsActivity from FmTaskMain when the attached view is clicked, choosing which
 * preference screen to show.
 */
package net.ixtano.himanager.ui.task;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.DeviceTypeUtil;
import net.ixtano.himanager.ui.pref.SettingsActivity;

class TaskMainSettingsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(taskMain.getApplicationContext(),
                SettingsActivity.class);
        // The resource id is sent as a string, so the receiver has to parse it. Tablets get the
        // ipad preferences.
        intent.putExtra("key_tabid",
                String.valueOf(DeviceTypeUtil.isTablet() ? R.xml.prefs_taskmanager_ipad : R.xml.prefs_taskmanager));
        taskMain.startActivity(intent);
    }

    final FmTaskMain taskMain;

    TaskMainSettingsClickListener(FmTaskMain fmtaskmain) {
        taskMain = fmtaskmain;
    }
}
