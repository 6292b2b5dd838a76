/*
 * While started, polls whether any app marked dataChecked is in the foreground and switches mobile
 * data to match, showing a dialog at each switch. startMonitor stores the application in a static
 * field and posts MonitorScheduler on the primary background handler. The scheduler reposts itself
 * every 500 ms and gives each check to the secondary handler as a MonitorTask. stopMonitor removes
 * the pending scheduler. application must be set by startMonitor before checkRunningApps runs.
 */
package net.ixtano.himanager.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixtano.common.util.HttpTools;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class FirewallMonitor {

	static final String TAG = FirewallMonitor.class.getName();

	/**
	 * There is a single shared instance, so removeCallbacks can find and cancel it by identity.
	 */
	static final Runnable monitorRunnable = new MonitorScheduler();

	/**
	 * Set by startMonitor and read by MonitorScheduler and checkRunningApps. stopMonitor does
	 * nothing while it is null.
	 */
	static HiManagerApplication application;
	private static boolean running;

	public static void stopMonitor() {
		if (application != null
				&& application.getBackgroundHandler().getPrimaryHandler() != null) {
			// Removing monitorRunnable ends the repost loop, but a MonitorTask already queued on
			// the secondary handler can still run once.
			application.getBackgroundHandler().getPrimaryHandler()
					.removeCallbacks(monitorRunnable);
			StatusNotifier notifier2 = StatusNotifier
					.getInstance(application);
			notifier2.updateNoRootFirewallEnd();
			running = false;
		}
	}
	
	/**
	 * Both are created on the first startMonitor and reused on later starts.
	 */
	private static DialogHelper tipsDialog;
	private static DataSwitcher stateHolder;
	public static void startMonitor(HiManagerApplication appl2) {
		FirewallMonitor.application = appl2;
		if (stateHolder == null) {
			stateHolder = new DataSwitcher(application);
		}
		if (tipsDialog == null) {
		  tipsDialog = new DialogHelper(application);
		}
		// Removing the runnable before posting it keeps a second startMonitor call from starting a
		// second self-reposting loop.
		if (FirewallMonitor.application.getBackgroundHandler().getPrimaryHandler() != null) {
			FirewallMonitor.application.getBackgroundHandler().getPrimaryHandler()
					.removeCallbacks(monitorRunnable);
		}
		FirewallMonitor.application.getBackgroundHandler().getPrimaryHandler()
				.post(monitorRunnable);
	}

	static void checkRunningApps() {

		List<AppNetStat> lists = (List<AppNetStat>) FlowStatsManager
				.getPackageList(application);
		Map<String, AppNetStat> maps = new HashMap<String, AppNetStat>();

		// Only apps with dataChecked set are candidates, keyed by package name.
		for (AppNetStat appNetStat : lists) {
			if (appNetStat.dataChecked) {
				maps.put(appNetStat.pkgName, appNetStat);
			}
		}

		Set<String> set = FirewallHelper.getForegroundPackages(application);
		List<AppNetStat> target = new ArrayList<AppNetStat>();
		for (Iterator<String> iterator = set.iterator(); iterator.hasNext();) {
			String pkgName = iterator.next();
			if (maps.get(pkgName) != null) {
				target.add(maps.get(pkgName));
			}
		}
		int num = target.size();
		// Wi-Fi counts as on only when the active network is connected and of type TYPE_WIFI.
		// While it is on, neither branch below switches data.
		boolean wifiEnabled = false;
		NetworkInfo mWiFiNetworkInfo = HttpTools.getActiveNetworkInfo2(application);
		if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected()
				&& mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			wifiEnabled = true;
		}
		// With at least one candidate in the foreground and mobile data off, data is turned on and
		// the dialog lists each app name followed by two spaces.
		if (num > 0) {// there have fw apps running,but data disabled,change to
						// enabled
			if (!stateHolder.isDataEnabled() && !wifiEnabled) {
				stateHolder.setDataEnabled(true);
				StringBuilder content = new StringBuilder();
				content.append(application.getString(R.string.fw_start_stop_tip_prefix));
				for (AppNetStat appNetStat : target) {
					content.append(appNetStat.appName + "  ");
				}
				tipsDialog.startDialogActivity(
						application.getString(R.string.network_connect),
						content.toString(),
						0,
						"",
						application.getString(R.string.not_again),
						"pref_tips_network_change_for_no_root_firewall",
						true,
						application.getString(android.R.string.ok),
						application.getString(R.string.fw_stop));
			}
		} else {// fw apps not run but still enabled,change to disabled
			// With no candidate in the foreground and data on, data is turned off. Each branch
			// requires the state it changes, so repeated polls show the dialog only once per
			// switch.
			if (stateHolder.isDataEnabled() && !wifiEnabled) {
				stateHolder.setDataEnabled(false);
				tipsDialog.startDialogActivity(
						application.getString(R.string.network_disconnect),
						application.getString(R.string.fw_start_close_tip),
						0,
						"",
						application.getString(R.string.not_again),
						"pref_tips_network_change_for_no_root_firewall",
						true,
						application.getString(android.R.string.ok),
						application.getString(R.string.fw_stop));
			}
		}
	}

}
