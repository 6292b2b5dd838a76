/*
 * Opens TaskCleanerShortcut and finishes at once, so this activity never stays on screen, even
 * when the package context lookup fails and only a stack trace is printed.
 */
package net.ixtano.himanager.ui.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FlymeShortcut extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
			Intent intent = new Intent();
			// The new-task flag is needed because the start is made from a package context rather
			// than from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Context packageContext = createPackageContext(getPackageName(),
						Context.CONTEXT_IGNORE_SECURITY);
			intent.setClassName(packageContext, TaskCleanerShortcut.class.getName());
			intent.setSourceBounds(getIntent().getSourceBounds());
			packageContext.startActivity(intent);
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		finish();
    }
}
