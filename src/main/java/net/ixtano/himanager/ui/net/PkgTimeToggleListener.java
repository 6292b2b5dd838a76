/*
 * Turns the package warning on or off from a checkbox and sets a default threshold whenever none
 * is stored.
 */
package net.ixtano.himanager.ui.net;

import android.widget.CompoundButton;

class PkgTimeToggleListener implements CompoundButton.OnCheckedChangeListener {
	final NetPkgInfoEdit edit;

	PkgTimeToggleListener(NetPkgInfoEdit netPkgInfoEdit) {
		edit = netPkgInfoEdit;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A nonzero stored warning value is kept; only zero is replaced by the default.
		edit.pkgInfo.enableWarning = isChecked;
		// default warning value: 10 MB of traffic or one hour
		if (edit.pkgInfo.dailyWarningValue == 0)
			edit.pkgInfo.dailyWarningValue = edit.pkgInfo.isDailyStat()
					? (10 * 1024 * 1024)
					: (1 * 60 * 60 * 1000);
		// Runs after the fields change, so the block state reflects the new values.
		edit.refreshBlockState();
	}
}
