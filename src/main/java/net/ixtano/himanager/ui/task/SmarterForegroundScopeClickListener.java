/*
 * Copies a checkbox into the preference that adds foreground items to the auto-clean scope.
 * Nothing is rescheduled afterwards.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;
import android.widget.CheckBox;

class SmarterForegroundScopeClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    final FmSmarter smarter;
    SmarterForegroundScopeClickListener(FmSmarter smarter, CheckBox checkBox) {
        this.smarter = smarter;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View v) {
        // Stores the checkbox state as read at click time, rather than flipping the stored value.
        smarter.prefs.setBoolean("key_pref_task_auto_clean_scope_foreground", checkBox.isChecked());
    }
}
