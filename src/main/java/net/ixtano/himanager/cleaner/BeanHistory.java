/*
 * Describes one history item marked for cleanup and tags it with a HistoryType. Each constructor
 * fills only the fields its source needs. Cursor rows keep an id, or a url for GOOGLE_BROWSER,
 * plus their uri; clipboard text goes into match; call-log entries map their call type and keep
 * the record id and uri; a favorite contact sets only the type. checked starts true.
 */
package net.ixtano.himanager.cleaner;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

/**
 * 
 * 历史记录信息（通话记录、常用联系人、google应用、浏览器书签、系统剪贴板）
 * 
 */
public class BeanHistory {

	//关联的历史记录id，可用于查询数据库
	int id;
	
	public boolean checked = true;
	
	//系统剪贴板内容
	String match;

	//该历史信息的归属类型
	public HistoryType type;

	//历史记录的完整数据uri
	Uri uri;

	//google浏览器书签专用
	String url;

	public enum HistoryType {
		
		CALL_INCOMING,
		CALL_OUTGOING,
		CALL_MISSED,
		CALL_REFUSE,
		CONTACT_FAVORITES,
		GOOGLE_MAP,
		GOOGLE_PLAY_STORE,
		GOOGLE_MAIL,
		GOOGLE_EARTH,
		GOOGLE_TALK,
		GOOGLE_BROWSER,
		//系统剪贴板
		SYS_CLIPBOARD;
	}
	
	//浏览器书签读取url，其他类型读取id
	public BeanHistory(Cursor cursor, HistoryType type, Uri uri) {
		this.type = type;
		// Only GOOGLE_BROWSER rows read the url column; every other type reads "_id", so its
		// cursor must include that column.
		if (type == HistoryType.GOOGLE_BROWSER)
			url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
		else
			id = cursor.getInt(cursor
					.getColumnIndexOrThrow(android.provider.CallLog.Calls._ID));
		this.uri = uri;
	}
	
	//适用于系统剪贴板
	public BeanHistory(String match) {		
		this.match = match;
		this.type = HistoryType.SYS_CLIPBOARD;
		
	}

	//适用于通话记录
	public BeanHistory(BeanCallLog callLog, Uri uri) {
		
		// Call types 1 to 4 map to the four CALL_ values; any other value leaves type null.
		switch (callLog.callType) {
		
		case CallLog.Calls.INCOMING_TYPE:
			type = HistoryType.CALL_INCOMING;
			break;

		case CallLog.Calls.OUTGOING_TYPE:
			type = HistoryType.CALL_OUTGOING;
			break;
			
		case CallLog.Calls.MISSED_TYPE:
			type = HistoryType.CALL_MISSED;
			break;
			
		//拒接
		case 4:
			type = HistoryType.CALL_REFUSE;
			break;

		default:
			break;
		}

		//该通话记录的id
		id = callLog.recordId;

		//该通话记录的uri
		this.uri = uri;
	}

	//适用于最近联系人
	public BeanHistory(BeanFavContact beanFavContact) {
		// Nothing is read from beanFavContact, so id stays 0 and uri stays null.
		type = HistoryType.CONTACT_FAVORITES;
	}
	
}
