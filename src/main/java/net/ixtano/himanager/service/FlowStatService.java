/*
 * Keeps traffic monitoring running as a started foreground service. Each onStartCommand runs
 * initApp and then moves the service to the foreground, and START_STICKY asks the system to
 * restart the service after it is killed. initApp starts FlowMonitor, starts the firewall monitor
 * only in the enabled no-root whitelist mode, saves APN state when none is stored, and refreshes
 * the flow notification. onDestroy cancels monitor updates, refreshes the notification and leaves
 * the foreground.
 */
package net.ixtano.himanager.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.lang.reflect.Method;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.net.ApnHelper;
import net.ixtano.himanager.net.ApnStateHelper;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallMonitor;
import net.ixtano.himanager.net.FlowMonitor;
import net.ixtano.himanager.net.StatusNotifier;

/**
 * 3g 流量统计服务,流量防火墙
 * */
public class FlowStatService extends Service {
	private static final int FOREGROUND_SERVICE_ID = 9999;

	// 兼容旧版本 API 的前台 service 设置
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void stopForegroundCompat() {
		// Calls stopForeground(true) through reflection. Any failure, including a missing method,
		// switches to trying setForeground(false), and errors there are ignored.
		boolean isApi7Up = true;
		try {
			Method mSetForeground1 = getClass().getMethod("stopForeground",
					new Class[] { boolean.class });
			mSetForeground1.invoke(this, true);
		} catch (Exception ex) {
			isApi7Up = false;
		}

		if (!isApi7Up) {
			// Warning: old method
			try {
				Method mSetForeground = getClass().getDeclaredMethod(
						"setForeground", new Class[] { boolean.class });
				mSetForeground.invoke(this, false);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Looks up startForeground(int, Notification) by reflection and calls it with
	 * FOREGROUND_SERVICE_ID and a blank Notification. If the lookup or the call throws, it falls
	 * back to setForeground(true) and ignores any error.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void startForegroundCompat() {
		boolean isApi5Up = true;
		try {
			Method mSetForeground1 = getClass().getMethod("startForeground",
					new Class[] { int.class, Notification.class });
			mSetForeground1.invoke(this, FOREGROUND_SERVICE_ID,
					new Notification());
		} catch (Exception ex) {
			isApi5Up = false;
		}

		if (!isApi5Up) {
			try {
				Method mSetForeground = getClass().getMethod("setForeground",
						new Class[] { boolean.class });
				mSetForeground.invoke(this, true);
			} catch (Exception e) {
			}
		}
	}

	private void initApp() {
		HiManagerApplication app = (HiManagerApplication) getApplication();
		FlowMonitor.start(app);
		// equals is called on the literal, so a null mode simply gives false. The firewall monitor
		// starts only when both conditions hold.
		if (DataSyncChecker.isEnabled(app) && "norootwhitelist".equals(DataSyncChecker.getMode(app))) {
			FirewallMonitor.startMonitor(app);
		}

		ApnStateHelper.saveStateIfAbsent(app);
		// A change of the preferred APN puts the locked APN and data switch back.
		ApnHelper.registerPreferredApnObserver(app);

		StatusNotifier.getInstance(app).updateFlowNotification();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind and the service runs only when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CommonUtils.loadTestMode(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		FlowMonitor.cancelUpdate();
		StatusNotifier.getInstance(this).updateFlowNotification();
		stopForegroundCompat();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Legacy start path; not called while onStartCommand is overridden.
		initApp();
		startForegroundCompat();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.debug(this, "startHiManagerService onStartCommand");
		initApp();
		startForegroundCompat();
		return START_STICKY;
	}
}
