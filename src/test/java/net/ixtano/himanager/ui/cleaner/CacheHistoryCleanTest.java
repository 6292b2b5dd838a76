package net.ixtano.himanager.ui.cleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Cache clean and history clean, opened from the cleaner overview as the program does. */
@RunWith(RobolectricTestRunner.class)
public class CacheHistoryCleanTest {

	@Test
	public void cacheScreenListsAnAppsCacheAndCleansIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		game.applicationInfo.sourceDir = "/data/app/com.example.game.apk";
		PackageStats stats = new PackageStats(game.packageName);
		stats.cacheSize = 64 * 1024;
		shadowOf(context.getPackageManager()).addPackage(game, stats);
		ComponentName main = new ComponentName(game.packageName, game.packageName + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);

		FmActCleanerMain activity = Robolectric.buildActivity(FmActCleanerMain.class).setup().get();
		CleanerScreensTest.idle();
		activity.findViewById(R.id.list_item_title_sys_cache).findViewById(R.id.setting_item_main).performClick();
		CleanerScreensTest.idle();
		FmCleanerCache cache = (FmCleanerCache) activity.getSupportFragmentManager()
				.findFragmentById(R.id.activity_content_container);
		assertEquals(1, cache.cacheAdapter.getCount());
		assertEquals(64 * 1024, cache.cacheAdapter.getTotalSize());

		cache.getView().findViewById(android.R.id.button1).findViewById(android.R.id.text1).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		CleanerScreensTest.idle();
		assertEquals(0, cache.cacheAdapter.getCount());
	}
}
