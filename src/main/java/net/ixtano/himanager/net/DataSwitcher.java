/*
 * Turns mobile data on or off and reads its state through one of three paths: MTK dual-SIM through
 * SimUtils, the hidden ConnectivityManager setMobileDataEnabled/getMobileDataEnabled pair, or
 * older ITelephony enable/disable calls reached through TelephonyManager. All hidden calls go
 * through reflection. A static flag shared by every instance decides whether the
 * ConnectivityManager path is used, and any failed reflective call turns it off for the rest of
 * the process. On the fallback path the real state cannot be read, so the last requested value is
 * kept in preferences and reported back.
 */
package net.ixtano.himanager.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.ToastUtils;

/**
 * 数据连接先关
 * 
 * 
 */
public class DataSwitcher {
	/**
	 * False for SDK versions 1 to 8 and true otherwise, including when getSdkVersion returns 0 or
	 * less.
	 */
	private static boolean nativeSupported = (CommonUtils.getSdkVersion() > 0 && CommonUtils.getSdkVersion() <= 8) ? false
			: true;
	private static String lastStateKey = "pref_data_switcher_last_state";

	Context context;
	private ApnStore apnStore;
	private PreferenceHelper prefs;

	public DataSwitcher(Context context) {
		super();
		this.context = context;
		apnStore = new ApnStore(context);
		prefs = new PreferenceHelper(context);
	}

	/**
	 * Looks the method up with getDeclaredMethod on the runtime class only, so a method inherited
	 * from a superclass is not found and NoSuchMethodException propagates. A null argType selects
	 * the no-argument form and ignores argValue. setAccessible allows non-public methods to be
	 * invoked.
	 */
	private Object invokeReflective(Object obj, String methodName, Class<?> argType, Object argValue)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class<? extends Object> cls = obj.getClass();
		if (argType != null) {
			Method method = cls.getDeclaredMethod(methodName, argType);
			if (method != null) {
				method.setAccessible(true);
				return method.invoke(obj, argValue);
			}
		} else {
			Method method = cls.getDeclaredMethod(methodName);
			if (method != null) {
				method.setAccessible(true);
				return method.invoke(obj);
			}
		}
		return null;
	}

	private void setNativeSupported(boolean val) {
		nativeSupported = val;
	}

	/**
	 * Builds a diagnostic list of every public ConnectivityManager method name with its parameter
	 * type names, one per line, for appending to error reports.
	 */
	private String dumpConnectivityMethods() {
		Method[] methods = ConnectivityManager.class.getMethods();
		StringBuilder sb = new StringBuilder();
		sb.append("\n methods of ConnectivityManager:");
		if (methods != null && methods.length > 0) {
			for (Method method : methods) {
				sb.append(method.getName()).append(" ");
				Class<?>[] args = method.getParameterTypes();
				if (args != null && args.length > 0) {
					for (Class<?> class1 : args) {
						sb.append(" ");
						sb.append(class1.getName());
					}
				}
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	private ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Invokes the non-public getITelephony on the system TelephonyManager to reach the telephony
	 * object that the fallback path drives.
	 */
	private Object getTelephonyService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Class<?> telephonyManagerClass = Class.forName(telMgr.getClass().getName());
		Method mGetITelephony = telephonyManagerClass.getDeclaredMethod("getITelephony");
		mGetITelephony.setAccessible(true);
		return mGetITelephony.invoke(telMgr);
	}

	/**
	 * Must run on a thread with a Looper, because it creates a Handler bound to the calling
	 * thread.
	 */
	public void setDataEnabled(boolean isEnabled) {
		LogUtil.debug("TEST", "switching data to " + isEnabled);
		if (SimUtils.isMtkPlatform()) {
			SimUtils.setDefaultDataSim(context, isEnabled);
		} else {
			// Saved before switching, so the lock in ApnStateHelper restores the latest requested
			// state even if the calls below fail.
			ApnStateHelper.storeSwitchState(context, isEnabled);
			try {
				if (isEnabled) {
					if (isNativeSupported()) {
						invokeReflective(getConnectivityManager(), "setMobileDataEnabled", Boolean.TYPE, true);
					} else {
						invokeReflective(getTelephonyService(), "enableApnType", String.class, "default");
						invokeReflective(getTelephonyService(), "enableDataConnectivity", null, null);
					}
				} else {
					if (isNativeSupported()) {
						invokeReflective(getConnectivityManager(), "setMobileDataEnabled", Boolean.TYPE, false);
					} else {
						invokeReflective(getTelephonyService(), "disableApnType", String.class, "default");
						invokeReflective(getTelephonyService(), "disableDataConnectivity", null, null);
					}
				}
				// Only the fallback path records the requested state, because isDataEnabled cannot
				// query it there and reads this preference instead.
				if (!isNativeSupported()) {
					prefs.setBoolean(lastStateKey, isEnabled);
				}
			} catch (Exception e) {
				String msg = "error when switching data, target=" + isEnabled + ",native=" + isNativeSupported()
						+ ",version=" + CommonUtils.getSdkVersion() + dumpConnectivityMethods();
				ToastUtils.showShortToast(context, "error");
				LogUtil.error(this, msg, e);
				CommonUtils.logException(context, msg, e);
				// A failure on either path turns the shared flag off for this process, so later
				// calls on every instance take the telephony path.
				setNativeSupported(false);
			}

			if (!isNativeSupported()) {
				LogUtil.debug("ApnHelper", "Data Switcher updateWidget");
				StatusNotifier notifier = StatusNotifier.getInstance(context);
				notifier.reset();
			}

			// The widget refresh is deferred 500 ms through the calling thread's Handler, so it
			// runs after this method has returned.
			new Handler().postDelayed(new WidgetRefreshTask(this), 500);
			ApnHelper.syncWifiWithTrigger(context, isEnabled);
		}
	}

	public boolean isNativeSupported() {
		return nativeSupported;
	}

	public boolean isDataEnabled() {
		boolean result = false;
		if (SimUtils.isMtkPlatform()) {
			// On MTK the data SIM setting is read, and any positive value counts as enabled.
			result = SimUtils.getGeminiSimSetting(context) > 0;
		} else {
			if (isNativeSupported()) {
				ConnectivityManager cm = getConnectivityManager();

				try {
					result = (Boolean) invokeReflective(cm, "getMobileDataEnabled", null, null);
				} catch (Exception e) {
					String msg = "exec getMobileDataEnabled error:" + dumpConnectivityMethods();
					LogUtil.error(this, msg, e);
					CommonUtils.logException(context, msg + e.getMessage(), e);
					setNativeSupported(false);
					// A failed query reports data as on and moves the shared flag to the fallback
					// path for later calls.
					result = true;
				}
			} else {
				// Defaults to true when no state has been recorded yet.
				result = prefs.getBoolean(lastStateKey, true);
			}
		}
		return result;
	}
}
