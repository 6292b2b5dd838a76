/*
 * Static helpers for APN and mobile-network housekeeping. They load APN definitions from a bundled
 * XML resource filtered by operator code, detect the platform through system properties and
 * SimUtils, and switch Wi-Fi to match the FlowSettings triggers when mobile data changes. They
 * also set up APNs at boot on background handler threads. Two content observers, one on the
 * preferred-APN URI and one on the mobile-data setting, live in static fields, are created on
 * first use and keep the context of that first call.
 */
package net.ixtano.himanager.net;

import android.content.Context;
import net.ixtano.himanager.R;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class ApnHelper {
    private static SettingsObserver mobileDataObserver;
    private static SettingsObserver preferApnObserver;

    /**
     * On MTK platforms the operator code comes from SimUtils, elsewhere from
     * TelephonyManager.getSimOperator. The result can be null or blank, which applyBootApnSetting
     * checks before using it.
     */
    public static String getSimOperator3(Context context) {
        if (SimUtils.isMtkPlatform()) {
            return SimUtils.getOperatorNumeric(context);
        }
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
    }

    /**
     * Wraps one operator code in a set so the same XML parse serves single and multi-operator
     * lookups.
     */
    public static List loadApns(Context context, String operator) {
        Set operators = new HashSet();
        operators.add(operator);
        return loadApnsFromXml(context, operators);
    }

    /**
     * OPhone devices read a separate APN resource and get a toast saying so. Returns null, not an
     * empty list, when parsing throws, because the exception is only logged.
     */
    public static List loadApnsFromXml(Context context, Set operator) {
        XmlResourceParser parser;
        List list = null;
        if (isOphonePlatform()) {
            parser = context.getResources().getXml(R.xml.apns_ophone);
            ToastUtils.showShortToast(context, context.getString(R.string.apnmgr_msg_ophone_apn));
        } else {
            parser = context.getResources().getXml(R.xml.apns);
        }
        try {
            list = ApnXmlProcessor.parseApns(parser, operator);
        } catch (Exception e) {
            LogUtil.debug("TAG", "parsing file error", e);
        }
        return list;
    }

    /**
     * The first three characters become mcc and the rest mnc, so "12345" gives mcc "123" and mnc
     * "45". numeric must have at least three characters or substring throws.
     */
    public static void setApnNameParts(String numeric, ApnInfo apn) {
        apn.numeric = numeric;
        apn.mcc = numeric.substring(0, 3);
        apn.mnc = numeric.substring(3);
    }

    /**
     * Reads the system property by reflection on android.os.SystemProperties, with "" as the
     * default. A value containing "ophone" in any case counts. Any reflection failure is logged
     * and treated as not OPhone.
     */
    public static boolean isOphonePlatform() {
        try {
            Class c = Class.forName("android.os.SystemProperties");
            String platformVerion = (String) c.getDeclaredMethod("get", new Class[]{String.class, String.class}).invoke(c, new Object[]{"apps.setting.platformversion", ""});
            if (platformVerion.toLowerCase().indexOf("ophone") != -1) {
                return true;
            }
        } catch (Exception e) {
            Log.e("version", "error", e);
        }
        return false;
    }

    /**
     * Each call starts a new HandlerThread and returns a Handler on its looper, so the posted boot
     * tasks run off the caller's thread.
     */
    private static Handler newSlowHandler() {
        HandlerThread ht = new HandlerThread("Slow Handler For On Boot Receiver");
        ht.start();
        return new Handler(ht.getLooper());
    }

    public static boolean isCdmaPhone(Context context) {
        TelephonyManager sTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return sTm != null && sTm.getPhoneType() == 2;
    }

    /**
     * Null, empty and whitespace-only operators count as unset. In that case a dialog tells the
     * user, and false stops the caller from posting the boot task.
     */
    private static boolean checkOperatorSet(Context context, String operator) {
        if (operator != null && !operator.trim().equals("")) {
            return true;
        }
        DialogHelper dh = new DialogHelper(context);
        dh.startDialogActivity(null, context.getString(R.string.apnmgr_msg_no_operator), 0, null, null, "pref_tips_boot_set_apn_no_operator", Boolean.valueOf(false), context.getString(17039370), context.getString(17039360));
        return false;
    }

    /**
     * isDataOn selects exactly one of the two checks, and each check runs only if its trigger is
     * enabled in FlowSettings. Wi-Fi is set to the state configured for that trigger. It is
     * toggled, and the notice dialog shown, only when the current state differs, so a call that
     * changes nothing shows nothing.
     */
    public static void syncWifiWithTrigger(Context context, boolean isDataOn) {
        FlowSettings config = new FlowSettings(context);
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DialogHelper dh = new DialogHelper(context);
        if (config.isSmartWhenDataOn() && isDataOn) {
            boolean isSmartWhenDataOnToEnabled = config.isSmartWhenDataOnWifiEnabled();
            if (wm.isWifiEnabled() != isSmartWhenDataOnToEnabled) {
                wm.setWifiEnabled(isSmartWhenDataOnToEnabled);
                StringBuilder sb = new StringBuilder();
                sb.append(context.getString(R.string.wifi)).append(isSmartWhenDataOnToEnabled ? context.getString(R.string.enable) : context.getString(R.string.disable)).append(context.getString(R.string.apnmgr_msg_wifi_changed));
                sb.append("\n\n\u201c").append(context.getString(R.string.apnmgr_msg_data_off)).append(isSmartWhenDataOnToEnabled ? context.getString(R.string.enable) : context.getString(R.string.disable)).append("\u201c");
                dh.startDialogActivity(context.getString(R.string.apnmgr_msg_network_change), sb.toString(), 0, "", context.getString(R.string.apnmgr_msg_not_show), "pref_tips_network_change_for_trigger_switch", Boolean.valueOf(true), context.getString(17039370), context.getString(R.string.apnmgr_msg_modify_trigger));
            }
        }
        if (config.isSmartWhenDataOff() && !isDataOn) {
            boolean isSmartWhenDataOffToEnabled = config.isSmartWhenDataOffWifiEnabled();
            if (wm.isWifiEnabled() != isSmartWhenDataOffToEnabled) {
                wm.setWifiEnabled(isSmartWhenDataOffToEnabled);
                StringBuilder sb = new StringBuilder();
                sb.append(context.getString(R.string.wifi)).append(isSmartWhenDataOffToEnabled ? context.getString(R.string.enable) : context.getString(R.string.disable)).append(context.getString(R.string.apnmgr_msg_wifi_changed));
                sb.append("\n\n\u201c").append(context.getString(R.string.apnmgr_msg_data_on)).append(isSmartWhenDataOffToEnabled ? context.getString(R.string.enable) : context.getString(R.string.disable)).append("\u201c");
                dh.startDialogActivity(context.getString(R.string.apnmgr_msg_network_change), sb.toString(), 0, "", context.getString(R.string.apnmgr_msg_not_show), "pref_tips_network_change_for_trigger_switch", Boolean.valueOf(true), context.getString(17039370), context.getString(R.string.apnmgr_msg_modify_trigger));
            }
        }
    }

    public static void ensureDefaultApn(Context context) {
        DataSwitcher dds = new DataSwitcher(context);
        if (!dds.isNativeSupported() && !dds.isDataEnabled()) {
            dds.setDataEnabled(false);
        }
    }

    /**
     * Rotation happens only when ApnRotator reports no current APN, so an existing selection is
     * left alone.
     */
    public static void createDefaultApnIfMissing(Context context) {
        ApnRotator defRotator = new ApnRotator(context);
        ApnInfo currentApn = defRotator.getCurrentApn();
        if (currentApn == null) {
            defRotator.rotateApn();
        }
    }

    /**
     * The application context is used because the cached observer keeps the context it is built
     * with. Unregistering first keeps repeated calls from registering the same observer twice.
     */
    public static void registerPreferredApnObserver(Context context) {
        LogUtil.info("ApnHelper", "registing PreferredApnObserver...");
        context = context.getApplicationContext();
        context.getContentResolver().unregisterContentObserver(getPreferredApnObserver(context));
        context.getContentResolver().registerContentObserver(Uri.parse("content://telephony/carriers/preferapn"), true, getPreferredApnObserver(context));
    }

    public static void unregisterMobileDataObserver(Context context) {
        context.getApplicationContext().getContentResolver().unregisterContentObserver(getMobileDataObserver(context.getApplicationContext()));
    }

    /**
     * MTK platforms watch only the gprs_connection_sim_setting system setting. Other platforms
     * watch the whole Settings.Secure table with descendants, so any secure-setting change
     * notifies the observer.
     */
    public static void registerMobileDataObserver(Context context) {
        LogUtil.info("ApnHelper", "registing MobileDataSwitcherObserver...");
        context = context.getApplicationContext();
        unregisterMobileDataObserver(context);
        if (SimUtils.isMtkPlatform()) {
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("gprs_connection_sim_setting"), true, getMobileDataObserver(context));
        } else {
            context.getContentResolver().registerContentObserver(Settings.Secure.CONTENT_URI, true, getMobileDataObserver(context));
        }
    }

    /**
     * With the boot setting on, a first boot of a build whose IS_OEM meta-data is true posts
     * BootApnTask if an operator is set. Every other case only toasts on a blank operator, and
     * posts BootApnFallbackTask only when ApnStore has no current APNs.
     */
    public static void applyBootApnSetting(Context context) {
        FlowSettings settings = new FlowSettings(context);
        if (settings.isBootApnSettingEnabled()) {
            ApnStore store = new ApnStore(context);
            String operatorNumeric = getSimOperator3(context);
            // Because of short-circuiting, the IS_OEM meta-data is read only on a first boot.
            if (!settings.isFirstTimeBoot() || !((Boolean) CommonUtils.getMetaData(context, "IS_OEM")).booleanValue()) {
                if (operatorNumeric == null || operatorNumeric.trim().equals("")) {
                    ToastUtils.showShortToast(context, context.getString(R.string.apnmgr_msg_no_operator2));
                } else {
                    List apns = store.getCurrentApns();
                    if (apns == null || apns.size() < 1) {
                        newSlowHandler().post(new BootApnFallbackTask(context, operatorNumeric, store));
                    }
                }
            } else if (checkOperatorSet(context, operatorNumeric)) {
                newSlowHandler().post(new BootApnTask(context, operatorNumeric, store, settings));
            }
        } else {
            LogUtil.debug("ApnHelper", "enable boot apn setting:false");
        }
    }

    /**
     * Created once; later calls return the same observer whatever context they pass, so
     * MobileDataHandler gets the first caller's context.
     */
    private static SettingsObserver getMobileDataObserver(Context context) {
        if (mobileDataObserver == null) {
            mobileDataObserver = new SettingsObserver(new MobileDataHandler(context));
        }
        return mobileDataObserver;
    }

    /**
     * Same single-instance rule as getMobileDataObserver, wrapping an ApnChangeHandler.
     */
    private static SettingsObserver getPreferredApnObserver(Context context) {
        if (preferApnObserver == null) {
            preferApnObserver = new SettingsObserver(new ApnChangeHandler(context));
        }
        return preferApnObserver;
    }
}
