package net.ixtano.himanager.ui.cleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.ClipboardManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.ICacheEventListener;
import net.ixtano.himanager.cleaner.LogicCacheScan;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;

/** Cache clean and history clean, opened from the cleaner overview as the program does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CacheHistoryCleanTest.NoProviders.class)
public class CacheHistoryCleanTest {

	/** An app with a launcher entry and 64 KB of cache. */
	private static void installGameWithCache(Context context) {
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
	}

	@Test
	public void cacheScreenListsAnAppsCacheAndCleansIt() throws Exception {
		installGameWithCache(RuntimeEnvironment.getApplication());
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

	@Test
	public void cacheScanCompletesWithTheAppsOnceTheirSizesAreIn() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		installGameWithCache(context);
		final List<List> completed = new CopyOnWriteArrayList<List>();
		final ICacheEventListener listener = new ICacheEventListener() {
			@Override public void scanStart() {}
			@Override public void cacheFound(AppEntry entry) {}
			@Override public void scanCompleted(List entries) { completed.add(new ArrayList(entries)); }
		};
		// as the auto clean and the system check do, off the main thread
		new Thread(() -> new LogicCacheScan(context).scanAppEntryCache(listener)).start();
		DeviceStandIns.await(() -> !completed.isEmpty());
		assertEquals(1, completed.get(0).size());
	}

	/** As on a device, the provider list is empty rather than null when no app has one. */
	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class NoProviders extends ShadowApplicationPackageManager {
		@Implementation
		@Override
		protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
			return new ArrayList<ProviderInfo>();
		}
	}

	@Test
	public void historyScreenDeletesTheCheckedCallsAndClipboard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DeviceStandIns.CallLog calls = Robolectric.setupContentProvider(DeviceStandIns.CallLog.class, "call_log");
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, "5550100");
		call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		call.put(CallLog.Calls.DATE, 1000L);
		call.put(CallLog.Calls.DURATION, 30L);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText("secret");

		FmActCleanerMain main = Robolectric.buildActivity(FmActCleanerMain.class).setup().get();
		CleanerScreensTest.idle();
		main.findViewById(R.id.list_item_title_msg_history).findViewById(R.id.setting_item_main).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		FmCleanerHistory history = Robolectric.buildActivity(FmCleanerHistory.class, started).setup().get();
		CleanerScreensTest.idle();
		assertEquals(1, ((HistoryGroupItem) history.incomingItem.getTag()).items.size());
		assertEquals(1, ((HistoryGroupItem) history.clipboardItem.getTag()).items.size());

		history.incomingItem.getCheckBox().setChecked(true);
		history.clipboardItem.getCheckBox().setChecked(true);
		history.selectButton.findViewById(android.R.id.text1).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		CleanerScreensTest.idle();
		Cursor left = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
		assertEquals(0, left.getCount());
		assertEquals("", clipboard.getText().toString());
	}
}
