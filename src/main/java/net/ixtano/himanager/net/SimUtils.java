/*
 * Reaches vendor dual-SIM telephony APIs through reflection to list inserted SIMs, look them up by
 * id, send SMS on a chosen slot and read per-slot operator codes, and selects the default data SIM
 * by broadcast. getSimSlot is the shared resolver: it takes a SIM id from the system setting, then
 * the id saved in default preferences, then the first inserted SIM, and maps it to a slot that
 * decides which operator property and APN content URIs the other methods use. Reflection failures
 * are logged and turned into null, -1 or no action rather than thrown.
 */
package net.ixtano.himanager.net;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

public class SimUtils {
	/**
	 * Slot 0 uses the plain telephony URIs; any other slot uses the _gemini variants.
	 */
	public static final Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
	public static final Uri preferApnGeminiUri = Uri.parse("content://telephony/carriers_gemini/preferapn");
	public static final Uri carriersUri = Uri.parse("content://telephony/carriers");
	public static final Uri carriersGeminiUri = Uri.parse("content://telephony/carriers_gemini");

	/**
	 * Returns 0 when the setting is absent; getSimSlot treats 0 or below as no SIM chosen.
	 */
	public static long getGeminiSimSetting(Context context) {
		return Settings.System.getLong(context.getContentResolver(), "gprs_connection_sim_setting", 0);
	}

	/**
	 * Returns null if the platform finds no SIM with this id or any reflective step throws; the
	 * static method is invoked with the class object as its receiver, which reflection ignores for
	 * static methods.
	 */
	public static SimInfo getSimInfoById(Context context, long simId) {
		try {
			Class telephonyClz = Class.forName("android.provider.Telephony$SIMInfo");
			Method m = telephonyClz.getDeclaredMethod("getSIMInfoById", Context.class, long.class);
			Object simInfoO = m.invoke(telephonyClz, context, simId);
			if (simInfoO == null) {
				return null;
			}
			SimInfo simInfo = new SimInfo();
			simInfo.displayName = (String) telephonyClz.getDeclaredField("mDisplayName").get(simInfoO);
			simInfo.simId = (Long) telephonyClz.getDeclaredField("mSimId").get(simInfoO);
			simInfo.dataRoaming = (Integer) telephonyClz.getDeclaredField("mDataRoaming").get(simInfoO);
			simInfo.slot = (Integer) telephonyClz.getDeclaredField("mSlot").get(simInfoO);
			return simInfo;
		} catch (Exception e) {
			LogUtil.debug("MTKSupport", "getInsertedSimList error", e);
		}

		return null;
	}

	/**
	 * Sends through GeminiSmsManager with no service centre and no delivery intent; any failure is
	 * only logged and nothing is returned, so the caller can learn the outcome only through
	 * sentIntent.
	 */
	public static void sendSmsOnSim(int slot, String to, String content, PendingIntent sentIntent) {
		try {
			Class succManagerClz = Class.forName("android.telephony.gemini.GeminiSmsManager");
			Method m = succManagerClz.getMethod("sendTextMessageGemini", String.class, String.class, String.class,
					int.class, PendingIntent.class, PendingIntent.class);
			m.invoke(succManagerClz, to, null, content, slot, sentIntent, null);
		} catch (Exception e) {
			LogUtil.debug("MTK", "sendTextMessageGemini exception:" + e.toString());
		}
	}

	/**
	 * Requires API level above 7, then a trimmed, lower-cased hardware name longer than "mt" that
	 * starts with "mt" but not "mt6513ma": "mt6589" passes, "mt" and "msm8960" do not.
	 */
	public static boolean isMtkPlatform() {
		// mtk
		final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		boolean mtkPlatform = false;
		if (currentapiVersion > 7) {
			String hardware = android.os.Build.HARDWARE;
			hardware = hardware.trim();
			hardware = hardware.toLowerCase();
			String mtk = "mt";
			if (hardware.length() > mtk.length() && hardware.startsWith(mtk) && !hardware.startsWith("mt6513ma")) {
				// 包含AP型号信息
				mtkPlatform = true;
			}
		}
		return mtkPlatform;
	}

	/**
	 * Turning data off first saves the current data SIM id, then broadcasts id 0, so a later
	 * enable can restore it; turning it on uses that saved id if positive, else the first inserted
	 * SIM, and returns false with a toast only when no SIM is found.
	 */
	public static boolean setDefaultDataSim(Context context, boolean asDefault) {
		if (!asDefault) {
			saveLastSimId(context, SimUtils.getGeminiSimSetting(context));
			return SimUtils.broadcastDataSim(context, 0);
		} else {
			long lastSimId = getLastSimId(context);
			if (lastSimId > 0) {
				return SimUtils.broadcastDataSim(context, lastSimId);
			} else {
				List<SimInfo> simList = SimUtils.getInsertedSimList(context);
				if (simList != null && simList.size() > 0) {
					lastSimId = simList.get(0).simId;
					return SimUtils.broadcastDataSim(context, lastSimId);
				} else {
					ToastUtils.showShortToast(context, context.getString(R.string.gprs_no_sim_insert));
				}
			}
		}
		return false;
	}

	/**
	 * Reads the slot-1 operator code system property through the hidden SystemProperties.get;
	 * returns null on any failure.
	 */
	public static String getSlot1OperatorNumeric(Context context) {
		try {
			Class systemPropertiesClz = Class.forName("android.os.SystemProperties");
			java.lang.reflect.Method m = systemPropertiesClz.getDeclaredMethod("get", String.class);
			return (String) m.invoke(systemPropertiesClz, "gsm.sim.operator.numeric");
		} catch (Exception e) {
			LogUtil.debug("", "getOperatorBySlot1 error", e);
		}
		return null;
	}

	public static void saveLastSimId(Context context, long id) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// commit() writes synchronously, so getLastSimId sees the value as soon as this returns.
		sp.edit().putLong("mtk_last_sim_id", id).commit();
	}

	/**
	 * Same lookup as the slot-1 method but for the ".2" property.
	 */
	public static String getSlot2OperatorNumeric(Context context) {
		try {
			Class systemPropertiesClz = Class.forName("android.os.SystemProperties");
			java.lang.reflect.Method m = systemPropertiesClz.getDeclaredMethod("get", String.class);
			return (String) m.invoke(systemPropertiesClz, "gsm.sim.operator.numeric.2");
		} catch (Exception e) {
			LogUtil.debug("", "getOperatorBySlot2 error", e);
		}
		return null;
	}

	/**
	 * Always returns true; sending the broadcast says nothing about whether any receiver acted on
	 * it.
	 */
	public static boolean broadcastDataSim(Context context, long simId) {
		Intent intent = new Intent("android.intent.action.DATA_DEFAULT_SIM");
		intent.putExtra("simid", simId);
		context.sendBroadcast(intent);
		return true;
	}

	/**
	 * Only slot 0 selects the first property; every other result, including -1 when no SIM is
	 * resolved, reads the second-slot property.
	 */
	public static String getOperatorNumeric(Context context) {
		int simSlot = getSimSlot(context);
		if (simSlot == 0) {
			return getSlot1OperatorNumeric(context);
		} else {
			return getSlot2OperatorNumeric(context);
		}
	}

	/**
	 * Null when getSimSlot resolves no SIM.
	 */
	public static Uri getPreferApnUri(Context context) {
		int simSlot = getSimSlot(context);
		if (simSlot < 0) {
			return null;
		} else if (simSlot == 0) {
			return preferApnUri;
		} else {
			return preferApnGeminiUri;
		}
	}

	public static Uri getCarriersUri(Context context) {
		int simSlot = getSimSlot(context);
		if (simSlot < 0) {
			return null;
		} else if (simSlot == 0) {
			return carriersUri;
		} else {
			return carriersGeminiUri;
		}
	}

	/**
	 * Example: setting 0, saved id -1, inserted list holding one SIM with id 3 in slot 1; the
	 * first two sources are skipped, id 3 is taken from the list and looked up, and 1 is returned.
	 * A failed lookup yields -1.
	 */
	public static int getSimSlot(Context context) {
		long simId = getGeminiSimSetting(context);
		if (simId <= 0) {
			simId = getLastSimId(context);
		}
		if (simId <= 0) {
			List<SimInfo> simList = getInsertedSimList(context);
			if (simList == null || simList.size() < 1) {
				return -1;
			}
			simId = simList.get(0).simId;
		}
		// Catches a first inserted SIM whose id is not positive.
		if (simId <= 0) {
			return -1;
		}
		SimInfo simInfo = getSimInfoById(context, simId);
		return simInfo == null ? -1 : simInfo.slot;
	}

	/**
	 * Returns null, not an empty list, both when no SIM is inserted and when reflection fails, so
	 * callers must check for null.
	 */
	public static List<SimInfo> getInsertedSimList(Context context) {
		try {
			Class telephonyClz = Class.forName("android.provider.Telephony$SIMInfo");
			Method m = telephonyClz.getDeclaredMethod("getInsertedSIMList", Context.class);
			final List<Object> simInfoObjList = (List<Object>) m.invoke(telephonyClz, context);
			if (simInfoObjList == null || simInfoObjList.size() < 1) {
				return null;
			}
			List<SimInfo> simList = new ArrayList<SimInfo>();
			for (Object simInfoO : simInfoObjList) {
				SimInfo simInfo = new SimInfo();
				simInfo.displayName = (String) telephonyClz.getDeclaredField("mDisplayName").get(simInfoO);
				simInfo.simId = (Long) telephonyClz.getDeclaredField("mSimId").get(simInfoO);
				simInfo.dataRoaming = (Integer) telephonyClz.getDeclaredField("mDataRoaming").get(simInfoO);
				simInfo.slot = (Integer) telephonyClz.getDeclaredField("mSlot").get(simInfoO);
				simList.add(simInfo);
			}
			return simList;
		} catch (Exception e) {
			LogUtil.debug("MTKSupport", "getInsertedSimList error", e);
		}

		return null;
	}

	/**
	 * Returns -1 when nothing has been saved, which getSimSlot and setDefaultDataSim treat as
	 * absent.
	 */
	public static long getLastSimId(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getLong("mtk_last_sim_id", -1);
	}

	/**
	 * A stored is_mtk_dual_sim flag wins; the hardware check only supplies the default.
	 */
	public static boolean isMtkDualSim(Context context) {
		PreferenceHelper ph = new PreferenceHelper(context);
		return ph.getBoolean("is_mtk_dual_sim", isMtkPlatform());
	}
}
