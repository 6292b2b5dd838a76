/*
 * Holds one contacts-provider row read from a Cursor the caller has positioned: its id, last
 * contact time, times contacted and starred flag. The id and starred value are logged.
 * getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks any of these
 * columns.
 */
package net.ixtano.himanager.cleaner;

import android.database.Cursor;
import android.provider.ContactsContract;

import net.ixtano.common.util.LogUtil;

/**
 * 常用联系人信息
 * 
 */
public class BeanFavContact {

	//通讯录写入到db中的id	
	public int id;
	public long lastTimeContacted;
	public long timesContacted;
	//是否收藏
	public int starred;
	
	public BeanFavContact(Cursor cursor) {
		id = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
		lastTimeContacted = cursor.getLong(cursor
				.getColumnIndexOrThrow(ContactsContract.Contacts.LAST_TIME_CONTACTED));
		timesContacted = cursor.getLong(cursor
				.getColumnIndexOrThrow(ContactsContract.Contacts.TIMES_CONTACTED));
		starred = cursor.getInt(cursor
				.getColumnIndexOrThrow(ContactsContract.Contacts.STARRED));
		LogUtil.debug(this, "BeanFavContact id:" + id+ "starred" + starred);
	
	}
	


}
