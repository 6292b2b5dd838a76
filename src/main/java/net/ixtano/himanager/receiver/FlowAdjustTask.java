/*
 * Calibrates the tracked data-flow figure from an operator SMS, on whatever thread runs this task.
 * When the network is up, the SMS text from the receiver goes to FlowHelper for analysis, and a
 * missing or unusable answer falls back to a manual-entry preference screen. A usable answer is
 * mapped to an adjust type and handed to HMDialogPreference.calibrate with the package config. The
 * outcome is then reported through a notification or a dialog. The task reads and rewrites the
 * receiver's shared adjustState.message, and that value decides which of those two outputs is
 * used.
 */
package net.ixtano.himanager.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.NotificationHelper;
import net.ixtano.himanager.net.FlowFromOperator;
import net.ixtano.himanager.net.FlowHelper;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.StatusNotifier;
import net.ixtano.himanager.power.PowerPrefs;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.pref.DialogResult;
import net.ixtano.himanager.ui.pref.HMDialogPreference;

class FlowAdjustTask implements Runnable {

	private final Context context;

	private final FlowPackageInfo config;

	/**
	 * Supplies the SMS text, the pending adjustState message and the preferences; run writes
	 * adjustState.message back into it.
	 */
	final SmsReceiver receiver;

	FlowAdjustTask(SmsReceiver receiver, Context context,
			FlowPackageInfo flowPackageInfo) {
		this.receiver = receiver;
		this.context = context;
		this.config = flowPackageInfo;
	}

	@Override
	public void run() {
		// 获取服务器返回的短信分析结果
		FlowFromOperator responseFromOperator = null;
		// When offline no query is made, so the answer stays null and the manual path below is
		// taken.
		boolean isNetworkValid = HttpTools.isNetworkAvailable(this.context);
		if (isNetworkValid) {
			responseFromOperator = FlowHelper.queryFlowFromOperator(
					this.receiver.smsInfo.content, this.context);
		}
		String[] array = this.context.getResources().getStringArray(
				R.array.adjust_types);
		LogUtil.debug(this, "adjustFlow flowFromOperator"
				+ (responseFromOperator != null));

		// The manual path is taken when there is no answer, the state is zero or negative, or the
		// amount is not above zero; because the test is written as !(x > 0), a NaN amount also
		// lands here.
		if (responseFromOperator == null || responseFromOperator.flowState <= 0
				|| !(responseFromOperator.flowAmount > 0)) {
			// 请求服务期失败或者剩余流量解析为0，则用手动的方法
			String[] array1 = this.context.getResources().getStringArray(
					R.array.adjust_remainder_values);
			ArrayList<String> arrayList = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			for (String type : array) {
				arrayList.add(type);
			}
			for (String value : array1) {
				values.add(value);
			}

			// The pending adjustState message is passed along and the SMS text fills the tip
			// format; the preference key is the same one the failure dialog below uses.
			new DialogHelper(this.context)
					.startPrefListActivity(
							"key_tips_data_flow_adjust",
							this.receiver.adjustState.message,
							MessageFormat
									.format(this.context
											.getString(R.string.adjust_remainder_tip),
											new Object[] { this.receiver.smsInfo.content }),
							R.xml.preferences_adjust,
							this.context.getString(R.string.adjust_flow_msg),
							arrayList, values, this.context.getString(android.R.string.ok),
							this.context.getString(android.R.string.cancel));
			return;
		}
		String adjustValue = "";
		String adjustText = "";
		double adjustData = responseFromOperator.flowAmount;
		LogUtil.debug(this, "返回服务器短信分析结果:" + responseFromOperator.toString()
				+ "adjustData:" + adjustData + "currtime:"
				+ System.currentTimeMillis());
		// Only states 10 and 20 are mapped: 10 gives value "1" with the second adjust_types label,
		// and 20 gives "0" with the first. Any other positive state leaves both strings empty, so
		// calibrate gets an empty adjust value.
		switch (responseFromOperator.flowState) {
		case 10:
			adjustValue = "1";
			adjustText = array[1];
			break;
		case 20:
			adjustValue = "0";
			adjustText = array[0];
			break;
		}
		// calibrate receives the raw amount unchanged; its result supplies both the confirmed flag
		// that picks the branch below and the text placed into the message.
		DialogResult dialogResult = new HMDialogPreference(this.context, null)
				.calibrate(adjustData, adjustValue, this.config);
		// The type label, the amount and the calibration text fill format arguments 0, 1 and 2.
		String message = MessageFormat.format(
				this.context.getString(R.string.adjust_message), new Object[] {
						adjustText, Double.valueOf(responseFromOperator.flowAmount),
						dialogResult.text });
		if (dialogResult.confirmed) {
			// Sent through LocalBroadcastManager, so only receivers registered in this process for
			// this action see it.
			LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("net.ixtano.hiamanger.action.FLOW_ADJUST"));

			// While the query's message is still pending in the status notification (the traffic
			// screen clears it), the result goes to a notification instead of a dialog.
			if (!TextUtils.isEmpty(this.receiver.adjustState.message)) {
				this.receiver.adjustState.message = message;
				// Treated as on when the setting was never saved.
				boolean isNotificationState = this.receiver.preferences
						.getBoolean("setting_show_ongoing_notification",
								true);
				boolean isBatteryState = new PowerPrefs(
						this.context).isBatteryState();
				// The ongoing status notification is updated only when that setting is on and
				// PowerPrefs does not report battery state; otherwise a standalone notification is
				// posted.
				if ((isNotificationState) && (!isBatteryState)) {
					StatusNotifier.getInstance(this.context).updateWithTicker(
							this.receiver.adjustState.message);
				} else {
					NotificationHelper notificationHelper = new NotificationHelper(
							this.context);
					// Id 10000 is cancelled before it is reposted, so at most one notification
					// stands under that id.
					notificationHelper.cancelNotification(10000);
					notificationHelper.showNotification(
							SmsReceiver.createContentIntent(this.context), 10000,
							R.drawable.ic_menu_notification, message, this.context
									.getString(R.string.app_name), message, false, true);
				}
				// Cleared as the traffic screen does, so the next result goes to a dialog unless a
				// new query is pending.
				this.receiver.adjustState.message = "";
			} else {
				new DialogHelper(this.context).startDialogActivity(
								this.context.getString(R.string.adjust_title),
								message, 0, "", "", "", Boolean.valueOf(false),
								this.context.getString(android.R.string.ok), "");
			}
			// Runs after either output on the confirmed path.
			StatusNotifier.getInstance(this.context).updateFlowNotification();
		} else {
			// For a refused calibration, the message is followed by the failure text; the dialog
			// carries the manual screen's preference key and a manual-adjust button label.
			new DialogHelper(this.context).startDialogActivity(
							this.context.getString(R.string.adjust_fail_title),
							MessageFormat.format("{0},{1}", new Object[] {
									message,
									this.context.getString(R.string.adjust_fail_msg) }), 0,
							"", "", "key_tips_data_flow_adjust",
							Boolean.valueOf(false),
							this.context.getString(R.string.adjust_manual),
							this.context.getString(android.R.string.cancel));
		}
	}
}
