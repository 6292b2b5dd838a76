/*
 * Opens a version 1 SQLite file with two tables. The modes table has one row per named power mode,
 * with integer settings for radios, sound, brightness and screen. The timers table has rows that
 * refer to a mode by modeid and carry a range, a time, a state and an enable flag. onUpgrade
 * reruns onCreate, so a version bump only creates tables that do not exist yet.
 */
package net.ixtano.himanager.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.ixtano.common.util.LogUtil;

public class PowerDbHelper extends SQLiteOpenHelper {

	public PowerDbHelper(Context context) {
		super(context, "db_power.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			LogUtil.debug(this, "PowerDbHelper SQLiteDatabase onCreate");
			// 模式配置表
			String sql = "CREATE TABLE IF NOT EXISTS modes"
					+ " (_id INTEGER PRIMARY KEY autoincrement,mode_name TEXT NOT NULL"
					+ ",wifi INTEGER NOT NULL,data INTEGER NOT NULL,bluetooth INTEGER NOT NULL"
					+ ",airplane_mode INTEGER NOT NULL,sync INTEGER NOT NULL,brightness INTEGER NOT NULL"
					+ ",media_mute INTEGER NOT NULL,ringtone_mute INTEGER NOT NULL,vibrate INTEGER NOT NULL"
					+ ",feedback INTEGER NOT NULL,screen_rotate INTEGER NOT NULL"
					+ ",screen_anim INTEGER NOT NULL,id_default INTEGER NOT NULL,screen_timeout INTEGER NOT NULL)";
			// modes is created before timers, so if this statement throws, the timers table is not
			// attempted either.
			db.execSQL(sql);

			// 定时器配置表
			sql = "CREATE TABLE IF NOT EXISTS timers "
					+ "(_id INTEGER PRIMARY KEY autoincrement,"
					+ "modeid INTEGER NOT NULL," + "range TEXT NOT NULL,"
					+ "time NUMERIC NOT NULL," + "state INTEGER NOT NULL,"
					+ "enable INTEGER NOT NULL)";
			db.execSQL(sql);
			
		} catch (Exception e) {
			// The error is printed and swallowed, so opening the database still succeeds and the
			// version is recorded even when a table was not created.
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.debug(this, "SQLiteDatabase onUpgrade");
		onCreate(db);
	}

}
