/*
 * Loads SMS rows from the system content provider into BeanSMS objects, one per cursor row. The
 * query methods return all messages, a thread's messages up to a time bound, or only the count and
 * earliest of those. The constructor copies each column of the current row, and every query sorts
 * by date ascending so lists come out oldest first. The conversation's date bound is passed
 * unchanged, without the division by 1000 that the MMS queries apply.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;

public class BeanSMS extends SmsInfo {

	public static final Uri SMS_URI = Uri.parse("content://sms");

	/**
	 * Reads the cursor's current row, and a missing required column throws
	 * IllegalArgumentException. The error_code and seen columns are optional and default to 0 when
	 * the provider lacks them.
	 */
	BeanSMS(Cursor cursor) {
		address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
		person = cursor.getInt(cursor.getColumnIndexOrThrow("person"));
		date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
		protocol = cursor.getInt(cursor.getColumnIndexOrThrow("protocol"));
		read = cursor.getInt(cursor.getColumnIndexOrThrow("read"));
		status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
		type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
		replyPathPresent = cursor.getInt(cursor
				.getColumnIndexOrThrow("reply_path_present"));
		subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
		body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
		serviceCenter = cursor.getString(cursor
				.getColumnIndexOrThrow("service_center"));
		locked = cursor.getInt(cursor.getColumnIndexOrThrow("locked"));
		int colIndex = cursor.getColumnIndex("error_code");

		errorCode = colIndex != -1 ? cursor.getInt(colIndex) : 0;
		colIndex = cursor.getColumnIndex("seen");

		seen = colIndex != -1 ? cursor.getInt(colIndex) : 0;
		id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		threadId = cursor.getInt(cursor.getColumnIndexOrThrow("thread_id"));
	}

	public int person;
	public int protocol;
	public int read;
	public int status;
	public int replyPathPresent;
	public String subject;
	public String serviceCenter;
	public int locked;
	public int errorCode;
	public int seen;

	public static List getAllSms(Context context) {

		List list = new ArrayList();
		// No selection is given, so every SMS row is loaded regardless of type.
		Cursor cursor = context.getContentResolver().query(SMS_URI, null, null,
				null, "date asc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(new BeanSMS(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * get detail info of one sms
	 */
	public static SmsInfo.MatchSMSInfo getMatchSMSInfo(Context context,
			BeanConversation conv) {
		// Returns null if the cursor is null or if nothing in the thread is at or before
		// dateBefore. Otherwise it returns the match count and the earliest match, which is the
		// first row under ascending date order.
		MatchSMSInfo matchInfo = null;
		long dateBefore = conv.dateBefore;
		int threadId = conv.id;
		String sql = MessageFormat.format("{0} <=? and {1}=?", "date",
				"thread_id");

		// Unlike the MMS query, the bound is not divided by 1000.
		String params[] = { String.valueOf(dateBefore),
				String.valueOf(threadId) };

		String sortCond = "date asc";

		Cursor cursor = context.getContentResolver().query(SMS_URI, null, sql,
				params, sortCond);

		LogUtil.debug(context, MessageFormat.format(
				"getMatchSms dateBefore : {0}, threadId  : {1}  ", dateBefore,
				threadId));
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				matchInfo = new SmsInfo.MatchSMSInfo(cursor.getCount(),
						new BeanSMS(cursor));
			}
			cursor.close();
		}
		return matchInfo;

	}

	/**
	 * get detail info of Sms by dateBeforeInStamp,threadId
	 */
	public static List getThreadSMSInfo(Context context, BeanConversation conv) {

		List list = new ArrayList();
		long dateBeforeInMisll = conv.dateBefore;
		int threadId = conv.id;

		LogUtil.debug(context, "getThreadSMSInfo sms :dateBeforeInMisll:"
				+ dateBeforeInMisll);
		// A bound above zero filters by both date and thread. Zero or less returns the whole
		// thread; for example, dateBefore 0 gives thread_id=? with only the thread id as its
		// argument.
		String sql = dateBeforeInMisll > 0 ? MessageFormat.format(
				"{0} <=? and {1}=?", "date", "thread_id") : "thread_id=?";

		String params[] = dateBeforeInMisll > 0 ? new String[] {
				String.valueOf(dateBeforeInMisll), String.valueOf(threadId) }
				: new String[] { String.valueOf(threadId) };

		String sortCond = "date asc";

		Cursor cursor = context.getContentResolver().query(SMS_URI, null, sql,
				params, sortCond);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// isMms is not set here, unlike in the MMS thread query.
				list.add(new BeanSMS(cursor));
			}
			cursor.close();
		}
		return list;
	}

	@Override
	public String toString() {
		return "BeanSMS [address=" + address + ", person=" + person
				+ ", protocol=" + protocol + ", read=" + read + ", status="
				+ status + ", reply_path_present=" + replyPathPresent
				+ ", subject=" + subject + ", service_center=" + serviceCenter
				+ ", locked=" + locked + ", error_code=" + errorCode
				+ ", seen=" + seen + ", type=" + type + ", body=" + body
				+ ", isChecked=" + checked + ", thread_id=" + threadId
				+ ", id=" + id + ", isMms=" + isMms + ", mContactName="
				+ contactName + ", date=" + date + "]";
	}

}
