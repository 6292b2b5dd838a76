/*
 * Copies bundled SQLite databases from the app's assets into its databases folder on first use and
 * hands out one cached open handle per name. init must run before getInstance, which returns null
 * until then. openDatabase copies an asset only when the per-database SharedPreferences flag is
 * unset or the file is missing, then sets the flag, so later calls open the existing copy.
 * callerloc.db is shipped as callerloc.zip and is unzipped in place.
 */
package net.ixtano.himanager.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipException;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.ZipUtils;

public class AssetsDatabaseManager {
	private static AssetsDatabaseManager instance = null;
	private static String logTag = "AssetsDatabase";
	private static String databasesDirFormat = "/data/data/%s/databases";

	private Map databases = new HashMap();
	private Context context = null;

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static AssetsDatabaseManager getInstance() {
		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			// Only the first call takes effect; a later context is ignored.
			instance = new AssetsDatabaseManager(context);
		}
	}

	/**
	 * Streams the asset in 1024-byte chunks and returns true only if copying and closing both
	 * finished without an exception.
	 */
	private boolean copyAsset(String assetName, String destPath) {
		boolean bRet = false;
		LogUtil.info(logTag, "Copy " + assetName + " to " + destPath);

		InputStream istream = null;
		OutputStream ostream = null;
		try {
			AssetManager am = context.getAssets();
			istream = am.open(assetName);
			ostream = new FileOutputStream(destPath);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}

			istream.close();
			ostream.close();
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (istream != null) {
					istream.close();
				}

				if (ostream != null) {
					ostream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bRet;
	}

	private String getDatabasesDir() {
		// The app's own data folder, /data/data/<package> on a device.
		return context.getApplicationInfo().dataDir + "/databases";
	}

	private String getDatabasePath(String DBName) {
		StringBuilder sb = new StringBuilder(getDatabasesDir());
		sb.append("/").append(DBName);
		return sb.toString();
	}

	public SQLiteDatabase openDatabase(String DBName) {
		SQLiteDatabase db = null;
		
		// Cached handles are returned as they are, so all callers share one connection per name
		// and closing it closes it for all of them.
		if (databases.get(DBName) != null) { 
			LogUtil.info(logTag, String.format("Return a database copy of %s", DBName));
			db = (SQLiteDatabase) databases.get(DBName);
		} else {
			if (context != null) {
				LogUtil.info(logTag, String.format("Create database %s", DBName));

				String databasesDir = getDatabasesDir();
				String databasePath = getDatabasePath(DBName);
				File dbf = new File(databasePath);
				File zipf = null;

				// Each database gets its own preferences file, named from the class's toString
				// plus the database name, and the name is also the key inside it.
				SharedPreferences dbPreferences = context.getSharedPreferences(AssetsDatabaseManager.class.toString() + "_" + DBName, Context.MODE_PRIVATE);
				if (!dbPreferences.getBoolean(DBName, false) || !dbf.exists()) {
					File dbDir = new File(databasesDir);

					if (dbDir.exists() || dbDir.mkdirs()) {
						if("callerloc.db".equals(DBName)){
							String zipDB = "callerloc.zip";
							String zipDBPath = getDatabasePath(zipDB);
							if (!copyAsset(zipDB, zipDBPath)) {
								LogUtil.info(logTag, String.format("Copy %s to %s fail!", zipDB, " callerloc.zip"));
								return db;
							}
							try {
								// The open below uses databasePath, so the archive has to yield
								// callerloc.db directly in the databases folder.
								ZipUtils.unzip(new File(zipDBPath), getDatabasesDir());
								zipf=new File(zipDBPath);
								zipf.delete();
							} catch (ZipException e) {
								LogUtil.info(logTag, " ZipException ");
								e.printStackTrace();
								return db;
							} catch (IOException e) {
								LogUtil.info(logTag, " Zip IOException ");
								e.printStackTrace();
								return db;
							}
						}else{
							if (!copyAsset(DBName, databasePath)) {
								LogUtil.info(logTag, String.format("Copy %s to %s fail!", DBName, databasePath));
								return db;
							}
						}
						// The flag is written only after a successful copy or unzip, so a failed
						// attempt is tried again on the next call.
						dbPreferences.edit().putBoolean(DBName, true).commit();
					} else {
						LogUtil.info(logTag, "Create \"" + databasesDir + "\" fail!");
						return db;
					}
				}

				// NO_LOCALIZED_COLLATORS with no other flag opens the file read-write without
				// creating it; a null result is not cached, so the next call tries again.
				db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				if (db != null) {
					databases.put(DBName, db);
				}
			}
		}
		
		return db;
	}
}
