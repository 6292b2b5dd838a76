package net.ixtano.himanager.cleaner;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The sms, mms and mms-sms providers of a phone, on one in-memory database: content://sms[/id],
 * content://mms[/id], content://mms-sms/conversations and content://mms-sms/canonical-addresses.
 */
public class MessageTestProvider extends ContentProvider {
	/** shared by the three authorities; made anew by {@link #reset()} */
	static SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		return true;
	}

	static void reset() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table sms (_id integer primary key, thread_id int, address text, person int, date int,"
				+ " protocol int, read int, status int, type int, reply_path_present int, subject text, body text,"
				+ " service_center text, locked int)");
		db.execSQL("create table mms (_id integer primary key, thread_id int, date int, msg_box int)");
		db.execSQL("create table part (_id integer primary key, mid int, ct text, _data text, text text)");
		db.execSQL("create table threads (_id integer primary key, date int, message_count int, recipient_ids text,"
				+ " snippet text, snippet_cs int, read int, error int, has_attachment int)");
		db.execSQL("create table canonical_addresses (_id integer primary key, address text)");
	}

	String table(Uri uri) {
		String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		if ("mms-sms".equals(uri.getAuthority()))
			return first.equals("conversations") ? "threads" : "canonical_addresses";
		if ("mms".equals(uri.getAuthority()) && first.equals("part"))
			return "part";
		return uri.getAuthority();
	}

	String where(Uri uri, String selection) {
		String last = uri.getLastPathSegment();
		if (last != null && last.matches("\\d+") && !"part".equals(last)) {
			return "_id=" + last + (selection != null ? " and (" + selection + ")" : "");
		}
		return selection;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		return db.query(table(uri), projection, where(uri, selection), args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		if (table(uri).equals("threads")) {
			String thread = uri.getLastPathSegment();
			db.delete("sms", "thread_id=" + thread, null);
			db.delete("mms", "thread_id=" + thread, null);
		}
		return db.delete(table(uri), where(uri, selection), args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, where(uri, selection), args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
