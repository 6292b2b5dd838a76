/*
 * Foreground service that owns the app's runtime listeners. onCreate goes to the foreground and
 * then calls initReceivers. initReceivers registers the SMS and screen receivers, refreshes the
 * default notification, starts the auto-clean and shake helpers, enables receivers, registers
 * widgets and sets up the battery receiver from PowerPrefs. onStartCommand does no work and
 * returns START_STICKY, so setup runs once per service instance. onDestroy unregisters the
 * receivers, stops the helper and unregisters the widgets.
 */
package net.ixtano.himanager.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.lang.reflect.Method;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.ComponentHelper;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.autoclean.AutoCleanHelper;
import net.ixtano.himanager.autoclean.ShakeHelper;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.net.StatusNotifier;
import net.ixtano.himanager.power.LogicPowerMode$BatteryStateReceiver;
import net.ixtano.himanager.power.PowerPrefs;
import net.ixtano.himanager.receiver.ScreenReceiver;
import net.ixtano.himanager.receiver.SmsReceiver;
import net.ixtano.himanager.ui.widgets.WidgetRegistrar;

public class HiManagerService extends Service {
	/**
	 * Held so that onDestroy can unregister exactly the instances registered in initReceivers. The
	 * null checks there cover a service destroyed before setup finished.
	 */
	private ScreenReceiver screenReceiver = null;
	private SmsReceiver smsReceiver = null;
	private LogicPowerMode$BatteryStateReceiver batteryReceiver;

	/**
	 * Created lazily in initReceivers. onDestroy also creates one if it is missing, so stop can
	 * always be called.
	 */
	private AutoCleanHelper keepAliveHelper;

	private HiManagerApplication app;

	private void initReceivers() {
		CommonUtils.loadTestMode(this);
		screenReceiver = new ScreenReceiver();

		smsReceiver = new SmsReceiver();
		IntentFilter smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE gives this receiver the highest priority among receivers of the
		// ordered SMS_RECEIVED broadcast.
		smsFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, smsFilter);

		// One filter carries both SCREEN_OFF and SCREEN_ON, so a single receiver gets both events.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, filter);
		LogUtil.debug(this, "HiManagerService Screen Receiver");

		app = (HiManagerApplication) getApplication();
		StatusNotifier.getInstance(app).updateDefault();

		if (keepAliveHelper == null)
			keepAliveHelper = new AutoCleanHelper(this);
		keepAliveHelper.start();

		ComponentHelper.enableReceivers(getApplicationContext());

		new ShakeHelper(getApplicationContext()).start();
		WidgetRegistrar.registerAllWidgets(this);

		updateBatteryReceiver();

	}

	/**
	 * Registers a new battery receiver when PowerPrefs has battery state on, and otherwise
	 * unregisters the existing receiver if there is one. It runs only from initReceivers, so this
	 * happens once per service instance.
	 */
	private void updateBatteryReceiver() {
		PowerPrefs powerPrefs = new PowerPrefs(this);
		if (powerPrefs.isBatteryState()) {
			batteryReceiver = new LogicPowerMode$BatteryStateReceiver(this);
			batteryReceiver.register();
		} else {
			if (batteryReceiver != null) {
				batteryReceiver.unregister();
			}
		}
	}

	// 兼容旧版本 API 的前台 service 设置
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void stopForegroundCompat() {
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

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void startForegroundCompat() {
		boolean isApi5Up = true;
		try {
			Method mSetForeground1 = getClass().getMethod("startForeground",
					new Class[] { int.class, Notification.class });
			// Uses the same reflection fallback as FlowStatService, with the foreground id 9999
			// written inline.
			mSetForeground1.invoke(this, 9999, new Notification());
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

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 将 service 设置在前台运行
		startForegroundCompat();
		initReceivers();
		LogUtil.debug(this, "startHiManagerService onCreate");
	}

	@Override
	public void onDestroy() {
		LogUtil.debug("HimanagerService ", "onDestroy====>");
		stopForegroundCompat();

		// 释放屏幕关闭／打开通知
		if (screenReceiver != null)
			unregisterReceiver(screenReceiver);
		// 释放短信通知
		if (smsReceiver != null)
			unregisterReceiver(smsReceiver);
		// 释放电池通知
		if (batteryReceiver != null)
			batteryReceiver.unregister();
		if (keepAliveHelper == null)
			keepAliveHelper = new AutoCleanHelper(this);
		keepAliveHelper.stop();

		WidgetRegistrar.unregisterAllWidgets(this);

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.debug(this, "startHiManagerService onStartCommand");
		// Start requests do no work of their own, because setup already ran in onCreate.
		return START_STICKY;
	}
}
