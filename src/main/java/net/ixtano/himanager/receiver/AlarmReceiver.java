/*
 * Dispatches alarm broadcasts by action string to housekeeping jobs. These cover task cleaning at
 * intervals, on screen off or at a set time; restarting background services with an SMS traffic
 * query command; pruning intercept and notification logs; updating the ad list; sending a flow
 * correction SMS; and refreshing flow monitoring at day end. The action strings all differ, so at
 * most one branch runs per broadcast even though most checks are separate ifs.
 */
package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.adblock.AdBankUpdateScheduler;
import net.ixtano.himanager.adblock.NotificationRecorder;
import net.ixtano.himanager.autoclean.TaskAutoCleaner;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.intercepter.InterceptLogCleaner;
import net.ixtano.himanager.net.FlowHelper;
import net.ixtano.himanager.net.FlowMonitor;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.net.LogicSmsQueryTraffic;

/**
 * 接收由AlarmManager发出的时间提醒动作。<br/>
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CommonUtils.loadTestMode(context);

		String action = intent.getAction();
		LogUtil.debug("AlarmReceiver", "action-->" + intent.getAction());
		// Fetched for every action, including ones that do no cleaning.
		TaskAutoCleaner cleaner = TaskAutoCleaner.getInstance(context);

		// 定期执行、锁屏执行的清理任务
		if ("action_clean_repeat".equals(action)) {
			cleaner.triggerIntervalClean();
			// A repeat alarm triggers both the interval clean and the screen-off clean, in that
			// order.
			cleaner.triggerScreenOffClean();
		}

		// 定时执行清理任务
		if ("action_clean_at_time".equals(action)) {
			cleaner.cleanAtTime();
		}
		// 重启流量监控
		if ("action_restart_service".equals(action)) {
			LogUtil.debug(this, "ACTION_RESTART_SERVICE");
			// The application context must be a HiManagerApplication. The query command from the
			// intent, which may be null, is stored on it before services start.
			HiManagerApplication app = (HiManagerApplication) context
					.getApplicationContext();
			LogicSmsQueryTraffic.QueryCmd cmd = intent
					.getParcelableExtra("extra_sms_traffic_querycmd");
			app.setQueryCmd(cmd);
			ServiceLauncher.startServices(app, true);
		}
		if ("action_clean_intercept_logs".equals(action)) {
			new InterceptLogCleaner(context).cleanExpiredLogs();
		}

		if ("action_clean_overtime_notify_logs".equals(action)) {
			new NotificationRecorder(context).startBackgroundCleanup();
		}

		if ("action_update_ad_bank".equals(action)) {
			LogUtil.info(context, "Receiver ACTION_UPDATE_AD_BANK ");
			AdBankUpdateScheduler.postAdBankUpdate(context);
		} else if ("net.ixtano.hiamanger.action.ACTION_AUTO_ADJUST_START".equals(action)) {
			// 是否有套餐
			FlowPackageInfo packageInfo = FlowStatsManager.getInstance(context).findCurrentPackageInfo();
			FlowSettings settings = new FlowSettings(context);
			boolean flowServiceEnabled = settings.getBoolean(
					"pref_enable_flow_service", true);
			boolean isPackageSetuped = packageInfo != null;

			boolean hasNetwork = HttpTools.isNetworkAvailable(context);
			// The no-network flag is set before the other checks, so it is set even with no
			// package or with the service off. ConnectionReceiver sends the SMS and clears the
			// flag once a network is available.
			if (!hasNetwork) { // 自动流量校正没网标志
				settings.setNextAdjustFlowNotNetwork(true);
			}
			// The correction SMS needs all three conditions: a current package, an available
			// network, and the "pref_enable_flow_service" preference, which defaults to true.
			if (!isPackageSetuped || !hasNetwork || !flowServiceEnabled) {
				LogUtil.debug(context, "取消发送校正短信:流量监控打开:" + flowServiceEnabled
						+ "套餐是否设置好：" + isPackageSetuped);
			} else { // 发送短信逻辑
				FlowHelper.sendCorrectionSms(context);
			}
		}
		
		if ("ACTION_DAILY_END_UPDATE_FLOW".equals(action)) {
			FlowSettings settings = new FlowSettings(context);
			// This branch reads the enabled state through isFlowServiceEnabled, not through the
			// raw preference key used in the auto-adjust branch.
			boolean flowServiceEnabled = settings.isFlowServiceEnabled();
			if (flowServiceEnabled) {
				LogUtil.debug(this, ">>>>>>>>>forceUpdateAllSession");
				FlowMonitor.init(context);
			}
		}
	}

}
