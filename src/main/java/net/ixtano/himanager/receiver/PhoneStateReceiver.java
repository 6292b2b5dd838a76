package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.intercepter.CallInterceptor;
import net.ixtano.himanager.intercepter.CallLogManager;
import net.ixtano.himanager.intercepter.CallLogObserver;
import net.ixtano.himanager.intercepter.PhoneNumberNormalizer;
import net.ixtano.himanager.telephony.CallStateParser;
import net.ixtano.himanager.telephony.SlotTypeHelper;

/**
 * Receives PHONE_STATE: a ringing call goes through CallInterceptor while the intercept switch is
 * on. The call-log observer removes a blocked call's entry from the system call log once the phone
 * writes it.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction()))
			return;
		if (new CallStateParser(context, intent).getCallState() != TelephonyManager.CALL_STATE_RINGING)
			return;
		String number = PhoneNumberNormalizer.normalize(
				intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
		if (TextUtils.isEmpty(number)
				|| !new PreferenceHelper(context).getBoolean("key_pref_intercept_setting_intercept_state", true))
			return;
		new CallLogManager(context).registerObserver(new CallLogObserver(new Handler(), context, number));
		new CallInterceptor(context, intent).tryIntercept(number, System.currentTimeMillis(),
				SlotTypeHelper.getSimSlotFromMessage(context, intent));
	}
}
