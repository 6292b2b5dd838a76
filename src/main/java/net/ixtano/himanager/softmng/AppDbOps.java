/*
 * Reads and writes rows of the APPS table, which holds scanned apps keyed by package name and
 * version code. Inserts go through the content provider at SoftAppListProvider.appsUri and skip
 * any package and version pair that findApp already finds. Updates open AppListDbHelper's database
 * directly. updateSuggestions turns cloud suggestion results and a white list into per-package
 * ContentValues and where clauses, then hands both arrays to updateApps, which applies them in one
 * transaction.
 */
package net.ixtano.himanager.softmng;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.provider.AppListDbHelper;
import net.ixtano.himanager.provider.SoftAppListProvider;

public class AppDbOps {

	/**
	 * Builds one row for each entry not yet stored for its package and version, then inserts them
	 * all in a single bulkInsert and returns the provider's count. Each entry costs one findApp
	 * query first. date and apkFileName are stored empty and trash as 0. On any exception the
	 * trace is printed and 0 is returned.
	 */
	public static int insertApps(final Context context, List list) {
		int count = 0;
		try {
			Iterator it = list.iterator();
			List<ContentValues> cvs = new ArrayList<ContentValues>();
			while (it.hasNext()) {
				AppEntry appEntry = (AppEntry) it.next();
				AppEntry appCol = findApp(context, appEntry.packageName,
						appEntry.getVersionCode());
				if (appCol == null) {
					ContentValues values = new ContentValues();
					values.put("packname",
							appEntry.packageName);
					values.put("ver_code",
							appEntry.getVersionCode());
					values.put("ver_name",
							appEntry.getVersionName());
					values.put("date", "");
					values.put("app_name", appEntry.getLabel());
					values.put("suggestion", appEntry.suggestion);
					values.put("size",
							appEntry.getSize());
					values.put("app_type",
							appEntry.type.ordinal());
					values.put("trash", 0);
					values.put("apkFileName", "");
					values.put("hasVerify", appEntry.hasVerify);
					cvs.add(values);
				}
			}
			return context
					.getContentResolver()
					.bulkInsert(SoftAppListProvider.appsUri,
							cvs.toArray(new ContentValues[] {}));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Applies contentValues[i] with whereClauses[i] for each i inside one transaction, so
	 * whereClauses must be at least as long as contentValues. It counts the updates that touched
	 * at least one row. If an update throws, the transaction ends unmarked, none of the updates
	 * are kept, and the count reached so far is returned. The database is closed either way.
	 */
	public static int updateApps(Context context,
			final ContentValues[] contentValues, final String[] whereClauses) {
		int count = 0;
		SQLiteDatabase db = new AppListDbHelper(context).getWritableDatabase();
		db.beginTransaction();
		try {
			int size = contentValues.length;
			for (int i = 0; i < size; i++) {
				long rowId = db.update("APPS", contentValues[i], whereClauses[i],
						null);
				if (rowId > 0L)
					++count;
			}
			db.setTransactionSuccessful();
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return count;
	}

	/**
	 * White-listed packages fill the front of the arrays and cloud results the rest. For 2 white
	 * names and 3 infos, size is 5: indexes 0 and 1 get the fixed values (suggestion 3, counts 0),
	 * and indexes 2 to 4 take appInfos[0] to appInfos[2]. A null appInfos updates nothing,
	 * including the white list.
	 */
	public static int updateSuggestions(Context context,
			ExtendedAppInfo[] appInfos, List<String> whiteNames) {
		int rows = 0;
		try {
			if (appInfos != null) {
				int length = appInfos.length;
				int wl = whiteNames.size();
				int size = length + wl;
				ContentValues cv[] = new ContentValues[size];
				String conditions[] = new String[size];
				for (int i = 0; i < wl; i++) {
					ContentValues values = new ContentValues();
					values.put("numOfSafeUser", 0);
					values.put("suggestion", 3);
					values.put("uninScale", 0);
					cv[i] = values;
					// Names are quoted with sqlEscapeString because the where clauses go to
					// updateApps without bind arguments.
					String con = "packname="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(whiteNames.get(i)));
					conditions[i] = con;
				}
				for (int i = wl; i < size; i++) {
					ContentValues values = new ContentValues();
					ExtendedAppInfo appInfo = appInfos[i - wl];
					values.put("numOfSafeUser",
							appInfo.numOfSafeUser);
					values.put("suggestion",
							appInfo.suggestion);
					values.put("uninScale",
							appInfo.uninScale);
					cv[i] = values;
					String con = "packname="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(appInfo.pkgName));
					conditions[i] = con;
				}
				rows = updateApps(context, cv, conditions);
				LogUtil.debug(context, "云建议影响条数：" + rows);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	/**
	 * Sets app_type to the type's ordinal for the one package and version in the entry, and
	 * returns the number of rows updated, or -1 on an exception.
	 */
	public static long updateAppType(Context contex, AppEntry appEntry) {
		long rowId = -1L;
		SQLiteDatabase db = new AppListDbHelper(contex).getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("app_type", appEntry.type.ordinal());
			String where = "packname="
					+ DatabaseUtils.sqlEscapeString(String.valueOf(appEntry.packageName))
					+ " AND " + "ver_code" + "="
					+ appEntry.getVersionCode();
			rowId = db.update("APPS",
					cv, where, null);
			LogUtil.debug(contex, "updateAppEntry rows" + rowId);
		} catch (Exception e) {
			e.printStackTrace();
			return -1L;
		} finally {
			db.close();
		}
		return rowId;
	}

	/**
	 * Matches on package name and version code with bound arguments; if several rows match, the
	 * last one read wins. An empty name, a null cursor or no match gives null.
	 */
	public static AppEntry findApp(Context contex, String pkgName, int versionCode) {
		AppEntry appEntry = null;
		if (!TextUtils.isEmpty(pkgName)) {
			Cursor cursor = contex.getContentResolver()
					.query(SoftAppListProvider.appsUri,
							null,
							"packname=?"
									+ " and " + "ver_code=?",
							new String[] { pkgName,
									String.valueOf(versionCode) }, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					appEntry = new AppEntry(contex,cursor);
				}
				cursor.close();
			}
		}
		return appEntry;
	}

}
