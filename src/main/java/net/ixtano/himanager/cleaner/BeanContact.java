/*
 * Maps phone numbers to shared BeanContact objects whose name, label and contact id come from a
 * contacts-provider lookup. init must run before get: it builds the static ContactsCache, which
 * buckets contacts by up to five trailing digits and returns the matching entry or a new stale
 * one. A stale contact is refreshed either on the calling thread (wait=true) or on the cache's
 * worker thread. updateContact copies changed fields into the shared object, shows the device's
 * own number with a resource string, and calls every registered UpdateListener. Threads coordinate
 * through each contact's stale and updating flags and its wait/notifyAll monitor.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;

//联系人信息
public class BeanContact {
	
	/**
	 * Registered UpdateListeners, guarded by synchronizing on the set itself; updateContact copies
	 * it before calling them, so no listener runs while this lock is held.
	 */
	static final HashSet listeners = new HashSet();
	/**
	 * Cached result of getLine1Number; if that returns null, the next getLocalNumber call queries
	 * again.
	 */
	static String localNumber;
	static TelephonyManager telephonyManager;
    public String name = "";
    public String number;
    String label = "";
    private boolean synced;
    long contactId;
    String lookupKey;
    BitmapDrawable photo;
    byte photoData[];
    private static ContactsCache contactsCache;
    int starred;
    /**
     * True when the cached fields need a refresh; a new contact starts stale, so its first
     * get(number, wait) schedules a lookup.
     */
    boolean stale;
    /**
     * True while a refresh is claimed or running; get(number, true) blocks on the contact's
     * monitor until updateContact clears it and calls notifyAll.
     */
    boolean updating;

    public static void addListener(UpdateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Lets contactChanged treat a null name or label the same as an empty one.
     */
    static String emptyIfNull(String s) {
        return s != null ? s : "";
    }

    /**
     * Always passes wait=true, so a stale contact is refreshed on the calling thread, including
     * the provider query; throws NullPointerException if init has not run.
     */
    public static BeanContact get(String number) {
        return contactsCache.get(number, true);
    }

	/**
	 * Fetches the TelephonyManager once, from the application context, and keeps both it and the
	 * number in static fields.
	 */
	public static String getLocalNumber(Context context) {
		if (localNumber == null) {
			if (telephonyManager == null)
				telephonyManager = (TelephonyManager) context
						.getApplicationContext().getSystemService(
								Context.TELEPHONY_SERVICE);
			localNumber = telephonyManager.getLine1Number();
		}
		return localNumber;
	}

    /**
     * Replaces the whole cache, dropping every previously cached contact; BeanConversation's
     * constructor calls this each time it runs.
     */
    public static void init(Context context) {
        contactsCache = new ContactsCache(context);
        RecipientIdCache.init(context);
    }

    /**
     * Addresses containing '@' are never treated as local; otherwise PhoneNumberUtils.compare does
     * a loose match that ignores formatting.
     */
    public static boolean isLocalNumber(Context context, String number) {
		if (number == null || number.indexOf('@') >= 0)
			return false;
        else
            return PhoneNumberUtils.compare(number, getLocalNumber(context));
    }

    private void notSynchronizedUpdateNameAndNumber() {
       
    }

	/**
	 * Starts with no contact id and stale=true, so the first get(number, wait) on this object
	 * triggers a lookup.
	 */
	BeanContact(String n) {
		setNumber(n);
		synced = false;
		contactId = 0L;
		starred = 0;
		stale = true;
    }

    /**
     * Falls back to the number when the name is null or empty; for example, name "" and number
     * "5551234" returns "5551234".
     */
    public synchronized String getName() {
		return !TextUtils.isEmpty(name) ? name : number;
	}


    public synchronized void setNumber(String number) {
        this.number = number;
        notSynchronizedUpdateNameAndNumber();
        synced = true;
    }

    /**
     * onUpdate runs on whichever thread executed updateContact, while that thread still holds the
     * contact's monitor.
     */
    public static interface UpdateListener {

        public abstract void onUpdate(BeanContact beanContact);
    }

	/**
	 * 通讯录数据缓存 -- 便于快速查询
	 * 
	 */
	static class ContactsCache
	{
		//查询联系人时使用的列
		 private static final String PROJECTION[] = {
			"data1", "data3", "display_name", "contact_id", "contact_presence", "contact_status"
		};
		 /**
		  *　通讯录统一uri入口
		  */
		 private static final Uri contactUri = ContactsContract.Data.CONTENT_URI;
		  
		private final Context context;
		/**
		 * Static, so every ContactsCache shares it; get(String) calls key() with it only while
		 * holding that cache's monitor.
		 */
		static CharBuffer keyBuffer = CharBuffer.allocate(5);
		//HashMap 联系人列表信息（key + list 关联对象）
		//key,是需联系人电话的最后五位数字组成
		//value,是含有相同key的联系人对象列表
		private final HashMap contactsByKey;
		//后台线程更新联系人缓存
		private final TaskStack taskStack;

		/**
		 * Constructing the cache starts the TaskStack worker thread immediately.
		 */
		ContactsCache(Context context1)
		{
			taskStack = new TaskStack();
			contactsByKey = new HashMap();
			context = context1;
		}

		/**
		 * Returns true on the first difference in name or label (each logged), then in contact id,
		 * starred flag or photo bytes; Arrays.equals treats two null photo arrays as equal.
		 */
		private boolean contactChanged(BeanContact oldContact, BeanContact newContact)
		{
			
			String oldName = emptyIfNull(oldContact.name);
			String newName = emptyIfNull(newContact.name);
			if(!oldName.equals(newName)) {
				LogUtil.debug(this, String.format("name changed: %s -> %s", oldName, newName));
			
				return true;
			}
			String oldLabel = emptyIfNull(oldContact.label);
			String newLabel = emptyIfNull(newContact.label);
			if(!oldLabel.equals(newLabel)) {
				LogUtil.debug(this, String.format("label changed: %s -> %s", oldLabel, newLabel));
				
				return true;
			} else {
                return oldContact.contactId != newContact.contactId || oldContact.starred != newContact.starred || 
                !Arrays.equals(oldContact.photoData, newContact.photoData);
            }
		}

		/**
		 * Returns null unless libphonenumber both parses the number for the given region and
		 * judges it valid; any parse exception is printed and swallowed.
		 */
		public static String formatNumberToE164(String origNumber, String defaultCountryIso)
		{
			  
			PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
			String formattedNumber = null;
			//返回非空才为真正的手机号码(国家代码 + 手机号)
			try {
				Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(origNumber, defaultCountryIso);	
				if (phoneNumberUtil.isValidNumber(phoneNumber))
					formattedNumber = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
			} catch (Exception e) {
				e.printStackTrace();
			}				
			return formattedNumber;
		}

		/**
		 * Returns a bare contact with no name when the normalized number or min match is empty,
		 * when the provider returns a null cursor, or when no row matches; otherwise the contact
		 * is filled from the first matching row.
		 */
		private BeanContact getContactInfoForPhoneNumber(String number)
		{
			//PhoneNumberUtils.stripSeparators,the string without all 
			//phone number separators and blank are returned
			String queryNumber = PhoneNumberUtils.stripSeparators(number);
			BeanContact contactInfo = new BeanContact(queryNumber);
			String normalizedNumber = normalizeNumber(queryNumber);
			// toCallerIDMinMatch yields the reversed trailing digits that the phone_lookup table
			// indexes in its min_match column.
			String minMatch = PhoneNumberUtils.toCallerIDMinMatch(normalizedNumber);
			//手机号码，和匹配号码非空才进行查询工作---------
			if(TextUtils.isEmpty(normalizedNumber) || TextUtils.isEmpty(minMatch))
			{		
					
				return contactInfo;
			}
			
			String norNumLen = String.valueOf(normalizedNumber.length());
			String selection;
			String args[];
			// Below API 14, matching uses PHONE_NUMBERS_EQUAL; replace swaps the '+' inside
			// GLOB('+*') for the min match so the subquery limits the raw contacts.
			if (Build.VERSION.SDK_INT < 14){
				selection = "PHONE_NUMBERS_EQUAL(data1,?) AND mimetype='vnd.android.cursor.item/phone_v2' AND raw_contact_id IN (SELECT raw_contact_id " + " FROM phone_lookup" + " WHERE normalized_number GLOB('+*'))";
				selection =selection.replace("+", minMatch);
				args = new String[1];
				args[0] = normalizedNumber;	
			}else if (TextUtils.isEmpty("")){
				// Selects data rows whose stored normalized number is a suffix of the query.
				// Candidates share the min match, and substr keeps the query's last len
				// characters: a query of 15551234567 (length 11) against a stored 5551234567 (len
				// 10) gives substr(q, 2) = 5551234567, which matches.
				selection = " Data._ID IN " + 
						 " (SELECT DISTINCT lookup.data_id" + 
						 "  FROM " + 
						 " (SELECT data_id, normalized_number, length(normalized_number) as len" + 
						 "  FROM phone_lookup " + 
						 " WHERE min_match = ?)" + 
						 " AS lookup " + 
						 " WHERE " + 
						 " (lookup.len <= ? AND " + 
						 " substr(?, ? - lookup.len + 1) = lookup.normalized_number))"; 
				// Arguments bind in placeholder order: min match, query length, query, query
				// length.
				args = new String[4];
				args[0] = minMatch;
				args[1] = norNumLen;
				args[2] = normalizedNumber;
				args[3] = norNumLen;					
			}else {
				selection = " Data._ID IN " + 
						 " (SELECT DISTINCT lookup.data_id" + 
						 "  FROM " + 
						 " (SELECT data_id, normalized_number, length(normalized_number) as len" + 
						 "  FROM phone_lookup " + 
						 " WHERE min_match = ?)" + 
						 " AS lookup " + 
						 " WHERE lookup.normalized_number = ? OR" + 
						 " (lookup.len <= ? AND " + 
						 " substr(?, ? - lookup.len + 1) = lookup.normalized_number))"; 
				args = new String[5];
				args[0] = minMatch;
				args[1] = "";
				args[2] = norNumLen;
				args[3] = normalizedNumber;
				args[4] = norNumLen;
			}
			LogUtil.debug(this, "getContactInfoForPhoneNumber: selection-->>>" + selection
					+"normalizedNumber" + normalizedNumber);
			Cursor Clcursor = context.getContentResolver().query(contactUri,
					PROJECTION, selection, args, null);
			if (Clcursor == null) {
				 LogUtil.warn(this, "queryContactInfoByNumber(" + queryNumber + ")" + " returned NULL cursor! " + "contact uri used "
	                        + contactUri);
				return contactInfo;			
			}
			
			try {
				if(Clcursor.moveToFirst()) {																						
					//data3, display_name, contact_id, contact_status
					contactInfo.label = Clcursor.getString(1);
					contactInfo.name = Clcursor.getString(2);
					contactInfo.contactId = Clcursor.getLong(3);
					contactInfo.lookupKey = Clcursor.getString(5);
				}			
			} finally {
				// Closed in finally so the cursor is released even if reading a column throws.
				Clcursor.close();
			}
			
			return contactInfo;
		}

		/**
		 * Walks the number from its end, taking up to five digits and skipping all other
		 * characters, so the key holds them in reverse. "555-1234" and "5551234" both give
		 * "43215". A number with no digits is its own key, so "" maps to "".
		 */
		private String key(String number, CharBuffer keyBuffer1)
		{
			  
			  
			keyBuffer1.clear();
			// Marks position 0 so that reset() after the loop returns there and toString() starts
			// at the first stored digit.
			keyBuffer1.mark();
			int i = number.length();
			int len;
			  for(len = 0; --i >= 0;) {
					
				char c = number.charAt(i);
				 boolean isDigit = Character.isDigit(c);
				 if (!isDigit)
					 continue;
				 
				 keyBuffer1.put(c);
				 len++;
				 if (len == 5)
					 break;
		      }
			// Setting the limit to the write position makes toString() cover only the digits
			// written, even when there are fewer than five.
			keyBuffer1.limit(keyBuffer1.position());
				
		
		    keyBuffer1.reset();	
		    //最后5位数字为key值，便于查找。
		   return len <= 0 ? number : keyBuffer1.toString();
		}

		//数字转换
		public static String normalizeNumber(String number)
		{		
			// Keeps decimal digits and a leading '+' and drops other symbols. If any ASCII letter
			// appears, the whole input is converted with the keypad mapping and normalized again:
			// "+1 (800) FLOWERS" becomes "+1 (800) 3569377" and then "+18003569377".
			StringBuilder sb = new StringBuilder();  
			int n = number.length();
			for (int i = 0; i < n; i++) {
				char c = number.charAt(i);
				int digit = Character.digit(c, 10);
				if (digit != -1)
					sb.append(digit);
				else if (i == 0 && c == '+')
					sb.append(c);
				else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
					return normalizeNumber(PhoneNumberUtils.convertKeypadLettersToDigits(number));
				}
			}
			
			return sb.toString();
		}

		/**
		 * Runs the provider query without holding the contact's lock, then compares and copies
		 * under it. On a RuntimeException the contact is marked stale again so a later get
		 * retries, and waiters are woken.
		 */
		final void updateContact(final BeanContact contact)
		{
			if(contact == null)
				return;
			
			BeanContact newContact;
			try {
				newContact = getContactInfo(contact.number);
			} catch (RuntimeException e) {
				LogUtil.warn(this, "updateContact query failed: " + e);
				synchronized(contact) {
					contact.stale = true;
					contact.updating = false;
					contact.notifyAll();
				}
				return;
			}
			LogUtil.debug(this, "updateContact-->name:" + newContact.name);
			boolean contactChanged;
			//锁定一个联系人对象。
			synchronized(contact) {
				contactChanged = contactChanged(contact, newContact);
				LogUtil.debug(this, "contactChanged---> " + contactChanged);
				if(contactChanged) {
					contact.name = newContact.name;
					contact.number = newContact.number;
					contact.label = newContact.label;
					contact.contactId = newContact.contactId;
					contact.starred = newContact.starred;
					contact.lookupKey = newContact.lookupKey;
					contact.photoData = newContact.photoData;
					contact.photo = newContact.photo;
					//本机号码显示为固定的资源文字
					if(isLocalNumber(context, contact.number))
						contact.name = context.getString(R.string.contact_this_phone);
					else
						contact.name = newContact.name;
					HashSet clone;
					
					synchronized(listeners) {
						
						// Copies the set so listeners can register during notification and so
						// callbacks run without the listeners lock.
						clone = (HashSet)listeners.clone();
					}
					LogUtil.debug(this, "mListeners size" + listeners.size());
	                Iterator iterator = clone.iterator();
	                do
	                {
	                    if(!iterator.hasNext())
	                        break;
	                    UpdateListener l = (UpdateListener)iterator.next();
	                    LogUtil.debug(this, " mListeners " + l);
	                    l.onUpdate(contact);
	                } while(true);
				}	
				// Reentrant on the same monitor; updating is cleared and waiters are woken whether
				// or not anything changed.
				synchronized(contact) {
                    contact.updating = false;
                    contact.notifyAll();
                }
			}
					
		}

		/**
		 * Only marks every cached contact stale; no query runs until the next get(number, wait) on
		 * each contact.
		 */
		void invalidate()
		{
			synchronized (this) {
				for (Iterator iterator = contactsByKey.values().iterator();iterator.hasNext();)
				{			
					ArrayList contacts = (ArrayList) iterator.next();			
					for (java.util.Iterator iterator1 = contacts.iterator(); iterator1
							.hasNext(); ) {		
						BeanContact contact = (BeanContact) iterator1.next();
						synchronized (contact) {
							contact.stale = true;
						}
					}
				}
			}

		}	
		/**
		 * One worker thread per cache runs queued tasks first-in first-out, outside the tasks
		 * lock, in an endless loop.
		 */
		private static class TaskStack
		{
			 final ArrayList tasks;
			 Thread worker;

			public TaskStack()
			{
				tasks = new ArrayList();
				//内部类的创建方式
				worker = new Thread(new Runnable() {
				@Override
					public void run() {
						do
						{
							Runnable task = null;
							synchronized(tasks) {
								if(tasks.size() == 0)
									try {
										tasks.wait();
									}
	
									catch(InterruptedException e) { }
	                            // Rechecks the size because wait can return on an interrupt or
	                            // spuriously with nothing queued.
	                            if(tasks.size() > 0){
	                            
		                               task = (Runnable)tasks.remove(0);
	                            }
	                        }
	                        if(task != null)
	                            task.run();
			            } while(true);
			       }
				});
				worker.start();
			}

			public void push(Runnable task)
			{
				synchronized(tasks) {
					tasks.add(task);
					// notify is enough because only the single worker thread ever waits on this
					// list.
					tasks.notify();
				}
			}
		}

		/**
		 * Under the cache lock, returns the first contact in the key's bucket that loosely
		 * compares equal to the number. Otherwise it creates a stale contact and adds it, so
		 * repeated lookups of the same number share one object.
		 */
		public BeanContact get(String number)
		{
			synchronized(this) {
				String key = key(number, keyBuffer);
				ArrayList candidates = (ArrayList)contactsByKey.get(key);
				if(candidates != null) {
					int count = candidates.size();
					for(int i = 0; i < count; i++) {
						BeanContact c = (BeanContact)candidates.get(i);
						if(PhoneNumberUtils.compare(number, c.number))
							return c;
					}

				} else {
					candidates = new ArrayList();
					contactsByKey.put(key, candidates);
				}
				BeanContact c = new BeanContact(number);
				candidates.add(c);
				return c;
			}
		}

		public BeanContact get(String number, boolean wait)
		{
			Runnable update;
			
			update = null;
			// Null and empty numbers both become "", which key() maps to the "" bucket.
			String safeNumber = TextUtils.isEmpty(number) ? "" : number;
			final BeanContact contact = get(safeNumber);
			
			synchronized(contact) {
				// With wait=true, blocks until another thread's refresh clears updating, so the
				// caller sees its result.
				while(wait && contact.updating) 
					try
					{
						contact.wait();
					}
					catch(InterruptedException e) { }
				
                // Clearing stale and setting updating under the lock lets only one thread claim
                // the refresh for a contact.
                if(contact.stale && !contact.updating) {
                    contact.stale = false;

                    update = new Runnable() {

                        public void run()
                        {
                            updateContact(contact);
                            
                        }
                    };
                    contact.updating = true;
                }
                
            }
            // Runs outside the contact's lock: wait=true refreshes synchronously, otherwise the
            // refresh is queued on the worker thread.
            if(update != null)
                if(wait) {
                    update.run();
                } else {
                    pushTask(update);
                }
            return contact;
          }

		   
		public void pushTask(Runnable r)
		{
			taskStack.push(r);
		}
		//主动去抓取联系人信息
		public BeanContact getContactInfo(String inputNumber)
		{
            return getContactInfoForPhoneNumber(inputNumber);
        }
	}
}
