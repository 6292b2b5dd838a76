/*
 * Finds launchable apps, other than this one, whose cache exceeds a size threshold. It asks the
 * package manager for each app's stats and collects the apps whose callbacks report enough cache.
 * It can run as an AsyncTask, which reports the start from the background thread and the final
 * list on the UI thread, or synchronously through scanAppEntryCache with a listener. The stats
 * callbacks read the shared running flag and drop results once the task is cancelled.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.softmng.AppEntry;

/**
 * 扫描缓存信息处理类
 */
public class LogicCacheScan extends AsyncTask {
	Context context;
	ICacheEventListener listener;
	boolean running;

	public LogicCacheScan(Context context, ICacheEventListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	public LogicCacheScan(Context context) {
		super();
		this.context = context;
		this.running = true;
	}

	@Override
	protected List doInBackground(Object... params) {
		// Runs on the background thread, so scanStart must not touch views directly.
		listener.scanStart();
		running = true;
		return scanAppEntryCache(context);
	}

	@Override
	protected void onCancelled() {
		running = false;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		// Casts the raw result and hands it to the List overload, which reports it to the listener
		// on the UI thread.
		onPostExecute((List<AppEntry>) result);
	}

	protected void onPostExecute(List result) {
		listener.scanCompleted(result);
	}

	/**
	 * Stats come back through asynchronous callbacks on another thread; the list is returned once
	 * each query has been answered.
	 */
	List scanAppEntryCache(final Context ctx) {
		// Callbacks add entries from other threads while this thread waits, which is why a
		// copy-on-write list is used.
		final List<AppEntry> cacheAppEntries = new CopyOnWriteArrayList<AppEntry>();
		final Semaphore answered = new Semaphore(0);
		int queried = 0;
		final PackageManager pm = ctx.getPackageManager();

		List<PackageInfo> pakges = pm.getInstalledPackages(0);
		List<String> launchers = new ArrayList<String>();
		
		Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resInfos = ctx.getPackageManager().queryIntentActivities(launchIntent, 0);
		for (ResolveInfo resinfo : resInfos) {
			launchers.add(resinfo.activityInfo.packageName);
		}

		for (final PackageInfo packageInfo : pakges) {
			// Only packages with a launcher activity are queried, and this app itself is skipped.
			if (!ctx.getPackageName().equals(packageInfo.packageName)&&launchers.contains(packageInfo.packageName)) {

				if (AppUtils.querySizeInfo(ctx, packageInfo.packageName,
						new IPackageStatsObserver.Stub() {

							@Override
							public void onGetStatsCompleted(PackageStats pStats,
									boolean succeeded)
									throws RemoteException {
								try {
									LogUtil.debug(this, " pStats.cacheSize;"
											+ pStats.cacheSize + "succeeded"
											+ succeeded);
									// On API 17 and up, cache must exceed 12 * 1024 = 12,288
									// bytes, so 10,000 bytes is skipped. Below API 17, any nonzero
									// cache counts.
									if (running && (Build.VERSION.SDK_INT>=17&&pStats.cacheSize>12*1024 || Build.VERSION.SDK_INT<17&&pStats.cacheSize>0)) {
										AppEntry ae = new AppEntry(ctx,
												packageInfo);
										ae.dataSize = pStats.cacheSize;
										ae.loadLabel(context);
										cacheAppEntries.add(ae);
										listener.cacheFound(ae);
									}
								} finally {
									// Released in finally so that a callback which throws still
									// counts as answered and the wait can end.
									answered.release();
								}
							}
						})) {
					// Only queries that querySizeInfo accepted are counted, so the wait matches
					// the number of callbacks expected.
					queried++;
				}
			}
		}
		// Waits for the answer to every query that was sent.
		answered.acquireUninterruptibly(queried);
		return cacheAppEntries;
	}

	/**
	 * Runs the same scan as the other overload but blocks the calling thread until every accepted
	 * query is answered, then passes the list to lsn. cacheFound is called on the stats callback's
	 * thread.
	 */
	public void scanAppEntryCache(final ICacheEventListener lsn) {
		lsn.scanStart();
		final List<AppEntry> cacheAppEntries = new CopyOnWriteArrayList<AppEntry>();
		final Semaphore answered = new Semaphore(0);
		int queried = 0;
		final PackageManager pm = context.getPackageManager();

		List<PackageInfo> pakges = pm.getInstalledPackages(1);
		List<String> launchers = new ArrayList<String>();

		Intent lIntent = new Intent(Intent.ACTION_MAIN, null);
		lIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(lIntent, 0);
		for (ResolveInfo reInfo : resInfos) {
			launchers.add(reInfo.activityInfo.packageName);
		}

		for (final PackageInfo packageInfo : pakges) {
			if (!context.getPackageName().equals(packageInfo.packageName) && launchers.contains(packageInfo.packageName)) {

				if (AppUtils.querySizeInfo(context, packageInfo.packageName,
						new IPackageStatsObserver.Stub() {

							@Override
							public void onGetStatsCompleted(PackageStats pStats,
									boolean succeeded)
									throws RemoteException {
								try {
									LogUtil.debug(this, " pStats.cacheSize;" + pStats.cacheSize + "succeeded" + succeeded);
									if (running && (Build.VERSION.SDK_INT>=17&&pStats.cacheSize>12*1024 || Build.VERSION.SDK_INT<17&&pStats.cacheSize>0)) {
										AppEntry ae = new AppEntry(context, packageInfo);
										ae.dataSize = pStats.cacheSize;
										ae.loadLabel(context);
										cacheAppEntries.add(ae);
										lsn.cacheFound(ae);
									}
								} finally {
									answered.release();
								}
							}
						})) {
					queried++;
				}
			}
		}
		
		// Called once every query that was sent has been answered.
		answered.acquireUninterruptibly(queried);
		lsn.scanCompleted(cacheAppEntries);	
		
		
	}
}
