/*
 * Dialog button handler that opens the system accessibility settings screen through the main
 * fragment's startActivity.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenAccessibilityListener implements DialogInterface.OnClickListener {

	final FmAdBlockerMain main;

	OpenAccessibilityListener(FmAdBlockerMain fm) {
		this.main = fm;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		this.main.startActivity(intent);
	}
}
