/*
 * Wraps android.util.Log at debug, info, warn and error levels. Object overloads take the tag from
 * the caller's simple class name, or MyLog when the object is null; String overloads use the tag
 * as given. Every method checks isLogEnabled first, so calls are no-ops while it is false.
 */
package net.ixtano.common.util;

import android.util.Log;

/**
 * Common log helper; output is switched on by the test mode flag.
 *
 */
public class LogUtil {


	/**
	 * Passing a String here gives the tag String, because the tag comes from the object's class;
	 * for example, debug("Net", msg, t) lands here with the tag String, since there is no
	 * String-tag debug overload that takes a throwable.
	 */
	public static void debug(Object object, String msg, Throwable throwable) {
		if (isLogEnabled()) {
			String tag = (object == null) ? "MyLog" : object.getClass().getSimpleName();
			if (throwable == null) {
				Log.d(tag, msg);
			} else {
				Log.d(tag, msg, throwable);
			}
		}
	}

	public static void debug(Object object, String msg) {
		debug(object, msg, null);
	}
	
	public static void debug(String tag, String msg) {
		if (isLogEnabled())
			Log.d(tag, msg);
	}
	
	public static void error(Object object, String msg, Throwable throwable) {
		if (isLogEnabled()) {
			String tag = (object == null) ? "MyLog" : object.getClass().getSimpleName();
			if (throwable == null) {
				Log.e(tag, msg);
			} else {
				Log.e(tag, msg, throwable);
			}
		}
	}
	
	public static void error(Object object, String msg) {
		error(object, msg, null);
	}
	
	public static void error(String tag, String msg) {
		if (isLogEnabled())
			Log.e(tag, msg);
	}
	
	/**
	 * error is the only level that has a String-tag overload with a throwable.
	 */
	public static void error(String tag, String msg, Throwable throwable) {
		if (isLogEnabled())
			Log.e(tag, msg, throwable);
	}
	
	/**
	 * Read on every call, so changing the flag at run time takes effect at once.
	 */
	public static boolean isLogEnabled() {
		return CommonUtils.testMode;
	}

	public static void info(Object object, String msg, Throwable throwable) {
		if (isLogEnabled()) {
			String tag = (object == null) ? "MyLog" : object.getClass().getSimpleName();
			if (throwable == null) {
				Log.i(tag, msg);
			} else {
				Log.i(tag, msg, throwable);
			}
		}
	}
	
	public static void info(Object object, String msg) {
		info(object, msg, null);
	}
	
	public static void info(String tag, String msg) {
		if (isLogEnabled())
			Log.i(tag, msg);
	}
	public static void warn(Object object, String msg, Throwable throwable) {
		if (isLogEnabled()) {
			String tag = (object == null) ? "MyLog" : object.getClass().getSimpleName();
			if (throwable == null) {
				Log.w(tag, msg);
			} else {
				Log.w(tag, msg, throwable);
			}
		}
	}
	
	public static void warn(Object object, String msg) {
		warn(object, msg, null);
	}
	
	public static void warn(String tag, String msg) {
		if (isLogEnabled())
			Log.w(tag, msg);
	}
}
