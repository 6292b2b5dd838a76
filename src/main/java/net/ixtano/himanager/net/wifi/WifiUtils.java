/*
 * Static helpers for showing and connecting Wi-Fi networks. They map RSSI to a bar count, turn a
 * DetailedState into localized text, and build a summary line from a WifiHelper's security, state,
 * signal and connection info. They also read or write a WifiConfiguration field reflectively
 * through the field object's value() or setValue(String), and start a connection through
 * ConnectionManager after recording the network id.
 */
package net.ixtano.himanager.net.wifi;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;

public class WifiUtils {

    /**
     * Written by connectNetwork just before ConnectionManager.connect is called.
     */
    public static int lastNetworkId;

    public static int getSignalLevel(int rssi) {
        if (rssi == Integer.MAX_VALUE) {
            // Integer.MAX_VALUE is the out-of-range level, mapped to 99, which is outside the 0 to
            // 3 bars that calculateSignalLevel returns with 4 levels.
            return 99;
        }
        return WifiManager.calculateSignalLevel(rssi, 4);
    }

    static String getStateText(Context context, NetworkInfo.DetailedState state) {
        return formatStateText(context, null, state);
    }

    static String formatStateText(
            Context context, String formatString, NetworkInfo.DetailedState state) {
        // A null formatString selects wifi_status; otherwise wifi_status_with_ssid is used and
        // formatString is substituted into the chosen entry.
        String[] formats = context.getResources().getStringArray(
                formatString == null ? R.array.wifi_status : R.array.wifi_status_with_ssid
                );
        int index = state.ordinal();
        // States past the end of the array, or with an empty entry, yield null, so getStateText
        // can return null.
        if (index >= formats.length || formats[index].length() == 0) {
            return null;
        }
        return String.format(formats[index], formatString);
    }

    /**
     * With a state, the text is built from the state, and non-open networks add security, bars and
     * link speed. Without a state, it shows out of range, disabled or saved, wrapped in a security
     * summary.
     */
    static String getStatusText(Context context, final WifiHelper helper) {
        int security = helper.security;
        NetworkInfo.DetailedState state = helper.detailedState;
        int signalLevel = helper.rssi;

        String status = "";
        int count = 0;
        int linkSpeed = 0;
        boolean actived = false;

        String connectState = "";

        int format = R.string.wifi_summary_format;
        if (state != null) {
            status = getStateText(context, state);
            // Open networks keep the plain state text from getStateText.
            if (security != 0) {
                String[] stateStrings = context.getResources().getStringArray(R.array.wifi_status);
                String[] securityStrings = context.getResources().getStringArray(R.array.wifi_security);

                // The format is upgraded step by step: summary, then signal-active when bars
                // exceed 0, then speed when a positive link speed is known, then connected, which
                // overrides all when the state is CONNECTED.
                if (signalLevel != Integer.MAX_VALUE) {
                    format = R.string.wifi_summary_format;

                    count = getSignalLevel(helper.rssi);
                    if (count > 0) {
                        format = R.string.wifi_summary_signal_active_format;
                    }

                    if (helper.connectionInfo != null && helper.connectionInfo.getLinkSpeed() > 0) {
                        format = R.string.wifi_summary_speed_format;
                        linkSpeed = helper.connectionInfo.getLinkSpeed();
                    }
                }

                if (state == NetworkInfo.DetailedState.CONNECTED) {
                    format = R.string.wifi_summary_connected_format;
                }

                // linkSpeed is positive only if the signal was in range and connectionInfo
                // reported a speed. Example: 2 bars, 54 Mbps and CONNECTED format the connected
                // string with the security label, "2", 54 and the state text.
                if (linkSpeed > 0) {
                    LogUtil.debug(context, "state,------->>>" + state + "ordinal" + state.ordinal());
                    connectState = state.ordinal() < stateStrings.length ? stateStrings[state
                            .ordinal()] : "";
                    status = String.format(context.getString(format),
                            securityStrings[security], String.valueOf(count), linkSpeed, connectState);
                } else {
                    status = String.format(context.getString(format),
                            securityStrings[security], String.valueOf(count),
                            stateStrings[state.ordinal()]);
                }
            }
        } else {
            // Out of range takes priority; otherwise configuration status 1 shows as disabled and
            // any other status as saved.
            if (signalLevel == Integer.MAX_VALUE) {
                status = context.getString(R.string.wifi_status_not_in_range);
            } else if (helper.configuration != null) {
                status = context.getString((helper.configuration.status == 1
                        ? R.string.wifi_status_disabled : R.string.wifi_status_saved));
            }

            // && binds tighter than ||, so this is true for a configuration with status 1 or for
            // an out-of-range network.
            actived = helper.configuration != null && helper.configuration.status == 1 || signalLevel == Integer.MAX_VALUE;

            String[] strings = context.getResources().getStringArray(R.array.wifi_security);
            if (security == 0) {
                status = String.format(context.getString(R.string.wifi_summary_format),
                        strings[security], status);
            } else {
                format = R.string.wifi_summary_format;

                if (signalLevel != Integer.MAX_VALUE) {
                    count = getSignalLevel(helper.rssi);
                    if (count > 0) {
                        if (actived) {
                            format = R.string.wifi_summary_signal_active_format;
                        } else {
                            format = R.string.wifi_summary_signal_format;
                        }
                    }
                }

                // The argument list differs: the bar count is passed only when it is above 0,
                // matching the signal formats chosen above.
                if (count > 0) {
                    status = String.format(context.getString(format), strings[security],
                            String.valueOf(count), status);
                } else {
                    status = String.format(context.getString(format), strings[security],
                            status);
                }
            }
        }
        return status;
    }

    /**
     * Looks up a public field by name on the configuration's runtime class, then calls value() on
     * that field's object and casts the result to String. Any exception is printed and null is
     * returned.
     */
    public static String getStringField(WifiConfiguration config, String field) {
        String result = null;
        try {
            Field proxySettingsField = Class.forName(config.getClass().getName()).getField(field);
            proxySettingsField.setAccessible(true);
            Object settingsValue = proxySettingsField.get(config);

            Class proxySettingsTypeClass = Class.forName(proxySettingsField.getType().getName());
            Method method = proxySettingsTypeClass.getMethod("value");
            method.setAccessible(true);
            result = (String) method.invoke(settingsValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Same lookup as getStringField, but calls setValue(String) on the field's object; any
     * exception is printed and otherwise ignored.
     */
    public static void setStringField(
            WifiConfiguration config, String field, String value) {
        try {
            Field proxySettingsField = Class.forName(config.getClass().getName()).getField(field);
            proxySettingsField.setAccessible(true);
            Object settingsValue = proxySettingsField.get(config);
            Class proxySettingsTypeClass = Class.forName(proxySettingsField.getType().getName());
            Method method = proxySettingsTypeClass.getMethod("setValue", String.class);
            method.setAccessible(true);
            method.invoke(settingsValue, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true once a connection is requested, not once it succeeds. It requires a valid
     * config and a Wi-Fi state other than disabled.
     */
    public static boolean connectNetwork(Context context, WifiConfiguration config) {
        boolean ok = false;
        if (WifiConfigDialog.isConfigValid(config)
                && WifiStateTracker.getInstance().getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
            lastNetworkId = config.networkId;
            ConnectionManager.getInstance().connect(context);
            ok = true;
        }
        return ok;
    }
}
