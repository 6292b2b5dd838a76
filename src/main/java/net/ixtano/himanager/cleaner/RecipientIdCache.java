package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the recipient ids of sms/mms threads to their addresses, read from the canonical address
 * table of the mms-sms provider.
 */
public class RecipientIdCache {

	static final Uri CANONICAL_ADDRESSES_URI = Uri.parse("content://mms-sms/canonical-addresses");

	private static Context context;
	private static final HashMap<Long, String> cache = new HashMap<Long, String>();

	public static class Entry {
		public long id;
		public String number;

		public Entry(long id, String number) {
			this.id = id;
			this.number = number;
		}
	}

	public static synchronized void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * @param spaceSepIds recipient ids separated by spaces, as in the threads table
	 */
	public static synchronized List<Entry> getAddresses(String spaceSepIds) {
		List<Entry> entries = new ArrayList<Entry>();
		if (TextUtils.isEmpty(spaceSepIds))
			return entries;
		for (String part : spaceSepIds.trim().split(" +")) {
			long id;
			try {
				id = Long.parseLong(part);
			} catch (NumberFormatException e) {
				continue;
			}
			String number = cache.get(id);
			if (number == null) {
				number = query(id);
				if (number == null)
					continue;
				cache.put(id, number);
			}
			entries.add(new Entry(id, number));
		}
		return entries;
	}

	private static String query(long id) {
		if (context == null)
			return null;
		Cursor c = context.getContentResolver().query(CANONICAL_ADDRESSES_URI,
				new String[] { "_id", "address" }, "_id=?",
				new String[] { String.valueOf(id) }, null);
		if (c == null)
			return null;
		try {
			return c.moveToFirst() ? c.getString(1) : null;
		} finally {
			c.close();
		}
	}
}
