/*
 * Holds one call-log row read from a Cursor the caller has already positioned. The constructor
 * copies the id, type, number, date and duration columns into public fields and logs the call
 * type.
 */
package net.ixtano.himanager.cleaner;

import android.database.Cursor;
import android.provider.CallLog;

import net.ixtano.common.util.LogUtil;

/**
 * 
 * 通话记录信息
 * 
 */
public class BeanCallLog {

	//通话记录在db中的id
	public int recordId;
	/**
	 * The type of the call (incoming, outgoing, missed or refused).
	 */
	public int callType;
	public String number;
	public long date;
	//通话持续时间
	public long duration;

	//构造函数，根据查询到的cursor初始化各字段
	public BeanCallLog(Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor's projection lacks
		// any of these five columns.
		recordId = cursor.getInt(cursor
				.getColumnIndexOrThrow(CallLog.Calls._ID));
		callType = cursor.getInt(cursor
				.getColumnIndexOrThrow(CallLog.Calls.TYPE));
		number = cursor.getString(cursor
				.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
		date = cursor.getLong(cursor
				.getColumnIndexOrThrow(CallLog.Calls.DATE));
		duration = cursor.getLong(cursor
				.getColumnIndexOrThrow(CallLog.Calls.DURATION));
		
		LogUtil.debug(this, "BeanCallLog type" + callType);
	}

}
