/*
 * Decides whether an incoming SMS is blocked, using the same intercept modes as calls plus keyword
 * matching from InterceptWordStore, and logs blocks to MessageLogStore. handleSms is the entry
 * point. It checks the master switch and runs checkIntercept on the normalized sender. On a block
 * it broadcasts a log change and updates the notifier. For an unblocked non-contact it schedules a
 * delayed stranger prompt through SmsBlockHandler.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.net.StatusNotifier;

public class SmsInterceptor extends InterceptPolicy {
	private MessageLogStore recordStore;
	/**
	 * Created during field initialization, so the interceptor must be constructed on a thread that
	 * has a Looper; the delayed prompt is handled on that thread.
	 */
	private Handler handler = new SmsBlockHandler(this);
	Context context3;

    public SmsInterceptor(Context ctx) {
    	super(ctx);
    	context3 = ctx;
    	recordStore = new MessageLogStore(ctx);
    }

	/**
	 * record.read carries the reason code (1 for the blocking list, 2 for a keyword, 5 for a mode
	 * rule) and record.status carries the SIM slot number. type is always 0.
	 */
	private void saveSmsRecord(String phoneNumber, long time, String content,
			String address, int interceptType, int slotNumber) {
		MessageLogRecord record = new MessageLogRecord();
		record.phoneNumber = phoneNumber;
		record.timeMillis = time;
		record.content = content;
		record.address = address;
		record.type = 0;
		record.read = interceptType;
		record.status = slotNumber;
		recordStore.insertMessageLog(record);
	}

	public boolean checkIntercept(String phoneNumber, long now,
			String msgContent, String realPhoneNumber, int slotNumber) {
		boolean isContact = isContact(phoneNumber);
		InterceptWordStore wordStore = new InterceptWordStore(context3);
		int interceptMode = getInterceptMode();

		int supportedModes[] = context3.getResources().getIntArray(R.array.intercept_modes);
		int SMART_MODE = supportedModes[0];
		int BLOCK_ALL_MODE = supportedModes[1];
		int ALLOW_ALL_MODE = supportedModes[2];
		int REJECT_STRANGER_MODE = supportedModes[3];
		int DISCONNECT_ALL_MODE = supportedModes[4];
		int NO_INTERCEPT_MODE = supportedModes[5];
		int CUSTOM_MODE = supportedModes[6];

		if (interceptMode == SMART_MODE) {
			if (isWhitelisted(phoneNumber))
				return false;
			if (isBlockingSms(phoneNumber)) {
				saveSmsRecord(phoneNumber, now, msgContent,
						realPhoneNumber, 1, slotNumber);
				return true;
			}
			if (!isContact) {
				// In smart mode the keyword scan runs only for non-contacts. The first stored word
				// found as a substring of the body blocks the message with code 2, so the word
				// "win" matches "you win a prize". The cursor is closed before returning on a
				// match, and after the loop otherwise.
				Cursor cursor = wordStore.getWords();
				if (cursor != null && cursor.getCount() > 0) {
					do {
						if (!cursor.moveToNext())
							break;
						String word = cursor.getString(cursor
								.getColumnIndexOrThrow("word"));
						if (msgContent.contains(word)) {
							saveSmsRecord(phoneNumber, now, msgContent,
									realPhoneNumber, 2,
									slotNumber);
							cursor.close();
							return true;
						}
					} while (true);
					cursor.close();
				}
			}
		} else if (interceptMode == BLOCK_ALL_MODE) {
			if (isBlockingSms(phoneNumber)) {
				saveSmsRecord(phoneNumber, now, msgContent,
						realPhoneNumber, 1, slotNumber);
				return true;
			}
		} else if (interceptMode == ALLOW_ALL_MODE) {
			if (!isWhitelisted(phoneNumber)) {
				saveSmsRecord(phoneNumber, now, msgContent,
						realPhoneNumber, 5, slotNumber);
				return true;
			}
		} else if (interceptMode == REJECT_STRANGER_MODE) {
			if (!isContact) {
				saveSmsRecord(phoneNumber, now, msgContent,
						realPhoneNumber, 5, slotNumber);
				return true;
			}
		} else {
			if (interceptMode == DISCONNECT_ALL_MODE) {
				saveSmsRecord(phoneNumber, now, msgContent,
						realPhoneNumber, 5, slotNumber);
				return true;
			} else if (interceptMode == NO_INTERCEPT_MODE) {
				return false;
			} else if (interceptMode == CUSTOM_MODE) {
				// The same four custom steps as for calls, except that the blacklist step blocks
				// with code 5 rather than 1. With the contact and stranger preferences both true,
				// every sender returns before the keyword step.
				boolean result;
				result = prefs.getBoolean("key_intercept_setting_defined_model_wlist", true);
				if (result) {
					if (isWhitelisted(phoneNumber))
						return false;
				} else if (isWhitelisted(phoneNumber)) {
					saveSmsRecord(phoneNumber, now, msgContent,
							realPhoneNumber, 5, slotNumber);
					return true;
				}
				result = prefs.getBoolean("key_pref_intercept_setting_defined_model_blist", false);
				if (result) {
					if (isBlacklisted(phoneNumber))
						return false;
				} else if (isBlockingSms(phoneNumber)) {
					saveSmsRecord(phoneNumber, now, msgContent,
							realPhoneNumber, 5, slotNumber);
					return true;
				}
				result = prefs.getBoolean("key_pref_intercept_setting_defined_model_contact", true);
				if (result) {
					if (isContact)
						return false;
				} else if (isContact) {
					saveSmsRecord(phoneNumber, now, msgContent,
							realPhoneNumber, 5, slotNumber);
					return true;
				}
				result = prefs.getBoolean("key_pref_intercept_setting_defined_model_stranger", true);
				if (result) {
					if (!isContact)
						return false;
				} else if (!isContact) {
					saveSmsRecord(phoneNumber, now, msgContent,
							realPhoneNumber, 5, slotNumber);
					return true;
				}
				// When the keyword preference is true, the message is let through without
				// scanning. When it is false, which is the default, the body is matched against
				// every stored word as in smart mode.
				result = prefs.getBoolean("key_pref_intercept_setting_defined_model_keyword", false);
				if (result) {
					return false;
				}

				Cursor cursor = wordStore.getWords();
				if (cursor != null && cursor.getCount() > 0) {
					do {
						if (!cursor.moveToNext())
							break;
						String word = cursor.getString(cursor
								.getColumnIndexOrThrow("word"));
						if (msgContent.contains(word)) {
							saveSmsRecord(phoneNumber, now, msgContent,
									realPhoneNumber, 2,
									slotNumber);
							cursor.close();
							return true;
						}
					} while (true);
					cursor.close();
				}
			}
		}

		// Reached when no rule matches; no record is written in that case.
		return false;
	}

	/**
	 * Returns false without any check when the record is null or has an empty number. The record's
	 * status field serves as the SIM id throughout.
	 */
	public boolean handleSms(MessageLogRecord record) {
		boolean isBlocked = false;
		if (record != null && !TextUtils.isEmpty(record.phoneNumber)) {
			LogUtil.info("SmsBlocker", (new StringBuilder(
					"address:")).append(record.phoneNumber).append(" body:")
					.append(record.content).append("  date:")
					.append(record.timeMillis).append(" simId:")
					.append(record.status).toString());
			boolean enable = prefs.getBoolean(
					"key_pref_intercept_setting_intercept_state",
					true);
			// checkIntercept receives the normalized number, while the contact test below uses the
			// raw one.
			isBlocked = enable ? checkIntercept(PhoneNumberNormalizer.normalize(record.phoneNumber), record.timeMillis, record.content,
				record.address, record.status) : false;
			if (isBlocked) {
				Intent intent = new Intent(
						"action_msg_intercept_log_change");
				context3.sendBroadcast(intent);
				StatusNotifier notifier = StatusNotifier.getInstance(context3);
				notifier.updateMsgIntercepted();
			}

			// Because a disabled master switch leaves isBlocked false, unknown senders are still
			// prompted when interception is off.
			boolean isContact = isContact(record.phoneNumber);
			if (!isContact && !isBlocked) {
				Message message = new Message();
				message.what = 1213;
				Bundle data = new Bundle();
				data.putString("phoneNum", record.phoneNumber);
				data.putString("body", record.content);
				data.putInt("simId", record.status);
				message.setData(data);
				// ask the user about the unknown sender after a short delay
				handler.sendMessageDelayed(message, 10000L);
			}
		}
		LogUtil.info("SmsBlocker",
				(new StringBuilder("isBlocked:")).append(isBlocked).toString());
		return isBlocked;
	}
}
