package net.ixtano.himanager.intercepter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony.Sms;

import java.util.ArrayList;

public class SmsManager2 {
	public static final Uri ALL_SMS_URI = Uri.parse("content://sms");
	public static final Uri SENT_URI = Uri.parse("content://sms/sent");
	public static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
	public static final Uri OUTBOX_URI = Uri.parse("content://sms/outbox");
	
	private Context context;
	
	public SmsManager2(Context context){
		this.context = context;
	}
	
	/**
	 * Lists one inbox message per grouped address, skipping senders already in the contacts.
	 * Marked numbers get flag 2. Returns an empty list on failure.
	 */
	public ArrayList getInboxMessages() {
		ArrayList items = new ArrayList();
		ContactManager contactManager = new ContactManager(this.context);
		MarkedNumberStore blacklistPrefs = new MarkedNumberStore(this.context);
		
		// Marked numbers are kept as one comma-joined string and matched with a trailing comma.
		// "138," can also match inside "1138,".
		String blacklist = blacklistPrefs.getMarkedPhoneList();
		Cursor cursor = null;
		try {
			// the selection closes the provider's WHERE clause early to group by the normalized address
			cursor = context.getContentResolver().query(
					INBOX_URI, 
					null,
					"1 = 1 ) "
					+ " group by "
					+ " ( "
					+ " replace(replace(replace(address,' ',''),'-',''),'+86','') "
					+ " "  , 
					null, 
					" date desc  ");
			if (cursor != null && cursor.getCount() > 0) {
				
				// The position counts only the rows that were kept, so recordId runs 0, 1, 2 with
				// no gaps even when contacts are skipped.
				int position = 0;
				
				while (cursor.moveToNext()) {
					String address = PhoneNumberNormalizer.normalize(cursor.getString(cursor.getColumnIndexOrThrow("address")));
					// Each row runs a separate contacts query, so the cost grows with the number
					// of conversations.
					if(!contactManager.containsContact(address)){
						MessageLogRecord item = new MessageLogRecord();
						item.recordId = position;
						item.phoneNumber = address;
						item.content = cursor.getString(cursor.getColumnIndexOrThrow("body"));
						item.timeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
						if(blacklist.contains(address + ",")){
							item.flag = 2;
						}
						items.add(item);
						position ++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		return items;
	}

	/**
	 * Writes the record back into the system inbox, then removes it from the local message log by
	 * its recordId.
	 */
	public void saveMessage(MessageLogRecord item){
		
		MessageLogStore messageDao = new MessageLogStore(context);
		
		ContentValues values = new ContentValues();
		values.put("address",item.phoneNumber);
		values.put("body", item.content);
		values.put("date", item.timeMillis);
		// The read column takes item.type, and the subject column takes item.address.
		values.put("read", item.type);
		values.put("subject", item.address);
		values.put("type", Sms.MESSAGE_TYPE_INBOX);
		context.getContentResolver().insert(INBOX_URI, values);
		
		messageDao.deleteMessageLog(item.recordId);
	}
	
	/**
	 * Deletes only the newest inbox message whose address ends with the last 11 characters of the
	 * given address. Returns true only if a row was removed.
	 */
	public boolean deleteByAddress(String address){
		
		Cursor cursor = null;
		
		String where = "replace(replace(address,' ',''),'-','') like ?";
		// A null address throws a NullPointerException here, outside the try block.
		String[] whereArgs = { "%"
			+ (address.length() > 11 ? address.subSequence(address.length()-11, address.length()): address) };
		try {
			cursor = context.getContentResolver().query(
					INBOX_URI, 
					new String[]{"_id"}, 
					where,
					whereArgs, 
					" date desc ");
			if (cursor != null) {
				if(cursor.moveToFirst()) {
					int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
					String deleteUri= "_id=" + id;
					int ret = context.getContentResolver().delete(ALL_SMS_URI,deleteUri,null);
					if(ret > 0)
						return true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		return false;
	}
	
	/**
	 * Lists the latest message of each conversation, grouped by normalized address. Returns null
	 * when there are no messages or the query fails.
	 */
	public ArrayList getConversations() {
		Cursor cursor = null;
		ArrayList items = null;
		ContactManager contactManager = new ContactManager(this.context); 
		try {
			cursor = context.getContentResolver().query(
					ALL_SMS_URI, 
					null,
					"1 = 1 ) "
					+ " group by "
					+ " ( "
					+ " replace(replace(replace(address,' ',''),'-',''),'+86','') "
					+ " "  , 
					null, 
					"date desc  ");
			if (cursor != null && cursor.getCount() > 0) {
				items = new ArrayList();
				
				while (cursor.moveToNext()) {
					NumberRecord item = new NumberRecord();
					item.recordId = cursor.getPosition();

					String address = PhoneNumberNormalizer.normalize(cursor.getString(cursor.getColumnIndexOrThrow("address")));
					String displayName = contactManager.getDisplayName(address);
					// getDisplayName returns "" rather than null, so an unknown sender gets an
					// empty name instead of falling back to the address.
					item.name = (displayName == null? address: displayName);
					item.phoneNumber = address;
					
					String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
					item.note = body;
					
					items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		return items;
	}

}
