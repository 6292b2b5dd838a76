package net.ixtano.himanager.intercepter;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device contacts provider to look up, list, match and insert contacts by phone number.
 * Every method needs the Context passed in at construction.
 */
public class ContactManager {
	
	private static final Uri PHONES_URI = Uri.parse("content://com.android.contacts/data/phones");
	
	private Context context;
	
	public ContactManager(Context context){
		this.context = context;
	}
	
	/**
	 * Returns the display name of the first row whose number matches, or "" when nothing matches,
	 * the number is empty, or the query throws. It never returns null.
	 */
	public String getDisplayName(String phoneNumber){
		Cursor cursor = null;
		try{
			cursor = this.queryByNumber(phoneNumber);
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		return "";
	}
	
	/**
	 * Returns contacts sorted by display name, keeping only the first row for each normalized
	 * number. Returns null, not an empty list, when the provider has no rows or the query fails.
	 */
	public ArrayList getAllContacts(){
		Cursor cursor = null;
		ArrayList items = null;
		
		List existNumbers = new ArrayList();
	    
		try{
			String[] projection = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER };
			cursor = context.getContentResolver().query(PHONES_URI, projection, null, null, Phone.DISPLAY_NAME + " ASC");
			if(cursor != null && cursor.getCount() > 0){
				items = new ArrayList();
					 
				while(cursor.moveToNext()){
					 NumberRecord item = new NumberRecord();
					 // recordId is the cursor position, not the provider _id. Positions skipped as
					 // duplicates leave gaps in the ids.
					 item.recordId = cursor.getPosition();
					 item.name = cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
					 String phone = cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER));
					 item.phoneNumber = PhoneNumberNormalizer.normalize(phone);
					 
					 // List.contains is a linear scan, so removing duplicates costs O(n^2) on
					 // large address books.
					 if(!existNumbers.contains(item.phoneNumber)){
						 existNumbers.add(item.phoneNumber);
						 items.add(item);
					 }
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		return items;
	}
	
	/**
	 * Inserts one raw contact with a name row and a home phone row in a single batch. Returns
	 * false if the batch throws.
	 */
	public boolean addContact(String phoneNumber, String displayName) {  
		try{
			ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<ContentProviderOperation>();  
	        
	        // A null account type and name create a local contact that is not tied to any sync
	        // account.
	        contentProviderOperations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)  
            .withValue(RawContacts.ACCOUNT_TYPE, null)  
            .withValue(RawContacts.ACCOUNT_NAME, null)  
            .build());  
      
	        contentProviderOperations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)  
            .withValueBackReference(StructuredName.RAW_CONTACT_ID, 0)  
            .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)  
            .withValue(StructuredName.DISPLAY_NAME, displayName)  
            .build());  
      
	        contentProviderOperations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)  
            .withValueBackReference(StructuredName.RAW_CONTACT_ID, 0)  
            .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)  
            .withValue(Phone.NUMBER, phoneNumber)  
            .withValue(Phone.TYPE, Phone.TYPE_HOME)  
            .build()); 
      
	        ContentResolver contentResolver = context.getContentResolver();  
	        contentResolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);  
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	 
	/**
	 * Returns null for an empty number. Otherwise the caller owns the returned cursor and must
	 * close it.
	 */
	public Cursor queryByNumber(String phoneNumber){
		Cursor cursor = null;
		
		if(TextUtils.isEmpty(phoneNumber))
			return null;
		
		// match on the last 11 characters, ignoring spaces and dashes
		String where = "replace(replace(data1,' ',''),'-','') like ?";
		String[] whereArgs = { "%"
			+ (phoneNumber.length() > 11 ? phoneNumber.subSequence(phoneNumber.length()-11, phoneNumber.length()): phoneNumber) };
		String[] projection = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER };
		cursor = context.getContentResolver().query(PHONES_URI, projection, where, whereArgs, null);
		
		return cursor;
	}
	
	
	/**
	 * Any match means true. A null cursor, no rows or an exception all give false.
	 */
	public boolean containsContact(String phoneNumber){
		Cursor cursor = null;
		try{
			cursor = queryByNumber(phoneNumber);
			if(cursor == null)
				return false;
			
			if(cursor.getCount() > 0)
				return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
			
		return false;
	}
	
	
}
