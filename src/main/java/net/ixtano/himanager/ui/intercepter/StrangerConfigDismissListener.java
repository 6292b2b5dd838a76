/*
 * When the config dialog is dismissed, optionally appends the phone number to a comma-separated
 * preference list, then finishes the owning activity.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;

class StrangerConfigDismissListener implements DialogInterface.OnDismissListener {
	final DialogActivityStrangerConfig owner;

	StrangerConfigDismissListener(DialogActivityStrangerConfig dialog) {
		this.owner = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		if (owner.configDialog.isSecondOptionChecked()) {
			// remember the number so it is not asked about again
			String phoneNumbers = owner.prefs.getString(
					"key_pref_had_configed_phone_numbers", "");
			// Example: a stored "a," with phone "b" becomes "a,b,". A number that is already
			// present is appended again without checking.
			phoneNumbers += owner.phone + ",";

			owner.prefs.setString("key_pref_had_configed_phone_numbers",
					phoneNumbers);
		}

		owner.finish();
	}
}
