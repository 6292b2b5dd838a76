/*
 * Decides whether to show the Splash activity before the first screen and schedules its closing. A
 * splash counter is kept in default shared preferences. The cached ad is checked, and its duration
 * lengthens the display time when it is available.
 */
package net.ixtano.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

public class SplashHelper {
	public static int getShowAction(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_splash_show_action", 0);
	}

	/**
	 * 显示进页面以前的Splash，如果此Activity是应用启动后展示的第一个界面，
	 * 则通过此帮助类显示Splash效果
	 * 
	 * @param activity 当前的Activity
	 * @param appName 应用label
	 * @param logoId 应用logo
	 * @param minTimeToShow splash最短显示时间（毫秒）
	 * @param todayMaxShowTimes splash最大显示次数
	 * @param callback 回调，可为null
	 * @return 现在是否显示或者已经显示了Splash
	 */
	public static boolean showSplash(Activity activity,
			String appName,
            int logoId, long minTimeToShow, int todayMaxShowTimes,
			SplashCallback callback) {
		int splashShowedTimes = SplashHelper.getShowAction(activity);

		// 加载广告，以判断开屏广告是否可以显示
		SplashAdManager splashAdManager = new SplashAdManager(activity);
		net.ixtano.splash.AdData adData = splashAdManager.loadAdData();
		splashAdManager.startAdTask();
		
		// 如果广告可用，更新等待时间为广告的显示时间
		if (adData.isSplashAdAvailable()
				&& minTimeToShow < adData.duration * 1000) {
			// For example, minTimeToShow 2000 with duration 3 becomes 3000, while a longer minimum
			// is kept.
			minTimeToShow = adData.duration * 1000;
		}

		// 只有当广告可显示时，或者splash显示次数未达上限时显示
		if (splashShowedTimes < todayMaxShowTimes || adData.isSplashAdAvailable()) {
			final Intent splashActivity = new Intent(activity,
					Splash.class);

			splashActivity.putExtra("appname", appName);
			splashActivity.putExtra("logo", logoId);
			// Request code 1 matches the finishActivity(1) call in ShowAdUiTask.
			activity.startActivityForResult(splashActivity, 1);

			// A separate thread runs the wait, so the sleep in WaitAndShowTask does not block the
			// UI thread.
			HandlerThread handlerThread = new HandlerThread(
					activity.getPackageName());
			handlerThread.start();

			// 等待延迟时间后，关闭splash
			new Handler(handlerThread.getLooper())
					.post(new WaitAndShowTask(callback, minTimeToShow, activity,
							splashShowedTimes));
			return true;
		}

		return false;
	}

	public static boolean setShowAction(Context context, int action) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_splash_show_action", action).commit();
	}
	
}
