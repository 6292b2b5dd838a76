/*
 * Opens a wheel dialog whose title joins the clean-reference title and the clean-type label. It
 * lists owner.cleanTypeNames and cleanTypeValues, with the stored clean type preselected (1 when
 * none is saved). Its OK button hands the pick to CleanTypeDialogListener, which reaches owner
 * through this class.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;
import android.widget.TextView;

import net.ixtano.himanager.R;

class SmarterCleanTypeClickListener implements View.OnClickListener {

	final FmSmarter owner;
	private final TextView valueView;
	SmarterCleanTypeClickListener(FmSmarter fmsmarter, TextView valueView) {
		this.owner = fmsmarter;
		this.valueView = valueView;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.showWheelDialog(new StringBuilder(String.valueOf(
				owner.getString(R.string.pref_clean_reference_title))).append(
				owner.getString(R.string.clean_type)).toString(), "", owner.cleanTypeNames,
				owner.cleanTypeValues, 4, owner.getString(android.R.string.ok),
				new CleanTypeDialogListener(this, valueView),
				owner.getString(android.R.string.cancel), null,
				owner.prefs.getInt("key_pref_task_auto_clean_at_time_clean_type",
						1), false);
	}
}
