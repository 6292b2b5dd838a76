/*
 * Flips the boolean preference key_pref_clean_boot_state on every click, treating a missing value
 * as true, so the first click stores false.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class BootCleanClickListener implements View.OnClickListener {
	
	private final FmSmarter owner;
	
	BootCleanClickListener( FmSmarter fmsmarter ) {
        this.owner = fmsmarter;
    }

	@Override
	public void onClick( View v ) {
		owner.prefs.setBoolean("key_pref_clean_boot_state",
				!owner.prefs.getBoolean("key_pref_clean_boot_state", true));
	}
}
