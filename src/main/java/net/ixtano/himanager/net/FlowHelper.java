package net.ixtano.himanager.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;

import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;

/**
 * Helpers of the traffic monitor: app uids and labels, the automatic calibration alarm and SMS,
 * and the server that reads an operator's traffic SMS.
 */
public class FlowHelper {
	/**
	 * The server that reads an operator's traffic SMS; a setting of this key points it elsewhere.
	 */
	public static final String KEY_PARSE_SERVER = "pref_traffic_parse_server";
	private static final String PARSE_SERVER = "http://traffic.parse.example/sms/parse";

	public static int getAppUid(PackageManager pm, String pkgName) throws PackageManager.NameNotFoundException {
		return pm.getApplicationInfo(pkgName, 0).uid;
	}

	/**
	 * The label of an app, or the name given to one of the pseudo packages in specialUidMap.
	 */
	public static String getAppLabel(PackageManager pm, HashMap specialUidMap, ApplicationInfo info) {
		String[] special = (String[]) specialUidMap.get(info.packageName);
		if (special != null) {
			return special[1];
		}
		CharSequence label = pm.getApplicationLabel(info);
		return label == null ? info.packageName : label.toString();
	}

	/**
	 * Sets the alarm that makes AlarmReceiver send the calibration SMS: at the stored time if it is
	 * still ahead, else at the next time the calibration frequency gives, which is then stored.
	 */
	public static void scheduleAutoAdjust(Context context) {
		FlowSettings settings = new FlowSettings(context);
		long next = settings.getLong("pref_next_adjust_flow_check_time", 0);
		if (next <= System.currentTimeMillis()) {
			next = settings.computeNextAdjustFlowTime();
			settings.setNextAdjustFlowCheckTime(next);
		}
		Intent intent = new Intent();
		intent.setClassName(context, "net.ixtano.himanager.receiver.AlarmReceiver");
		intent.setAction("net.ixtano.hiamanger.action.ACTION_AUTO_ADJUST_START");
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, next, pi);
		LogUtil.debug("FlowHelper", "auto adjust at " + next);
	}

	/**
	 * Sends the stored query SMS to the operator for an automatic calibration, then sets the alarm
	 * for the next one. Nothing is sent while no query number or content is stored.
	 */
	public static void sendCorrectionSms(Context context) {
		FlowSettings settings = new FlowSettings(context);
		String number = settings.getFlowAdjustNumberOrDefault("");
		String content = settings.getFlowAdjustContentOrDefault("");
		if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(content)) {
			new LogicSmsQueryTraffic(context).query(new LogicSmsQueryTraffic.QueryCmd(number, content, null, null,
					null, null, null), 0);
		}
		settings.setNextAdjustFlowCheckTime(settings.computeNextAdjustFlowTime());
		scheduleAutoAdjust(context);
	}

	/**
	 * Posts the operator's SMS to the parse server, which answers "state,amount" (state 10: amount
	 * left, 20: amount used, in MB). Returns null when the server cannot be reached or answers
	 * otherwise.
	 */
	public static FlowFromOperator queryFlowFromOperator(String smsBody, Context context) {
		String server = new FlowSettings(context).getString(KEY_PARSE_SERVER, PARSE_SERVER);
		try {
			String resp = HttpTools.post(context, server, smsBody, false);
			if (resp == null) {
				return null;
			}
			String[] parts = resp.trim().split(",");
			FlowFromOperator result = new FlowFromOperator();
			result.flowState = Integer.parseInt(parts[0].trim());
			result.flowAmount = Double.parseDouble(parts[1].trim());
			return result;
		} catch (Exception e) {
			LogUtil.error("FlowHelper", "query flow from operator error", e);
			return null;
		}
	}
}
