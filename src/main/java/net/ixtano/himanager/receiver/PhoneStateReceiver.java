package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.calllog.IpDialerConfig;
import net.ixtano.himanager.calllog.IpWhitelistDao;
import net.ixtano.himanager.intercepter.CallInterceptor;
import net.ixtano.himanager.intercepter.CallLogManager;
import net.ixtano.himanager.intercepter.CallLogObserver;
import net.ixtano.himanager.intercepter.PhoneNumberNormalizer;
import net.ixtano.himanager.telephony.CallStateParser;
import net.ixtano.himanager.telephony.SlotTypeHelper;
import net.ixtano.himanager.ui.communication.CallerLocView;

/**
 * Receives PHONE_STATE: a ringing call shows the caller's location window, which idle hides, and
 * goes through CallInterceptor while the intercept switch is on. The call-log observer removes a
 * blocked call's entry from the system call log once the phone writes it. NEW_OUTGOING_CALL: with
 * auto IP dialing on, a number in another area and not on the IP list is dialed with the IP prefix.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			String dialed = getResultData();
			IpDialerConfig dialer = new IpDialerConfig(context);
			if (!TextUtils.isEmpty(dialed) && dialer.isAutoIpDialerEnabled() && dialer.needsIpPrefix(dialed)
					&& !new IpWhitelistDao(context).containsPhone(dialed))
				setResultData(dialer.buildDialNumber(dialed));
			return;
		}
		if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction()))
			return;
		int state = new CallStateParser(context, intent).getCallState();
		if (state == TelephonyManager.CALL_STATE_IDLE)
			CallerLocView.getInstance(context.getApplicationContext()).hide();
		if (state != TelephonyManager.CALL_STATE_RINGING)
			return;
		String number = PhoneNumberNormalizer.normalize(
				intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
		if (TextUtils.isEmpty(number))
			return;
		CallerLocView.getInstance(context.getApplicationContext()).showForNumber(number);
		if (!new PreferenceHelper(context).getBoolean("key_pref_intercept_setting_intercept_state", true))
			return;
		new CallLogManager(context).registerObserver(new CallLogObserver(new Handler(), context, number));
		new CallInterceptor(context, intent).tryIntercept(number, System.currentTimeMillis(),
				SlotTypeHelper.getSimSlotFromMessage(context, intent));
	}
}
