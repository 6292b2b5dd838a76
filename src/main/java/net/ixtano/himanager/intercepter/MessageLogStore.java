/*
 * Stores intercepted messages in tb_msglog through the shared ContentDatabase. Read and reported
 * flags can be set and queried per row, and read can also be set for all rows. Counting and flag
 * checks close their cursors and return 0 or false on an exception. getMessageLogs returns an open
 * cursor, newest first, that the caller must close.
 */
package net.ixtano.himanager.intercepter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import net.ixtano.himanager.telephony.DualSimSupport;
import net.ixtano.himanager.provider.ContentDatabase;

/**
 * 获取短信数据，保存短信记录，读取短信记录
 * 
 * 
 */
public class MessageLogStore {

	private ContentDatabase database;
	private Context context;

	public MessageLogStore(Context context) {
		this.context = context;
		database = ContentDatabase.getInstance(context);
	}

	public int deleteMessageLog(int columnIndex) {
		String where = "_id=" + columnIndex;
		return database.delete("tb_msglog", where, null);
	}

	public Cursor getMessageLogs() {
		return database.query("tb_msglog", null, null, "date DESC");
	}

	public void insertMessageLog(MessageLogRecord r) {
		ContentValues values = new ContentValues();
		values.put("phone_number", r.phoneNumber);
		values.put("date", r.timeMillis);
		values.put("body", r.content);
		values.put("subject", r.address);
		values.put("read", r.type);
		values.put("intercept_reason", r.read);
		// Single-SIM phones always store SIM id 0.
		values.put("simid", DualSimSupport.isDualPhone(context) ? r.status : 0);
		values.put("is_reported", r.subtype);
		values.put("field1", r.priority);

		database.insert("tb_msglog", values);
	}

	/**
	 * 把所有短信标为已读
	 */
	public void markAllMessagesRead() {
		ContentValues values = new ContentValues();
		values.put("read", 1);
		// With no where clause, every row is marked read, including rows already read.
		database.update("tb_msglog", values, null, null);
	}

	public void markMessageReported(int id) {
		ContentValues values = new ContentValues();
		values.put("is_reported", 1);
		// Only the row whose _id matches is changed; an unknown id changes nothing.
		database.update("tb_msglog", values, "_id=" + id, null);
	}

	/**
	 * 获取未读短信的条数
	 */
	public int getUnreadMessageCount() {
		Cursor c = null;
		try {
			// Counts rows whose read column is 0.
			c = database.query("tb_msglog", "read="
					+ 0, null, null);
			return c != null ? c.getCount() : 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return 0;
	}

	public boolean isMessageReported(int id) {
		Cursor c = null;
		try {
			c = database.query("tb_msglog", "_id" + "=" + id, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					// True only when the row exists and is_reported is exactly 1. A missing row, a
					// null cursor or an error gives false.
					return (1 == c.getInt(c.getColumnIndexOrThrow("is_reported"))) ? true
							: false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return false;
	}
}
