package net.ixtano.himanager.net;

import android.content.Context;

import net.ixtano.common.util.PreferenceHelper;

/**
 * The firewall's stored state. The firewall is on or off, and works in one
 * mode: "blacklist" (listed apps are blocked), "whitelist" (only listed apps may connect) or
 * "norootwhitelist" (no root: FirewallMonitor stops the apps that are not listed).
 */
public class DataSyncChecker {
	private static final String KEY_ENABLED = "pref_firewall_enabled";
	private static final String KEY_MODE = "pref_firewall_mode";
	private static final String KEY_RULES_APPLIED = "pref_firewall_rules_applied";

	/**
	 * The output of the last script that failed, shown in the firewall's error dialog.
	 */
	public static String detailText = "";

	public static boolean isEnabled(Context context) {
		return new PreferenceHelper(context).getBoolean(KEY_ENABLED, false);
	}

	public static void setEnabled(Context context, boolean enabled) {
		new PreferenceHelper(context).setBoolean(KEY_ENABLED, enabled);
	}

	public static String getMode(Context context) {
		return new PreferenceHelper(context).getString(KEY_MODE, "blacklist");
	}

	public static void setMode(Context context, String mode) {
		new PreferenceHelper(context).setString(KEY_MODE, mode);
	}

	/**
	 * Set once the iptables rules of the current lists are in place, cleared when they have to be
	 * applied again.
	 */
	public static void setRulesApplied(Context context, boolean applied) {
		new PreferenceHelper(context).setBoolean(KEY_RULES_APPLIED, applied);
	}

	/**
	 * True when the firewall is on with root rules that are not marked as applied.
	 */
	public static boolean needsIptablesUpdate(Context context) {
		return isEnabled(context) && !"norootwhitelist".equals(getMode(context))
				&& !new PreferenceHelper(context).getBoolean(KEY_RULES_APPLIED, false);
	}
}
