/*
 * Reads, inserts and deletes entries in the system call log through the ContentResolver, and
 * manages one shared ContentObserver on it. findCallLog and deleteCallLog work on the newest entry
 * for an exact number. getCallLogs lists incoming and missed calls from numbers without a contact
 * name, one per number. getContacts lists every number in the log with a display name. The
 * observer field is static, so registerObserver and unregisterObserver act on one registration
 * shared by all instances.
 */
package net.ixtano.himanager.intercepter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;

public class CallLogManager {
	private Context context;
	private ContactManager logStore;
	private InterceptListManager callRecordDb;
	/**
	 * Null means no observer is currently registered by any instance.
	 */
	private static CallLogObserver observer;

	public CallLogManager(Context context) {
		this.context = context;
		logStore = new ContactManager(context);
		callRecordDb = new InterceptListManager(context);
	}

	/**
	 * Returns the newest system call-log row whose number matches exactly, or null when none
	 * matches or the query throws.
	 */
	public CallLogRecord findCallLog(String phone) {
		Cursor cursor = null;
		CallLogRecord callLog = null;

		try {
			cursor = context.getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI, null,
					"number =? ", new String[] { phone }, " date desc");

			if (cursor != null && cursor.moveToFirst()) {
				callLog = new CallLogRecord();
				callLog.recordId = cursor.getInt(cursor
						.getColumnIndexOrThrow("_id"));
				callLog.phoneNumber = cursor.getString(cursor
						.getColumnIndexOrThrow("number"));
				callLog.timeMillis = cursor.getLong(cursor
						.getColumnIndexOrThrow("date"));
				// The duration column is stored in the record's date field.
				callLog.date = cursor.getLong(cursor
						.getColumnIndexOrThrow("duration"));
			}
		} catch (Exception ex) {
			callLog = null;
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return callLog;
	}

	public void unregisterObserver() {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	/**
	 * Writes a call-log row with duration 0 and type 3, which is CallLog.Calls.MISSED_TYPE, then
	 * deletes the record from the app's own CallLogStore by its recordId. The local callRecordDb
	 * shadows the field of the same name, which is an InterceptListManager.
	 */
	public void insertCallLog(CallLogRecord callRecord) {
		CallLogStore callRecordDb = new CallLogStore(context);
		ContentValues values = new ContentValues();
		values.put("number", callRecord.phoneNumber);
		values.put("date", Long.valueOf(callRecord.timeMillis));
		values.put("duration", Integer.valueOf(0));
		values.put("type", Integer.valueOf(3));

		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
		// Runs only after the system insert returns, so an exception from the insert leaves the
		// local record in place.
		callRecordDb.deleteCallLog(callRecord.recordId);
	}

	public void registerObserver(CallLogObserver callLogObserver) {
		// A second call while an observer is registered is ignored, even if it passes a different
		// observer object.
		if (observer == null) {
			context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
				callLogObserver);
			observer = callLogObserver;
		}
	}

	/**
	 * Returns a list that is never null. It is empty when nothing matches, and may be partly
	 * filled if reading throws partway through.
	 */
	public ArrayList<CallLogRecord> getCallLogs() {
		Cursor cursor = null;
		ArrayList<CallLogRecord> calllogs;
		List<String> names = new ArrayList<String>();
		MarkedNumberStore markclassDb = new MarkedNumberStore(context);
		calllogs = new ArrayList<CallLogRecord>();
		MarkedNumberStore markedNumberStore = new MarkedNumberStore(
				context);

		try {
			cursor = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI,
					null,
					(new StringBuilder(
							"type=")).append(
							CallLog.Calls.MISSED_TYPE)
							.append("  OR type=")
							.append(CallLog.Calls.INCOMING_TYPE).toString(),
					null, " date desc  ");
			// The cursor starts before the first row, so moveToNext visits every row once.
			if (cursor != null && cursor.getCount() > 0) {
				do {
					if (!cursor.moveToNext())
						break;

					String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
					String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
					// only numbers without a stored contact name
					if (TextUtils.isEmpty(name) || number.equals(name)) {
						CallLogRecord callLog = new CallLogRecord();
						// recordId is the cursor position, not the _id column. duration goes into
						// date and the call type into count.
						callLog.recordId = cursor.getPosition();
						callLog.timeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
						callLog.phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("number"));
						callLog.date = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
						callLog.count = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
						callLog.body = markclassDb.getMarkClassesOfPhone(number);
						// Rows arrive newest first, so the first row seen for a number is kept and
						// older ones are skipped. threadId is set to 2 only for numbers that
						// MarkedNumberStore reports as marked.
						if (!names.contains(callLog.phoneNumber)) {
							names.add(number);
							if (markedNumberStore.isPhoneMarked(number)) {
								callLog.threadId = 2;
							}
							calllogs.add(callLog);
						}
					}
				} while (true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return calllogs;
	}

	/**
	 * Unregisters the shared observer first, so this delete and any later call-log change reach no
	 * observer until registerObserver runs again. Only the newest matching entry is deleted, and
	 * nothing is deleted when findCallLog returns null.
	 */
	public void deleteCallLog(String phone) {
		unregisterObserver();
		CallLogRecord callLog = findCallLog(phone);
		if (callLog != null) {
			try {
				LogUtil.info(context, (new StringBuilder("to delete call log id:"))
									.append(callLog.recordId)
									.append("  phone:")
									.append(callLog.phoneNumber).toString());
				context.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
					"_id=?", new String[] { (new StringBuilder(String.valueOf(callLog.recordId))).toString() });
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the cursor is null or empty, or when the query throws before any row is
	 * read. Otherwise it returns one NumberRecord per distinct raw number, newest first, named by
	 * the cached name or by the number itself.
	 */
	public ArrayList getContacts() {
		Cursor cursor = null;
		ArrayList contacts = null;
		List numbers = new ArrayList();

		try {
			cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				(new String[] { "name", "number" }), null, null,
					" date desc");
			if (cursor != null && cursor.getCount() > 0) {
				contacts = new ArrayList();
				while (cursor.moveToNext()) {
					NumberRecord number = new NumberRecord();
					number.recordId = cursor.getPosition();
					String name = cursor.getString(cursor
							.getColumnIndexOrThrow("name"));
					String phone = cursor.getString(cursor
							.getColumnIndexOrThrow("number"));
					if (name == null || "".equals(name))
						name = phone;
					number.name = name;
					number.phoneNumber = PhoneNumberNormalizer.normalize(phone);
					// Duplicates are judged on the raw number while the stored number is
					// normalized. Raw spellings that differ are therefore kept as separate entries
					// even if they normalize alike.
					if (!numbers.contains(phone)) {
						numbers.add(phone);
						contacts.add(number);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return contacts;
	}
}
