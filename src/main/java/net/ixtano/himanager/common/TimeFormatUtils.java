/*
 * Formats dates and durations for display. formatDate uses the shared date format held by
 * PowerTimerScheduler. The duration methods split a value into hours, minutes and seconds and
 * append labels from arr_time_units_full, where index 0 is seconds, 1 is minutes and 2 is hours.
 * getUnitLabel maps a unit code to an arr_time_sections label.
 */
package net.ixtano.himanager.common;

import android.content.Context;

import java.util.Calendar;

import net.ixtano.himanager.R;
import net.ixtano.himanager.power.PowerTimerScheduler;

/**
 * 时间格式化工具类
 * 
 */
public class TimeFormatUtils {
	/**
	 * 格式化日期为本地的显示方式
	 */
	public static String formatDate(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);

		return PowerTimerScheduler.dateFormat.format(calendar.getTime());
	}

	public static String getUnitLabel(Context context, int unitType) {
		String[] units = context.getResources().getStringArray(R.array.arr_time_sections);
		String unitString = "";

		// Codes 1 to 3 select the first three labels. Any other code returns an empty string.
		if (unitType == 1) {
			unitString = units[0];
		} else if (unitType == 2) {
			unitString = units[1];
		} else if (unitType == 3) {
			unitString = units[2];
		}

		return unitString;
	}

	/**
	 * 格式化时间间隔, 例如1253秒，转换成小时和分钟
	 * 
	 * @param duration 时间（秒）
	 */
	public static String formatDuration(Context context, long duration) {
		String[] units = context.getResources().getStringArray(R.array.arr_time_units_full);
		StringBuilder sb = new StringBuilder();
		// The input is in seconds. 3725 gives 1 hour (remainder 125), then 2 minutes (remainder
		// 5), so the result is "1"+units[2]+"2"+units[1]+"5"+units[0]. Zero parts are skipped, so
		// 0 returns "".
		if (duration >= 3600) {
			int hours = (int) (duration / 3600);
			duration -= hours * 3600;
			sb.append(hours).append(units[2]);
		}
		if (duration >= 60) {
			int min = (int) (duration / 60);
			duration -= min * 60;
			sb.append(min).append(units[1]);
		}
		if (duration > 0) {
			sb.append(duration).append(units[0]);
		}
		return sb.toString();
	}

	public static String formatShortDuration(Context context, long duration) {
		String[] units = context.getResources().getStringArray(R.array.arr_time_units_full);
		StringBuilder sb = new StringBuilder();
		// Same split for milliseconds: 3,725,400 ms gives 1h, 2m and 5s, and the remaining 400 ms
		// is dropped. A value under one second returns "".
		if (duration / (60 * 60 * 1000) >= 1) {
			int hours = (int) (duration / (60 * 60 * 1000));
			sb.append(hours).append(units[2]);
			duration -= (hours * 60 * 60 * 1000);
		}

		if (duration / (60 * 1000) >= 1) {
			int minutes = (int) (duration / (60 * 1000));
			sb.append(minutes).append(units[1]);
			duration -= (minutes * 60 * 1000);
		}

		if (duration / 1000 >= 1) {
			int seconds = (int) (duration / 1000);
			sb.append(seconds).append(units[0]);
		}

		return sb.toString();
	}
}
