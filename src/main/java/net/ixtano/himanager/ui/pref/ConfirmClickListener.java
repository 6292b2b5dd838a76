/*
 * Runs a backup or a restore through the settings activity's backupManager when a confirmation
 * dialog button is clicked, choosing by the confirm flag fixed at construction. The button index
 * is not checked, so any click routed here starts the operation. A thrown exception is shown as a
 * short toast with its message and printed.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;
import android.preference.Preference;

import net.ixtano.himanager.common.ToastUtils;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    private final boolean confirm;
    private final Preference preference;
    
    ConfirmClickListener(SettingsActivity settingsActivity, boolean confirm, Preference preference) {
        activity = settingsActivity;
        this.confirm = confirm;
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try {
            if(confirm)
            {
                // The preference is passed to bindSummary before the backup starts; a restore
                // receives no preference.
                activity.backupManager.bindSummary(preference);
                activity.backupManager.startBackup();
            } else
            {
                activity.backupManager.startRestore();
            }
        } catch(Exception e)
        {
            ToastUtils.showShortToast(activity.getApplicationContext(), e.getMessage());
            e.printStackTrace();
        }
    }
}
