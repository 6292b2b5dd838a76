/*
 * Opens the SQLite database "flow.db" at schema version 2 and defines its four tables: daily
 * per-interface traffic stats, per-app counters and switch flags, package and warning settings,
 * and a per-app daily wifi and mobile traffic log. Two static formatters turn a Calendar into the
 * text stored in the DATETIME and DATE columns, each one locked while in use. onCreate builds the
 * full version 2 schema. onUpgrade adds only the table that was new in version 2.
 */
package net.ixtano.himanager.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.ixtano.common.util.LogUtil;

public class FlowDbHelper extends SQLiteOpenHelper {
    /**
     * Matches the ISO-like text stored in DATETIME columns such as last_update and update_time,
     * with milliseconds included.
     */
    private static final DateFormat isoTimestampFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    
    private static final DateFormat localDateTimeFormat = DateFormat.getDateTimeInstance();
    private static final DateFormat localDateFormat = DateFormat.getDateInstance();

    private Context context;

    public FlowDbHelper(Context context) {
        // The version number 2 is what makes SQLiteOpenHelper call onUpgrade(db, 1, 2) on
        // databases made with the earlier schema.
        super(context, "flow.db", null, 2);
        this.context = context;
    }
    
    /////////////////////////////////////////////////////////////////
    // Date formater helper
    /////////////////////////////////////////////////////////////////
    
    public static String formatDateTime(Calendar c) {
        // SimpleDateFormat keeps mutable state while it formats, so the shared static instance is
        // locked for each call.
        synchronized (isoTimestampFormat) {
            return isoTimestampFormat.format(c.getTime());
        }
    }

    /**
     * Gives only the year-month-day part, the form used in the DATE day columns. The same lock is
     * taken on this formatter.
     */
    public static String formatDay(Calendar c) {
        synchronized (dateFormat) {
            return dateFormat.format(c.getTime());
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per interface and day, holding received and sent bytes, connection duration, and
        // the time the row was last written.
        db.execSQL("CREATE TABLE flow_daily_stat_log ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "interface TEXT,"
                + "day DATE,"
                + "rx LONG,"
                + "tx LONG,"
                + "duration LONG,"
                + "last_update DATETIME" + ");");
        
        // pkg_name is UNIQUE, so this table keeps at most one row per package. Inserting a
        // duplicate package name breaks the constraint.
        db.execSQL("CREATE TABLE flow_app_stat ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "pkg_name TEXT UNIQUE,"
                + "app_name TEXT,"
                + "last_rx LONG,"
                + "last_tx LONG,"
                + "wifi_checked INTEGER," //wifi 
                + "data_checked INTEGER," //data 
                + "conn_state INTEGER,"
                + "update_time DATETIME" + ");");
        
        db.execSQL("CREATE TABLE package_info ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "data_source TEXT,"
                + "interface TEXT,"
                + "stat_type INTEGER," //统计类型
                + "stat_time_from TEXT,"
                + "stat_time_to TEXT,"
                + "pkg_total LONG,"
                + "pkg_account_date INTEGER,"
                + "pkg_duaration LONG,"
                + "pkg_adjust_prop TEXT,"
                + "daily_warning_value LONG,"
                + "monthly_warning_percent LONG,"
                + "enable_warning INTEGER,"
                + "warning_action INTEGER" + ");");
        
        //应用流量统计
        db.execSQL("CREATE TABLE flow_app_stat_log ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "pkg_name TEXT ,"
                + "wifi_rx LONG,"
                + "wifi_tx LONG,"
                + "data_rx LONG,"
                + "data_tx LONG,"
                + "day DATE" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.debug(this, "Upgrading database from version " + oldVersion
                + " to " + newVersion + ", which will destroy all old data");
        // Only the version 1 to 2 path does anything, by adding the app log table. Any other pair
        // of versions leaves the database as it is.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("CREATE TABLE flow_app_stat_log ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "pkg_name TEXT ,"
                    + "wifi_rx LONG,"
                    + "wifi_tx LONG,"
                    + "data_rx LONG,"
                    + "data_tx LONG,"
                    + "day DATE" + ");");
        }
    }
}
