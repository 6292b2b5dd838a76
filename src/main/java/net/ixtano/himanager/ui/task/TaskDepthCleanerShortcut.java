/*
 * Launcher shortcut activity. It either answers a create-shortcut request with a shortcut that
 * points back to itself, or starts a depth clean scan in the background. A launch within five
 * seconds of the last showLoading call is turned away with a toast. The scan is cancelled when the
 * activity is destroyed.
 */
package net.ixtano.himanager.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.CleanScanTask;
import net.ixtano.himanager.common.ToastUtils;

public class TaskDepthCleanerShortcut extends TaskCleanerShortcutBase {

    private CleanScanTask depthTask;

    private void createShortcut() {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut's intent targets this same class, so tapping the shortcut comes back into
        // onCreate through the else branch.
        shortcutIntent.setClassName(getApplicationContext(), TaskDepthCleanerShortcut.class.getName());
        // 快捷方式的标题
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_shortcut_depth_cleaner));
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                R.drawable.ic_launcher);
        // 快捷方式的图标
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // The result carries the target, name and icon, and it is set before onCreate calls
        // finish.
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations turns off the window transition.
        overridePendingTransition(0, 0);
		String action = getIntent().getAction();
		if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
			createShortcut();
			finish();
		} else {
            // startTime is 0 until showLoading runs, so the first launch always passes this check.
            // After that, a second tap within 5000 ms is rejected.
            if (System.currentTimeMillis() - startTime < 5 * 1000) {
                ToastUtils.showShortToast(getApplicationContext(), getString(R.string.app_shortcut_cleaner_runnround));
                finish();
                return;
            }
            depthTask = new CleanScanTask(getApplicationContext(), true, false, new DepthShortcutCleanListener(this));
            depthTask.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the scan if the activity goes away before it completes. The base class then
        // cancels its own CleanTask.
        if (depthTask != null) {
            depthTask.cancel(true);
        }
        super.onDestroy();
    }


}
