/*
 * On a click, reads the app's versionName from PackageManager and shows a dialog with the launcher
 * icon, the version inside the about text, a check-update button wired to VersionDialogListener
 * and an OK button.
 */
package net.ixtano.himanager.ui.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class VersionClickListener implements View.OnClickListener {
	final Main main;
	VersionClickListener(Main paramMain) {
		main = paramMain;
	}

	@Override
	public void onClick(View v) {
		StringBuilder versionBuilder = new StringBuilder();
		// If the package lookup fails the builder stays empty, and the dialog still opens with an
		// empty version in the formatted text.
		try {
			PackageManager pm = main.app.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(
					main.app.getPackageName(), 0);
			versionBuilder.append(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		// VersionDialogListener receives this listener so it can reach main; the OK button is
		// passed a null listener.
		new DialogHelper(main).showDrawableDialogWithButtons(
				main.getString(R.string.dialog_title_notice),
				main.getString(R.string.about_version_format,
						versionBuilder.toString()),
				main.getResources().getDrawable(
						R.drawable.ic_launcher),
				main.getString(R.string.about_check_update),
				new VersionDialogListener(this),
				main.getString(android.R.string.ok), null);
		
	}
}
