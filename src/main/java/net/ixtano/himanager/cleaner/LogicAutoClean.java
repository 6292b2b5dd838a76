/*
 * Schedules and cancels the repeating alarm that starts AutoCleanTrashService, and builds the text
 * that sums up the auto-clean settings. Timing comes from LogicSettingHelper. registAutoCleanAlarm
 * is the entry point: it clears any old alarm and sets a new one only when the feature is enabled.
 */
package net.ixtano.himanager.cleaner;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.power.PowerTimerScheduler;
import net.ixtano.himanager.service.AutoCleanTrashService;

/**
 * 定时清理辅助类
 */
public class LogicAutoClean {
	/**
	 * Start and cancel both build this same service intent with request code 0, so they refer to
	 * one PendingIntent. FLAG_CANCEL_CURRENT cancels any existing PendingIntent before a new one
	 * is made.
	 */
	static PendingIntent getPendingIntent(Context context) {
		Intent intent = new Intent(context, AutoCleanTrashService.class);
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	public static void startAutoCleanAlarm(final Context context) {
		final PowerTimerScheduler ts = new PowerTimerScheduler(
				context.getApplicationContext());
		LogicSettingHelper p = new LogicSettingHelper(context);
		ts.setRepeatingAlarm(getPendingIntent(context),
				p.getNextCleanTime(), p.getCleanTimeFreq());
	}

	public static void cancelAutoCleanAlarm(final Context context) {
		LogUtil.debug(context, "LogicAutoClean cancelAutoCleanAlarm");
		final PowerTimerScheduler ts = new PowerTimerScheduler(
				context.getApplicationContext());

		ts.cancelAlarm(getPendingIntent(context));
		// Also stops the service if it is running, not only the pending alarm.
		context.stopService(new Intent(context, AutoCleanTrashService.class));
	}
	
	public static void registAutoCleanAlarm(Context ctx){
		LogicSettingHelper p = new LogicSettingHelper(ctx);
		// Cancelling first means that when the setting is off, no alarm from an earlier call is
		// left behind.
		cancelAutoCleanAlarm(ctx.getApplicationContext());
		if (p.getAutoCleanState()) {
			startAutoCleanAlarm(ctx.getApplicationContext());
		}
	}

	public static String getAutoCleanDetail(final Context context) {

		LogicSettingHelper helper = new LogicSettingHelper(context);

		String autoFreqAry[] = context.getResources().getStringArray(
				R.array.auto_clean_freq);

		StringBuilder sb = new StringBuilder();
		List<String> strList = new ArrayList<String>();

		// the preference keys are resource ids in string form
		if (helper.getBoolean(String
				.valueOf(R.id.auto_clean_cache_switch), false)) {
			strList.add(context.getString(R.string.auto_clean_included_1));
		}

		if (helper.getBoolean(String
				.valueOf(R.id.auto_clean_history_switch), false)) {
			strList.add(context.getString(R.string.auto_clean_included_2));
		}

		if (helper.getBoolean(String
				.valueOf(R.id.auto_clean_trash_switch), false)) {
			strList.add(context.getString(R.string.auto_clean_included_3));
		}

		// Joins the enabled items with commas; for example, cache and trash on gives item 1,item
		// 3. With none on, the auto_clean_included_4 string is used instead.
		for (int i = 0; i < strList.size(); i++) {
			sb.append(strList.get(i));
			if (i != strList.size() - 1) {
				sb.append(",");
			}
		}
		if (sb.length() == 0) {
			sb.append(context.getString(R.string.auto_clean_included_4));
		}

		String[] autoCleanTimes = context.getResources().getStringArray(
				R.array.auto_clean_times);
		// The stored index must fall within auto_clean_times, and that entry must parse as a long,
		// or this throws. The value is formatted as HH:mm in the default time zone.
		long cleanTme = Long.parseLong(autoCleanTimes[helper
				.getAutoCleanStartTimeIndex()]);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm",
				Locale.getDefault());

		return context.getString(
				R.string.auto_clean_detail,
				context.getString(helper.getAutoCleanState() ? R.string.auto_clean_state_enable
						: R.string.auto_clean_state_disable),
				context.getString(R.string.auto_clean_start_time,
						format.format(cleanTme)),
				autoFreqAry[helper.getAutoCleanFreqIndex()],
				sb.toString());
	}
}
