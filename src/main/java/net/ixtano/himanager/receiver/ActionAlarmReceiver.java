/*
 * Applies the power mode of the BeanPowerTimer carried under the "action" extra. The boolean
 * "from" extra separates two sources. When it is true, the mode is applied whatever the timer's
 * day or enabled flag, and a wifi-close tip may follow. Otherwise the timer must be scheduled
 * today and enabled for its mode to be applied; the next timer is then scheduled, and a dialog
 * names the current mode and the next one. The "need_dialog" extra, default true, can suppress
 * either dialog.
 */
package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.power.BeanPowerTimer;
import net.ixtano.himanager.power.LogicPowerMode;
import net.ixtano.himanager.power.PowerTimerScheduler;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 接收由AlarmManager及其它系统Broadcast发出的时间提醒动作。<br/>
 * 此类实现了基于AlarmManager及平台提供的事件触发模式管理。<br/>
 */
public class ActionAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CommonUtils.loadTestMode(context);

		// The intent must carry an extras bundle holding a BeanPowerTimer under "action"; neither
		// the bundle nor the timer is checked for null before use.
		BeanPowerTimer currMode = intent.getExtras().getParcelable("action");
		boolean needDialog = intent.getBooleanExtra("need_dialog", true);
		boolean fromWifiClose = intent.getBooleanExtra("from", false);
		LogUtil.debug(context, "ActionAlarmReceiver from=" + fromWifiClose + ",currMode="
				+ currMode.modeId + " enable " + currMode.enabled);

		// 检查闹钟设置时是否在有效日期
		if (!currMode.isScheduledToday() && !fromWifiClose) {
			LogUtil.debug(context,
					"ActionAlarmReceiver not in weekday");
			return;
		}

		// This reduces to fromWifiClose or enabled == 1. A disabled timer on the normal path still
		// reaches scheduleNext below; only its mode is not applied.
		if (fromWifiClose || (!fromWifiClose && currMode.enabled == 1)) {
			// 更新模式
			new LogicPowerMode(context).applyTimer(currMode);
		}

		if (fromWifiClose) { // 是否是wifi自动关闭触发的提醒
			if (needDialog) {
				new DialogHelper(context)
						.startDialogActivity(
								context.getString(R.string.alarm_disable_wifi_title),
								context.getString(R.string.alarm_disable_wifi_about_msg),
								0,
								"",
								context.getString(R.string.dia_msg_donot_shown),
								"pref_tips_auto_wifi_close", true,
								context.getString(android.R.string.ok),
								context.getString(R.string.btn_cancel));
			}
		} else { // 正常的定时器触发提醒
			// The next timer is scheduled on every normal trigger that passes the day check,
			// whether or not a dialog is shown.
			BeanPowerTimer next = new PowerTimerScheduler(
					context).scheduleNext(false);// 获取下个定时器
			if (needDialog) {
				StringBuilder sb = new StringBuilder();
				// With no next timer, sb stays empty and the dialog is still started, with an
				// empty message.
				if (next != null) {
					sb.append(context.getString(R.string.msg_alarm_action_start))
							.append(currMode.modeName).append("\n");
					sb.append(context.getString(
							R.string.msg_alarm_action_next,
							PowerTimerScheduler
									.dateFormat
									.format(new Date(next.timeMillis)), next.modeName));
				}
				new DialogHelper(context)
						.startDialogActivity(
								context.getString(R.string.tips_mode_change),
								sb.toString(),
								0,
								"",
								context.getString(R.string.dia_msg_donot_shown),
								"pref_tips_network_change_for_schedule_switch", true,
								context.getString(android.R.string.ok),
								context.getString(R.string.btn_cancel));
			}
		}
	}

}
