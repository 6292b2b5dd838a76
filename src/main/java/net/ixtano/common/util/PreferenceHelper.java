/*
 * Reads and writes typed values in the app's default SharedPreferences. Each setter and remove
 * opens its own editor and commits synchronously, returning whether the write reached storage;
 * getters return the default when the key is absent.
 */
package net.ixtano.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
	private SharedPreferences preferences;

	public PreferenceHelper(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean existKey(String key) {
		return preferences.contains(key);
	}

	/**
	 * Reading a key stored under another type throws ClassCastException.
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean remove(String key) {
		// commit writes synchronously, so each setter and remove performs its own disk write.
		return preferences.edit().remove(key).commit();
	}

	public boolean setBoolean(String key, boolean value) {
		return preferences.edit().putBoolean(key, value).commit();
	}

	public boolean setInt(String key, int value) {
		return preferences.edit().putInt(key, value).commit();
	}

	public boolean setLong(String key, long value) {
		return preferences.edit().putLong(key, value).commit();
	}

	public boolean setString(String key, String value) {
		return preferences.edit().putString(key, value).commit();
	}
}
