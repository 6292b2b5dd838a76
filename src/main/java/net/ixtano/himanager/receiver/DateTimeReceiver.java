/*
 * Re-arms the automatic flow correction timer after a time or date change broadcast.
 */
package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.net.FlowHelper;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.power.PowerTimerScheduler;

/**
 * 用于处理时间、日期设置的相关广播。当系统时间改变时，自动流量校正定时器需要重新设定。
 */
public class DateTimeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.debug(this, "DateTimeReceiver:" + intent.getAction());

		FlowSettings settings = new FlowSettings(context);
		long next = settings.getLong(
				"pref_next_adjust_flow_check_time", 0);
		// 如果以前有设定定时器（下次校正时间大于现在的时间），重新设定上校正定时器
		if (next > System.currentTimeMillis()) {
			LogUtil.debug(this, "重新设定自动流量校正定时器:" + intent.getAction());
			// The stored time is cut to the minute and saved back before scheduleAutoAdjust is
			// called.
			next = new PowerTimerScheduler(context).truncateToMinute(next);
			settings.setNextAdjustFlowCheckTime(next);
			FlowHelper.scheduleAutoAdjust(context);
		}

	}

}
