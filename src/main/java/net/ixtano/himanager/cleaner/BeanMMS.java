/*
 * Loads MMS rows from the system content provider into SmsInfo beans, so they can be listed beside
 * SMS. Each query method walks a cursor and builds one BeanMMS per row. The constructor copies the
 * row's columns and then runs a second query on the parts table to get the message text. Dates are
 * held in milliseconds on the bean but compared in seconds in queries, so each date bound taken
 * from a BeanConversation is divided by 1000 first.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;

/**
 * Object of Mms
 */
public class BeanMMS extends SmsInfo {
	public static final Uri MMS_URI = Uri.parse("content://mms");

	/**
	 * Reads the cursor's current row without moving it, so callers must position the cursor first.
	 * A missing _id, thread_id, date or msg_box column throws IllegalArgumentException from
	 * getColumnIndexOrThrow.
	 */
	BeanMMS(Context context, Cursor cursor) {
		id = cursor.getInt(cursor
				.getColumnIndexOrThrow("_id"));

		threadId = cursor.getInt(cursor
				.getColumnIndexOrThrow("thread_id"));

		// mms dates are stored in seconds
		date = cursor.getInt(cursor
				.getColumnIndexOrThrow("date"));
		date *= 1000;

		// Runs one parts query per message, so loading N messages costs N extra queries.
		body = getMmsText(context, id);
		msgBox = cursor.getInt(cursor
				.getColumnIndexOrThrow("msg_box"));

		// msg_box 1 (inbox) and 4 (outbox) are mapped to the sms types 1 and 2
		if (msgBox == 1) {
			type = 1;
		} else if (msgBox == 4) {
			type = 2;
		}

		LogUtil.debug(this, "BeanMMS-->date" + date + "body" + body);

	}

	public static interface TablePDUScheme {
	}

	public static interface TablePartScheme {
	}

	// msg_box
	public int msgBox;

	public static List getAllMms(Context context) {
		List list = new ArrayList();
		// Only boxes 1 and 4 are loaded, which are the two boxes the constructor maps to a type.
		Cursor cursor = context.getContentResolver().query(MMS_URI, null,
				"msg_box in (1,4)", null, null);
		if (cursor != null) {

			while (cursor.moveToNext()) {
				list.add(new BeanMMS(context, cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * get detail info of one mms
	 */
	public static SmsInfo.MatchSMSInfo getMatchSMSInfo(Context context,
			BeanConversation conv) {
		// Returns null when the cursor is null or when no message in the thread is at or before
		// the bound. Otherwise it returns the count of matches and the earliest match, because
		// rows are sorted by date ascending.
		MatchSMSInfo matchInfo = null;
		long dateBefore = conv.dateBefore;
		int threadId = conv.id;
		String sql = MessageFormat.format(
				"{0} <=? and {1}=?",
				"date",
				"thread_id");

		// The bound is in milliseconds but MMS dates are in seconds. Integer division truncates,
		// so 90,500 ms becomes 90 and a message at second 90 still matches.
		String params[] = { String.valueOf(dateBefore / 1000),
				String.valueOf(threadId) };

		String sortCond = "date" + " asc";

		Cursor cursor = context.getContentResolver().query(MMS_URI, null, sql,
				params, sortCond);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				matchInfo = new SmsInfo.MatchSMSInfo(cursor.getCount(),
						new BeanMMS(context, cursor));
			}
			cursor.close();
		}
		return matchInfo;

	}

	/**
	 * get detail info of Mms by dateBeforeInStamp,threadId
	 */
	public static List getThreadSMSInfo(Context context, BeanConversation conv) {

		long dateBeforeInMisll = conv.dateBefore;
		int threadId = conv.id;

		List<SmsInfo> list = new ArrayList<SmsInfo>();
		// A bound of zero or less drops the date filter and returns the whole thread; for example,
		// dateBefore 0 gives the selection thread_id=? with one argument. There is no msg_box
		// filter here, so the constructor may leave type unassigned.
		String sql = dateBeforeInMisll > 0 ? MessageFormat.format(
				"{0} <=? and {1}=?",
				"date",
				"thread_id")
				: "thread_id" + "=? ";

		String params[] = dateBeforeInMisll > 0 ? new String[] {
				String.valueOf(dateBeforeInMisll / 1000), String.valueOf(threadId) }
				: new String[] { String.valueOf(threadId) };

		String sortCond = "date" + " asc";

		Cursor cursor = context.getContentResolver().query(MMS_URI, null, sql,
				params, sortCond);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SmsInfo sms = new BeanMMS(context, cursor);
				// Marks each bean as MMS so callers can tell it apart from BeanSMS entries in the
				// same list.
				sms.isMms = true;
				list.add(sms);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Gathers text from the message's text/plain parts. If a part's _data column is set, its text
	 * is read from a file through the part URI; otherwise the text column holds it. Each matching
	 * part replaces the one before, so the result is the last text part, trimmed, or an empty
	 * string when there is none.
	 */
	public String getMmsText(Context context, int mmsId) {
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		String text = "";
		String selection = "mid" + "=" + mmsId;

		Uri partUri = Uri.parse("content://mms/part");
		cursor = context.getContentResolver().query(partUri, null, selection,
				null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				String partId = cursor.getString(cursor
						.getColumnIndexOrThrow("_id"));
				String type = cursor.getString(cursor
						.getColumnIndexOrThrow("ct"));

				if ("text/plain".equals(type)) {
					String data = cursor.getString(cursor
							.getColumnIndexOrThrow("_data"));
					String body;
					if (data != null) {
						Uri mmspart = Uri.parse("content://mms/part/" + partId);
						sb = new StringBuilder();
						InputStream is = null;
						try {
							is = context.getContentResolver().openInputStream(
									mmspart);
							if (is != null) {
								InputStreamReader isr = new InputStreamReader(
										is, "UTF-8");
								BufferedReader reader = new BufferedReader(isr);
								// readLine drops line breaks, so a part holding a, a newline and b
								// yields "ab".
								String temp = reader.readLine();
								while (temp != null) {
									sb.append(temp);
									temp = reader.readLine();
								}
								is.close();
							}
						} catch (IOException e) {
							CommonUtils.logException(context, "getMmsText", e);
							e.printStackTrace();
						}

						body = sb.toString();
					} else {
						body = cursor.getString(cursor
								.getColumnIndexOrThrow("text"));

					}

					text = body;

				}

			} while (cursor.moveToNext());

		}
		if (cursor != null) {
			cursor.close();
		}
		return text.trim();
	}

	@Override
	public String toString() {
		return "BeanMMS [msg_box=" + msgBox + ", type=" + type + ", body="
				+ body + ", isChecked=" + checked + ", thread_id=" + threadId
				+ ", id=" + id + ", isMms=" + isMms + ", mContactName="
				+ contactName + ", date=" + date + "]";
	}
}
