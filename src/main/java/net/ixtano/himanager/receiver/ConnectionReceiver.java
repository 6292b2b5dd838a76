/*
 * Makes sure background services are running for every broadcast received. For connectivity
 * changes it also checks wifi disconnection for power modes, retries the uninstaller list, checks
 * push and, when the flow service is on, restarts flow statistics. It then finishes a flow
 * correction SMS that was put off for lack of network.
 */
package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import net.ixtano.common.push.PushHelper;
import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.net.FlowHelper;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatManager;
import net.ixtano.himanager.power.LogicPowerMode;
import net.ixtano.himanager.softmng.UninstallerAgent;

/**
 * 网络连接接收类
 */
public class ConnectionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		LogUtil.debug(ctx, "ConnectionReceiver action:" + intent.getAction());
		
		// This runs before the action is checked, so every broadcast this receiver gets starts
		// services.
		ServiceLauncher.startServices(ctx);

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// Wifi状态改变
			LogicPowerMode.checkWifiDisconnected(ctx);
			// 强制重试软件管理未安装列表
			UninstallerAgent.startRetry(ctx);
			PushHelper.checkPush(ctx,1);
			FlowSettings flowSettings = new FlowSettings(ctx);
			if (flowSettings.isFlowServiceEnabled()) {
				//检测流量统计长时间deactive情况
				FlowStatManager.getInstance(ctx).startService2();
			}

			FlowSettings settings = new FlowSettings(ctx);
			LogUtil.debug(this, "getAlarmAdjustNoNetwork: " + settings.isNextAdjustFlowNotNetwork());
			// Both a live network and the stored no-network flag are needed; the flag is set only
			// when an auto-adjust alarm found no network.
			if (HttpTools.isNetworkAvailable(ctx) && settings.isNextAdjustFlowNotNetwork()) { // 有网，并且设了没网标志
				FlowHelper.sendCorrectionSms(ctx);
				// Clearing the flag after sending limits each deferred correction to one SMS;
				// otherwise every later connectivity change would send again.
				settings.setNextAdjustFlowNotNetwork(false); // 发完后，把无网标记设置为false
			}
		}
	}
}
