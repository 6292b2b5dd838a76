/*
 * Handles a pick in the clean-type wheel dialog: it stores the picked index under
 * key_pref_task_auto_clean_at_time_clean_type and shows cleanTypeNames[which] in the row's value
 * view, so which must be a valid index into that array.
 */
package net.ixtano.himanager.ui.task;

import android.content.DialogInterface;
import android.widget.TextView;

class CleanTypeDialogListener implements DialogInterface.OnClickListener {
	
	private final SmarterCleanTypeClickListener parent;
	private final TextView valueView;
    CleanTypeDialogListener( SmarterCleanTypeClickListener parent, TextView valueView ) {
        this.parent = parent;
        this.valueView = valueView;
    }

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		parent.owner.prefs.setInt("key_pref_task_auto_clean_at_time_clean_type", which);
		valueView.setText(parent.owner.cleanTypeNames[which]);
	}

}
