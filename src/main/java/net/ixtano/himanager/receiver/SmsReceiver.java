package net.ixtano.himanager.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.intercepter.MessageLogRecord;
import net.ixtano.himanager.intercepter.SmsInterceptor;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.net.LogicSmsQueryTraffic;
import net.ixtano.himanager.telephony.SmsIntentParser;
import net.ixtano.himanager.ui.net.NetMain;

/**
 * Registered by HiManagerService for SMS_RECEIVED at the highest priority: every incoming message
 * goes through SmsInterceptor, and an intercepted one is kept from the receivers after this one.
 */
public class SmsReceiver extends BroadcastReceiver {

	/** The received SMS, the query awaiting the operator's reply, and the settings FlowAdjustTask reads. */
	MessageLogRecord smsInfo;
	LogicSmsQueryTraffic.QueryCmd adjustState;
	PreferenceHelper preferences;

	/**
	 * Opens the traffic screen, where the reply to a traffic query SMS is shown.
	 */
	public static Intent createQueryIntent(Context context) {
		Intent intent = new Intent(context, NetMain.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static PendingIntent createContentIntent(Context context) {
		return PendingIntent.getActivity(context, 0, createQueryIntent(context),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction()))
			return;
		// A null slot lets the parser guess it from the broadcast's extras.
		MessageLogRecord record = new SmsIntentParser(context, intent).parse(null);
		if (record == null) {
			LogUtil.info("SmsReceiver", "sms parse return null");
			return;
		}
		// A reply from the number of the pending traffic query calibrates the data plan.
		HiManagerApplication app = (HiManagerApplication) context.getApplicationContext();
		adjustState = app.getQueryCmd();
		if (adjustState != null && PhoneNumberUtils.compare(context, adjustState.number, record.phoneNumber)) {
			smsInfo = record;
			preferences = new PreferenceHelper(context);
			app.getBackgroundHandler().getSecondaryHandler().post(new FlowAdjustTask(this, context,
					FlowStatsManager.getInstance(context).findCurrentPackageInfo()));
		}
		if (new SmsInterceptor(context).handleSms(record)) {
			// Only has an effect on an ordered broadcast.
			abortBroadcast();
		}
	}
}
