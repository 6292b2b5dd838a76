/*
 * Flips the boolean preference key_pref_clean_user_state on every click, treating a missing value
 * as false, so the first click stores true.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class UserCleanClickListener implements View.OnClickListener {
	private final FmSmarter owner;
	UserCleanClickListener(FmSmarter fmsmarter) {
		this.owner = fmsmarter;
	}

	@Override
	public void onClick(View v) {
		owner.prefs.setBoolean("key_pref_clean_user_state",
				!owner.prefs.getBoolean("key_pref_clean_user_state", false));
	}
}
