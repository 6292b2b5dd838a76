/*
 * Keeps one shared SQLite helper for an interception database. The database holds block and allow
 * lists of numbers; logs of intercepted calls, messages, MMS and notifications; and word, mark and
 * number tables. Callers get the helper through getInstance and then use the thin delete, insert,
 * query and update wrappers, each of which opens the writable or readable database on demand. The
 * schema is at version 3, and onUpgrade reruns onCreate, whose statements all use IF NOT EXISTS.
 * An upgrade therefore only adds missing tables and never changes the columns of existing ones.
 */
package net.ixtano.himanager.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.ixtano.common.util.LogUtil;

public class ContentDatabase extends SQLiteOpenHelper {

	/**
	 * Built by the first getInstance call and never cleared here, so later calls ignore their
	 * Context argument and reuse the Context given on that first call.
	 */
	private static ContentDatabase instance = null;

	/**
	 * Protected so that code outside the package and its subclasses has to go through getInstance.
	 */
	protected ContentDatabase(Context context) {
		super(context, "db_intercept.db", null, 3);
	}

	public static ContentDatabase getInstance(Context context) {
		if (instance == null)
			instance = new ContentDatabase(context);
		return instance;
	}

	public int delete(String table, String where, String[] args) {
		// Returns the number of rows removed; a null where clause removes every row of the table.
		return getWritableDatabase().delete(table, where, args);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when the insert fails, because SQLiteDatabase.insert
		// catches the SQL error instead of throwing it.
		return getWritableDatabase().insert(table, null, values);
	}

	public Cursor query(String table, String where, String[] args, String order) {
		// Passing null for the column list returns every column; the caller owns the returned
		// Cursor and must close it.
		return getReadableDatabase().query(table, null, where, args, null,
				null, order);
	}

	public void update(String table, ContentValues values, String where,
			String[] args) {
		// The count of affected rows from update is dropped, so callers cannot tell whether any
		// row matched.
		getWritableDatabase().update(table, values, where, args);
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.debug(getClass().getName(), "onCreate db");
		// tb_blacklist and tb_whitelist are declared with exactly the same columns.
		db.execSQL("Create table IF NOT EXISTS tb_blacklist(_id integer primary key autoincrement,"
				+ "phone_number  text not null, name  text, type_intercept   INTEGER, district  INTEGER, field1 TEXT,field2 TEXT,field3 TEXT);");
		db.execSQL("Create table IF NOT EXISTS tb_whitelist(_id integer primary key autoincrement,"
				+ "phone_number  text not null, name  text, type_intercept   INTEGER, district  INTEGER, field1 TEXT,field2 TEXT,field3 TEXT);");
		// LONG is not a SQLite type name, so under SQLite's affinity rules these date columns get
		// NUMERIC affinity and whole-number values are still stored as integers.
		db.execSQL("Create table IF NOT EXISTS tb_calllog(_id integer primary key autoincrement,"
				+ "phone_number  text not null, date LONG,ringtime INTEGER,read INTEGER,intercept_reason INTEGER,simid INTEGER,field1 TEXT,field2 TEXT,field3 TEXT);");
		db.execSQL("Create table IF NOT EXISTS tb_msglog(_id integer primary key autoincrement,"
				+ "phone_number  text not null, date LONG,body TEXT,subject TEXT,read INTEGER,intercept_reason INTEGER,simid INTEGER,is_reported integer,field1 TEXT,field2 TEXT,field3 TEXT);");
		db.execSQL("Create table IF NOT EXISTS tb_intercept_words(_id integer primary key autoincrement,word  text not null, field1 TEXT);");
		String sql = "CREATE TABLE IF NOT EXISTS  tb_notification("
				+ "_id  INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "notify_pkg TEXT NOT NULL,"
				+ "notify_title TEXT,"
				+ "notify_text TEXT,"
				+ "notify_time LONG,"
				+ "is_reported integer,"
				+ "field1 TEXT);";
		db.execSQL(sql);
		db.execSQL("Create table IF NOT EXISTS tb_mark_class(_id integer primary key autoincrement,name  text not null, field1 TEXT);");
		db.execSQL("Create table IF NOT EXISTS tb_phone_marked(_id integer primary key autoincrement,phone_number  text not null, date  LONG ,markclass_id integer, field1 TEXT);");
		db.execSQL("Create table IF NOT EXISTS tb_mms_blockelog(_id integer primary key autoincrement,sender  text not null, url  text,date  LONG,exp  LONG,size  LONG,sub  TEXT,simid  INTEGER,b_reason  INTEGER,read  integer,m_type  INTEGER,field1 TEXT,field2 TEXT,field3 TEXT);");
		db.execSQL("Create table IF NOT EXISTS tb_ip_wlist("
				+ "_id integer primary key autoincrement,"
				+ "phone_number  text not null, name  text, field1 TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

}
