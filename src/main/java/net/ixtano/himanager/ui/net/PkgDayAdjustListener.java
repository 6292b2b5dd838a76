/*
 * Stores the whole number typed in smsCountDialog as the package's pkgAccountDate, then refreshes
 * the editor details.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class PkgDayAdjustListener implements DialogInterface.OnClickListener {
	final NetPkgInfoEdit edit;

	PkgDayAdjustListener(NetPkgInfoEdit netPkgInfoEdit) {
		edit = netPkgInfoEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		edit.pkgInfo.pkgAccountDate = Integer.parseInt(edit.smsCountDialog.getText());
		edit.refreshDetails();
	}
}
