/*
 * Opens a version 1 SQLite database with a single APPS table of per-package records: version code
 * and name, size, date, labels, flags, an optional icon blob and optional counters. Both first
 * creation and any version change run the same CREATE TABLE IF NOT EXISTS statement, so an upgrade
 * never alters or drops an existing table.
 */
package net.ixtano.himanager.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.ixtano.common.util.LogUtil;

public class AppListDbHelper extends SQLiteOpenHelper {

	public AppListDbHelper(Context context) {
		super(context, "hiuninstaller.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			LogUtil.debug(this, "SQLiteDatabase onCreate");
			String sql = "CREATE TABLE IF NOT EXISTS APPS"
					+ " (_id INTEGER PRIMARY KEY autoincrement,packname TEXT NOT NULL"
					+ ",ver_code INTEGER NOT NULL,size TEXT NOT NULL,date TEXT NOT NULL"
					+ ",ver_name TEXT NOT NULL,app_name TEXT NOT NULL,suggestion INTEGER NOT NULL,app_type INTEGER NOT NULL"
					+ ",trash INTEGER NOT NULL,apkFileName text NOT NULL,icon BLOB NULL,numOfSafeUser INTEGER NULL,uninScale INTEGER NULL,hasVerify INTEGER NULL)";
			db.execSQL(sql);

		} catch (Exception e) {
			// A failed table creation is only logged, so the helper still hands back a database
			// that may lack the APPS table.
			LogUtil.debug(this, e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.debug(this, "SQLiteDatabase onUpgrade");
		onCreate(db);
	}

}
