/*
 * Reaches Wi-Fi hotspot calls on WifiManager through reflection and checks whether an activity is
 * installed. Each reflective method looks up its target by name on WifiManager and invokes it on
 * the wrapped manager. On any exception it logs the error and returns false or null, so callers
 * cannot tell a failure from a real false or null result.
 */
package net.ixtano.himanager.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

import net.ixtano.common.util.LogUtil;

public class WifiApSupport {
    
	/**
	 * getDeclaredMethod on this class finds only methods declared on WifiManager itself, not
	 * inherited ones.
	 */
	static Class wifiClass = WifiManager.class;
    private WifiManager wifiManager;

    /**
     * Returns true when the package manager resolves the component. NameNotFoundException yields
     * false; other exceptions are not caught.
     */
    public static boolean isActivityExists(Context cxt,
            ComponentName componentName) {
        boolean isExists = false;
        PackageManager pm = cxt.getPackageManager();
        try {
            pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            isExists = true;
            LogUtil.debug("WifiApSupport",
                    "activity is exists : " + componentName.getClassName());
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.debug("WifiApSupport",
                    "activity is not exists and not self: "
                            + componentName.getClassName());
        }
        return isExists;
    }

    public WifiApSupport(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }


    public boolean isWifiApEnabled() {
        boolean result = false;
        try {
            Method isWifiApEnabledMethod = wifiClass
                    .getDeclaredMethod("isWifiApEnabled");
            // A null return from invoke makes the Boolean unboxing throw, and the catch turns that
            // into false.
            result = (Boolean) isWifiApEnabledMethod.invoke(wifiManager);
        } catch (Exception e) {
            LogUtil.error(this, " isWifiApEnabled error", e);
        }
        return result;
    }

    /**
     * wifiConfig and enabled are passed straight to the platform method. The result is that
     * method's own return value, or false when the call fails.
     */
    public boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
        boolean result = false;
        try {
            Method setWifiApEnabledMethod = wifiClass
                    .getDeclaredMethod("setWifiApEnabled",
                            WifiConfiguration.class, boolean.class);
            result = (Boolean) setWifiApEnabledMethod.invoke(wifiManager,
                    wifiConfig, enabled);
        } catch (Exception e) {
            LogUtil.error(this, " setWifiApEnabled error", e);
        }
        return result;
    }

    public WifiConfiguration getWifiApConfiguration() {
        WifiConfiguration result=null;
        try {
            Method getWifiApConfigurationMethod = wifiClass
                    .getDeclaredMethod("getWifiApConfiguration");
           result =  (WifiConfiguration) getWifiApConfigurationMethod.invoke(wifiManager);
        } catch (Exception e) {
            LogUtil.error(this, " isWifiApEnabled error", e);
        }
        return result;
    }

}
