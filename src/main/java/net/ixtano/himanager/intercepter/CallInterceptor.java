/*
 * Decides whether an incoming call is blocked, using the intercept mode and lists from
 * InterceptPolicy, and logs each block into CallLogStore. tryIntercept calls shouldIntercept and
 * stores the verdict per number in BooleanFlagStore, which CallLogObserver reads to delete the
 * system call-log entry. On a block it ends the call and broadcasts a log-change action.
 * shouldIntercept reads the mode ids from the intercept_modes resource array. Every block is
 * recorded through recordIntercept with a reason code (1, 3 or 5) before it returns true.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import net.ixtano.himanager.R;
import net.ixtano.himanager.net.StatusNotifier;
import net.ixtano.himanager.telephony.CallLogHelper;
import net.ixtano.himanager.telephony.SimSlot;

public class CallInterceptor extends InterceptPolicy {
	private CallLogStore recordStore;
	private Intent intent;

	public CallInterceptor(Context ctx, Intent intent) {
		super(ctx);
		this.intent = intent;
		recordStore = new CallLogStore(ctx);
	}

    /**
     * Builds one intercept record. type holds the elapsed milliseconds since the call, narrowed to
     * int and clamped at zero: timeToCheck 1000 and now 1750 give 750. read holds the reason code.
     * kind is 1 only for SIM2, so a null slot counts as 0.
     */
    public void recordIntercept(String phoneNumber, int mode, long timeToCheck, long now, SimSlot simSlot) {
    	CallLogRecord record = new CallLogRecord();
    	record.phoneNumber = phoneNumber;
    	record.timeMillis = timeToCheck;
    	record.status = 0;
    	record.type = ((int)(now - timeToCheck) > 0) ? ((int)(now - timeToCheck)) : 0;
    	record.read = mode;
    	record.kind = (simSlot != null && simSlot == SimSlot.SIM2) ? 1 : 0;
    	recordStore.insertCallLog(record);
    }

	public boolean tryIntercept(String phoneNumber, long calledAt, SimSlot simSlot) {
		boolean shouldBlock = shouldIntercept(phoneNumber, calledAt, simSlot);
		// The flag is written for both outcomes, so a false verdict replaces any earlier true one
		// for the same number.
		BooleanFlagStore.setFlag(phoneNumber, shouldBlock);
		if (shouldBlock) {
			CallLogHelper.endAllCalls(context);
			// Uses the intent passed to the constructor; the local intent declared below shadows
			// this field only for the broadcast.
			CallLogHelper.endCallForSim(context, intent);
			String brand = Build.MANUFACTURER;
			String model = Build.MODEL;

			// device-specific workarounds
			if (brand.contains("ZTE") && model.contains("N983")) {
				// Extra end-call step applied only when both substring tests on the manufacturer
				// and model match.
				CallLogHelper.endCallMsim(context, intent);
			}

			if (brand.contains("HUAWEI") && model.contains("C8813D")) {
				CallLogHelper.endCallForSim(context, intent);
			}

			Intent intent = new Intent(
					"action_call_intercept_log_change");
			context.sendBroadcast(intent);
			StatusNotifier notifier = StatusNotifier.getInstance(context.getApplicationContext());
			notifier.updateCallIntercepted();
		}
		return shouldBlock;
	}

	public boolean shouldIntercept(String phoneNumber, long calledAt, SimSlot simSlot) {
		boolean isContact = isContact(phoneNumber);
		int interceptMode = getInterceptMode();
		// The array must hold at least seven entries. Their order, not their values, decides which
		// mode is which, and a shorter array throws at these index reads.
		int supportedModes[] = context.getResources().getIntArray(R.array.intercept_modes);
		int SMART_MODE = supportedModes[0];
		int BLOCK_ALL_MODE = supportedModes[1];
		int ALLOW_ALL_MODE = supportedModes[2];
		int REJECT_STRANGER_MODE = supportedModes[3];
		int DISCONNECT_ALL_MODE = supportedModes[4];
		int NO_INTERCEPT_MODE = supportedModes[5];
		int CUSTOM_MODE = supportedModes[6];

		boolean shouldBlock = false;
		// A mode whose rules match nothing falls out of this chain to the short-ring check at the
		// end, as does a mode value equal to none of the seven. Only NO_INTERCEPT_MODE and the
		// early returns skip that check.
		if (interceptMode == SMART_MODE) {
			if (isWhitelisted(phoneNumber))
				return false;
			if (isBlockingCalls(phoneNumber)) {
				shouldBlock = true;
				recordIntercept(phoneNumber, 1, calledAt, System.currentTimeMillis(), simSlot);
				return shouldBlock;
			}
		} else if (interceptMode == BLOCK_ALL_MODE) {
			if (isBlockingCalls(phoneNumber)) {
				shouldBlock = true;
				recordIntercept(phoneNumber, 1, calledAt, System.currentTimeMillis(), simSlot);
				return shouldBlock;
			}
		} else if (interceptMode == ALLOW_ALL_MODE) {
			if (!isWhitelisted(phoneNumber)) {
				shouldBlock = true;
				recordIntercept(phoneNumber, 5, calledAt, System.currentTimeMillis(), simSlot);
				return shouldBlock;
			}
		} else if (interceptMode == REJECT_STRANGER_MODE) {
			if (!isContact) {
				shouldBlock = true;
				recordIntercept(phoneNumber, 5, calledAt, System.currentTimeMillis(), simSlot);
				return shouldBlock;
			}
		} else {
			if (interceptMode == DISCONNECT_ALL_MODE) {
				shouldBlock = true;
				recordIntercept(phoneNumber, 5, calledAt, System.currentTimeMillis(), simSlot);
				return shouldBlock;
			} else if (interceptMode == NO_INTERCEPT_MODE) {
				return false;
			} else if (interceptMode == CUSTOM_MODE) {
				// Each custom preference governs one category. When it is true, matching numbers
				// are let through at once. When it is false, matching numbers are blocked: for the
				// blacklist step these are the numbers isBlockingCalls accepts, logged with code
				// 1, and code 5 is used otherwise. The steps run in the order whitelist,
				// blacklist, contact, stranger. With the contact and stranger preferences both
				// true, every number returns before the short-ring check.
				boolean result;
				result = prefs.getBoolean("key_intercept_setting_defined_model_wlist", true);
				if (result) {
					if (isWhitelisted(phoneNumber))
						return false;
				} else if (isWhitelisted(phoneNumber)) {
					shouldBlock = true;
					recordIntercept(phoneNumber, 5, calledAt, System.currentTimeMillis(), simSlot);
					return shouldBlock;
				}
				result = prefs.getBoolean("key_pref_intercept_setting_defined_model_blist", false);
				if (result) {
					if (isBlacklisted(phoneNumber))
						return false;
				} else if (isBlockingCalls(phoneNumber)) {
					shouldBlock = true;
					recordIntercept(phoneNumber, 1, calledAt, System.currentTimeMillis(), simSlot);
					return shouldBlock;
				}
				result = prefs.getBoolean("key_pref_intercept_setting_defined_model_contact", true);
				if (result) {
					if (isContact)
						return false;
				} else if (isContact) {
					shouldBlock = true;
					recordIntercept(phoneNumber, 5, calledAt, System.currentTimeMillis(), simSlot);
					return shouldBlock;
				}
				result = prefs.getBoolean("key_pref_intercept_setting_defined_model_stranger", true);
				if (result) {
					if (!isContact)
						return false;
				} else if (!isContact) {
					shouldBlock = true;
					recordIntercept(phoneNumber, 5, calledAt, System.currentTimeMillis(), simSlot);
					return shouldBlock;
				}
			}

		}
		boolean result = prefs.getBoolean(
				"key_pref_intercept_setting_intercept_short_ring",
				true);
		// The short-ring rule is on by default. A non-contact number for which
		// CallLogStore.isCallIntercepted reports true is blocked with code 3.
		if (result && !isContact && recordStore.isCallIntercepted(phoneNumber)) {
			recordIntercept(phoneNumber, 3, calledAt, System.currentTimeMillis(), simSlot);
			shouldBlock = true;
		}

		return shouldBlock;
	}
}
