package net.ixtano.himanager.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.HiManagerApplication;

/**
 * The traffic monitor that FlowStatService runs: every FlowStatManager.getInterval() ms, on the
 * application's work handler, it samples the mobile and Wi-Fi byte counters into each data plan's
 * daily row (and the default mobile and Wi-Fi rows, which count all traffic) and the per-app
 * counters into the per-app log.
 */
public class FlowMonitor {
	private static HiManagerApplication application;
	private static Handler handler;

	private static final Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				update(application);
			} catch (Throwable e) {
				LogUtil.error("FlowMonitor", "update flow error", e);
			}
			handler.postDelayed(this, FlowStatManager.getInterval());
		}
	};

	/**
	 * Samples now and then at the current interval; a second start replaces the first schedule.
	 */
	public static void start(HiManagerApplication app) {
		application = app;
		handler = app.getBackgroundHandler().getSecondaryHandler();
		handler.removeCallbacks(updateRunnable);
		handler.post(updateRunnable);
	}

	public static void cancelUpdate() {
		if (handler != null) {
			handler.removeCallbacks(updateRunnable);
		}
	}

	/**
	 * Samples every session once, now, on the caller's thread.
	 */
	public static void init(Context context) {
		update(context.getApplicationContext());
	}

	/**
	 * Connection state as FlowStatsManager takes it: 0 none, 1 Wi-Fi, 2 mobile.
	 */
	private static int getConnState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	private static long counter(long value) {
		// TrafficStats.UNSUPPORTED (-1) counts as nothing.
		return value < 0 ? 0 : value;
	}

	static void update(Context context) {
		FlowStatsManager manager = FlowStatsManager.getInstance(context);
		manager.refreshNetworkNames();
		int connState = getConnState(context);

		long mobileRx = counter(TrafficStats.getMobileRxBytes());
		long mobileTx = counter(TrafficStats.getMobileTxBytes());
		long wifiRx = Math.max(0, counter(TrafficStats.getTotalRxBytes()) - mobileRx);
		long wifiTx = Math.max(0, counter(TrafficStats.getTotalTxBytes()) - mobileTx);

		// The default rows come first, so that a stored plan with the same key takes their place
		// and each key is sampled once.
		Map sessions = new LinkedHashMap();
		FlowPackageInfo mobile = new FlowPackageInfo();
		FlowPackageInfo wifi = new FlowPackageInfo();
		wifi.dataSource = "wifi";
		sessions.put(mobile.getKey(), mobile);
		sessions.put(wifi.getKey(), wifi);
		Iterator it = manager.getPackageInfos(false).iterator();
		while (it.hasNext()) {
			FlowPackageInfo info = (FlowPackageInfo) it.next();
			sessions.put(info.getKey(), info);
		}

		it = sessions.values().iterator();
		while (it.hasNext()) {
			FlowPackageInfo info = (FlowPackageInfo) it.next();
			if (info.is2g3g()) {
				manager.updateSessionFlow(info, mobileRx, mobileTx, connState == 2);
			} else {
				manager.updateSessionFlow(info, wifiRx, wifiTx, connState == 1);
			}
		}
		manager.updateAppFlows(connState);
	}
}
