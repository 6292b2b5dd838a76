/*
 * Keeps blocked MMS notifications in the tb_mms_blockelog table through the shared
 * ContentDatabase, and moves them back to the system MMS store on request. insertLog writes a row
 * and then calls syncToSms, which adds a text summary to MessageLogStore and uses the newest row's
 * id as its priority. deleteLog reloads a row with findLogById, hands it to
 * MmsSystemHelper.insertToPdu and then deletes it. The column names written in insertLog must
 * match those read back in findLogById; for example, expiry is stored as exp and subject as sub.
 */
package net.ixtano.himanager.intercepter.mms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.intercepter.MessageLogRecord;
import net.ixtano.himanager.intercepter.MessageLogStore;
import net.ixtano.himanager.provider.ContentDatabase;

public class MmsBlockLogStore {
	private Context context;
	private ContentDatabase dbProvider;
	
	public MmsBlockLogStore(Context c) {
		this.context = c;
		dbProvider = ContentDatabase.getInstance(context);
	}
	
/**
 * Returns the _id of the first row of queryAll, which is the row with the latest date, or 0 when
 * the table is empty or the query fails; the cursor is closed in every case.
 */
public int getLatestLogId() {
		
		Cursor c = null;
		int id = 0;
		try {
			c = queryAll();
			if (c != null && c.moveToFirst()) {
				id = c.getInt(c.getColumnIndexOrThrow("_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return id;
	}
	public int deleteById(int id){
		// Returns the number of rows removed, which is 0 when no row has this id.
		return dbProvider.delete("tb_mms_blockelog","_id=?",new String[]{""+id});
	}

	public void insertLog(BeanMms mms) {
		ContentValues vs = new ContentValues();
		vs.put("sender", mms.sender);
		vs.put("date", mms.date);
		vs.put("url", mms.url);
		vs.put("exp", mms.expiry);
		vs.put("size", mms.size);
		vs.put("simid", mms.simId);
		vs.put("m_type", mms.msgType);
		vs.put("b_reason", mms.reason);
		vs.put("read", mms.read);
		vs.put("sub", mms.subject);
		LogUtil.info("MmsBlocklog", "insertLog to mms ");
		// The insert must come before syncToSms, because syncToSms reads the newest row's id for
		// the summary's priority.
		dbProvider.insert("tb_mms_blockelog", vs);
		syncToSms(mms);
	}
	public Cursor queryAll() {
		return dbProvider.query("tb_mms_blockelog", null, null,
				"date DESC");
	}
	public void deleteLog(int id) {
		BeanMms mms = findLogById(id);
		if (mms != null) {
			// insertToPdu catches its own exceptions, so the log row is deleted even when the
			// system insert did not succeed.
			MmsSystemHelper.insertToPdu(context, mms);
			deleteById(mms.id);
		}
	}
	public void syncToSms(BeanMms mms) {
		MessageLogRecord message = new MessageLogRecord();
		message.priority = getLatestLogId();
		message.phoneNumber = mms.sender;
		message.timeMillis = mms.date;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder sb = new StringBuilder();
		// The text is the ex_date label, then the expiry formatted as yyyy-MM-dd HH:mm:ss from its
		// millisecond value, a newline, then the ex_size label and the size as formatted by
		// FormatUtils.
		sb.append(context.getString(R.string.ex_date)).append(sdf.format(mms.expiry)).append("\n")
		.append(context.getString(R.string.ex_size)).append(FormatUtils.formatSize(mms.size));
		
		message.content = sb.toString();
		message.address = mms.subject;
		message.type = mms.read;
		message.read = mms.reason;
		
		message.status = mms.simId;
		LogUtil.info("MmsBlocklog", "synchronize mms to sms");
		MessageLogStore store = new MessageLogStore(context);
		store.insertMessageLog(message);
	}
	
	public BeanMms findLogById(int id) {
		Cursor c = null;
		BeanMms mms = null;
		try {
			c = queryById(id);
			// Only the first matching row is read; null is returned when no row matches or when a
			// column is missing, because the exception from getColumnIndexOrThrow is caught below.
			if (c != null && c.moveToFirst()) {
				mms = new BeanMms();
				mms.id = c.getInt(c
						.getColumnIndexOrThrow("_id"));
				mms.sender = c
						.getString(c
								.getColumnIndexOrThrow("sender"));
				mms.date = c
						.getLong(c
								.getColumnIndexOrThrow("date"));
				mms.expiry = c
						.getLong(c
								.getColumnIndexOrThrow("exp"));
				mms.size = c
						.getLong(c
								.getColumnIndexOrThrow("size"));
				mms.url = c
						.getString(c
								.getColumnIndexOrThrow("url"));
				mms.msgType = c
						.getInt(c
								.getColumnIndexOrThrow("m_type"));
				mms.read = c
						.getInt(c
								.getColumnIndexOrThrow("read"));
				mms.reason = c
						.getInt(c
								.getColumnIndexOrThrow("b_reason"));
				mms.simId = c
						.getInt(c
								.getColumnIndexOrThrow("simid"));
				mms.subject = c
						.getString(c
								.getColumnIndexOrThrow("sub"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return mms;
	}
	public Cursor queryById(int id){
		return dbProvider.query("tb_mms_blockelog", "_id=?",
				new String[] { "" + id }, null);
	}

}
