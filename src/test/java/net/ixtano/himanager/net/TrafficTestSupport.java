package net.ixtano.himanager.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowTrafficStats;

import static org.robolectric.Shadows.shadowOf;

/**
 * The traffic singletons keep the context of the test that made them; each test starts without
 * them and with DataSwitcher's process-wide path choice unmade. Traffic counters are set through Robolectric's TrafficStats.
 */
public final class TrafficTestSupport {
	private TrafficTestSupport() {
	}

	public static void resetSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] { FlowStatsManager.class, StatusNotifier.class, FlowStatManager.class,
				FlowChartBuilder.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		FlowStatManager.setInterval(60 * 1000);
		// a new process on SDK 9+ starts DataSwitcher on the native path
		Field nativePath = DataSwitcher.class.getDeclaredField("nativeSupported");
		nativePath.setAccessible(true);
		nativePath.set(null, true);
		for (String name : new String[] { "selectedUids", "alertedUids" }) {
			Field f = NetAlertStore.class.getDeclaredField(name);
			f.setAccessible(true);
			((java.util.Set) f.get(null)).clear();
		}
	}

	public static void setCounters(int mobileRx, int mobileTx, int totalRx, int totalTx) {
		ShadowTrafficStats.setMobileRxBytes(mobileRx);
		ShadowTrafficStats.setMobileTxBytes(mobileTx);
		ShadowTrafficStats.setTotalRxBytes(totalRx);
		ShadowTrafficStats.setTotalTxBytes(totalTx);
	}

	/** Installs an app that holds the INTERNET permission. */
	public static void installNetApp(Context context, String pkg, int uid) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.uid = uid;
		info.requestedPermissions = new String[] { Manifest.permission.INTERNET };
		info.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
		shadowOf(context.getPackageManager()).installPackage(info);
	}
}
