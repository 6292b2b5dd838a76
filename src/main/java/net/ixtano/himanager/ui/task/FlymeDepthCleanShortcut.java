/*
 * Starts TaskDepthCleanerShortcut in a new task and then finishes, so this activity never stays on
 * screen, even when the package lookup fails.
 */
package net.ixtano.himanager.ui.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FlymeDepthCleanShortcut extends Activity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		try {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Context packageContext = createPackageContext(getPackageName(),
					Context.CONTEXT_IGNORE_SECURITY);
			intent.setClassName(packageContext,
					TaskDepthCleanerShortcut.class.getName());
			// Passes on the bounds of the launcher icon the intent came from, if the launcher set
			// any.
			intent.setSourceBounds(getIntent().getSourceBounds());
			packageContext.startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		finish();

	}

}
