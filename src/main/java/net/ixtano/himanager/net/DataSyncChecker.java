package net.ixtano.himanager.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.ixtano.common.root.CommandOutput;
import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.ToastUtils;

/**
 * The firewall's stored state and its iptables shell. The firewall is on or off, and works in one
 * mode: "blacklist" (listed apps are blocked), "whitelist" (only listed apps may connect) or
 * "norootwhitelist" (no root: FirewallMonitor stops the apps that are not listed). The several
 * getters below are the names the callers use for the same two settings.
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

	public static boolean isSyncEnabled(Context context) {
		return isEnabled(context);
	}

	public static boolean isDataSyncOn(Context context) {
		return isEnabled(context);
	}

	public static boolean isFirewallEnabled(Context context) {
		return isEnabled(context);
	}

	public static boolean isFirewallActive(Context context) {
		return isEnabled(context);
	}

	public static boolean isInternetEnabled(Context context) {
		return isEnabled(context);
	}

	public static String getSyncMode(Context context) {
		return getMode(context);
	}

	public static String getDataSyncMode(Context context) {
		return getMode(context);
	}

	public static String getFirewallMode(Context context) {
		return getMode(context);
	}

	/**
	 * True when the firewall is on with root rules that are not marked as applied.
	 */
	public static boolean needsIptablesUpdate(Context context) {
		return isEnabled(context) && !"norootwhitelist".equals(getMode(context))
				&& !new PreferenceHelper(context).getBoolean(KEY_RULES_APPLIED, false);
	}

	/**
	 * The script header that defines $IPTABLES for the lines after it.
	 */
	public static String getIptablesPath(Context context) {
		return "IPTABLES=iptables\n";
	}

	/**
	 * Runs the script in the root shell. Returns its exit code, or -1 when it could not run; its
	 * output is appended to res.
	 */
	public static int runScript(Context context, String script, StringBuilder res) {
		CommandOutput out = RootShell.runSu(script);
		if (out == null || out.exitValue == null) {
			return -1;
		}
		if (out.stdout != null) {
			res.append(out.stdout);
		}
		if (out.stderr != null) {
			res.append(out.stderr);
		}
		if (out.exitValue != 0) {
			detailText = res.toString();
		}
		return out.exitValue;
	}

	/**
	 * Asks the root shell again; without root the firewall is turned off and, if asked, the user is
	 * told.
	 */
	public static void checkRoot(Context context, boolean showErrors) {
		if (!RootShell.getInstance(context).refreshRootAvailable(true)) {
			setEnabled(context, false);
			if (showErrors) {
				showMessage(context, "no root access");
			}
		}
	}

	public static void showMessage(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showLongToast(context, msg);
			}
		});
	}
}
