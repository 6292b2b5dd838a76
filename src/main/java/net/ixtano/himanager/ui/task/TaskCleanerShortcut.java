/*
 * Acts both as a launcher shortcut target and as the provider of that shortcut. When started with
 * ACTION_CREATE_SHORTCUT it returns a shortcut intent that launches this class and finishes;
 * otherwise it starts a CleanScanTask whose ShortcutCleanListener receives this activity, unless
 * less than 5000 ms have passed since the inherited startTime. onDestroy cancels that scan.
 */
package net.ixtano.himanager.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.CleanScanTask;
import net.ixtano.himanager.common.ToastUtils;

public class TaskCleanerShortcut extends TaskCleanerShortcutBase {
	private CleanScanTask cleanTask2;
	
private void createShortcut() {
		
//		设置快捷方式
		Intent mIntent = new Intent();
		// The shortcut's target intent starts this same class, so tapping the shortcut runs the
		// clean branch of onCreate.
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.setClassName(getApplicationContext(), TaskCleanerShortcut.class.getName());
		mIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);
		mIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_cleaner_task_names));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.fm_icon_shortcut_apps);
		mIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		setResult(RESULT_OK,mIntent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Passing 0, 0 turns off the transition animation.
		overridePendingTransition(0, 0);
		
		if(Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())) {
			createShortcut();
			finish();
		}else {
			// If less than 5000 ms have passed since the inherited startTime, a toast says there
			// is nothing to release and no scan is started.
			if(System.currentTimeMillis() - startTime < 5000) {
				ToastUtils.showShortToast(getApplicationContext(), getString(R.string.cleaner_release_memory_none));
				finish();
			}else{
				PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
				cleanTask2 = new CleanScanTask(getApplicationContext(), prefs.getBoolean("key_pref_high_model", false), true,new ShortcutCleanListener(TaskCleanerShortcut.this));
				cleanTask2.execute();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The scan is cancelled if the activity is destroyed while it still runs.
		if (cleanTask2 != null) cleanTask2.cancel(true);
		super.onDestroy();
	}
	
}
