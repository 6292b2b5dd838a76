package net.ixtano.himanager.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;

/**
 * Settings of the per-app firewall (on/off, mode, the uids ticked for Wi-Fi and mobile data) and
 * the iptables rules built from them, run through su in the droidwall chains. In blacklist mode
 * the listed uids are rejected on their interface, in whitelist mode only they may pass.
 */
public class FirewallSettings {

    private static final String KEY_UIDS_WIFI = "pref_firewall_uids_wifi";
    private static final String KEY_UIDS_DATA = "pref_firewall_uids_data";

    /** Broadcast whenever the firewall is turned on or off. */
    public static final String ACTION_STATUS_CHANGED = "com.googlecode.droidwall.intent.action.STATUS_CHANGED";

    private static final String[] ITFS_DATA = { "rmnet+", "pdp+", "ppp+", "uwbr+", "wimax+", "vsnet+", "ccmni+", "usb+" };
    private static final String[] ITFS_WIFI = { "tiwlan+", "wlan+", "eth+", "ra+" };

    // On/off, mode and the applied flag are the ones DataSyncChecker keeps for the firewall screen.

    public static boolean isEnabled(Context context) {
        return DataSyncChecker.isEnabled(context);
    }

    public static void setEnabled(Context context, boolean enabled) {
        DataSyncChecker.setEnabled(context, enabled);
        Intent intent = new Intent(ACTION_STATUS_CHANGED);
        intent.putExtra("com.googlecode.droidwall.intent.extra.STATUS", enabled);
        context.sendBroadcast(intent);
    }

    /**
     * "blacklist", "whitelist" or "norootwhitelist".
     */
    public static String getMode(Context context) {
        return DataSyncChecker.getMode(context);
    }

    public static void setMode(Context context, String mode) {
        DataSyncChecker.setMode(context, mode);
    }

    public static void saveLists(Context context, List<Integer> wifiUids, List<Integer> dataUids) {
        PreferenceHelper prefs = new PreferenceHelper(context);
        prefs.setString(KEY_UIDS_WIFI, TextUtils.join("|", wifiUids));
        prefs.setString(KEY_UIDS_DATA, TextUtils.join("|", dataUids));
    }

    private static List<Integer> readUids(PreferenceHelper prefs, String key) {
        List<Integer> uids = new ArrayList<Integer>();
        String saved = prefs.getString(key, "");
        if (saved.length() > 0) {
            for (String uid : saved.split("\\|")) {
                uids.add(Integer.valueOf(uid));
            }
        }
        return uids;
    }

    /**
     * The line that defines $IPTABLES for the lines of a rules script.
     */
    static String getIptablesPath(HiManagerApplication app) {
        return "IPTABLES=iptables\n";
    }

    /**
     * Throws when su cannot be had, so that no script is run without root.
     */
    static void checkRoot(HiManagerApplication app, boolean showErrors) {
        if (!RootShell.getInstance(app).refreshRootAvailable(false)) {
            throw new IllegalStateException(app.getString(R.string.failed_request_root_access));
        }
    }

    /**
     * Runs the script through su; its output goes to res. Returns the exit code, -1 when su could
     * not be run.
     */
    static int runScript(HiManagerApplication app, String script, StringBuilder res) {
        try {
            Process process = new ProcessBuilder("su").redirectErrorStream(true).start();
            OutputStream stdin = process.getOutputStream();
            stdin.write(script.getBytes("UTF-8"));
            stdin.close();
            InputStream stdout = process.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stdout.read(buffer)) > 0) {
                res.append(new String(buffer, 0, n, "UTF-8"));
            }
            return process.waitFor();
        } catch (Exception e) {
            res.append(e);
            return -1;
        }
    }

    /**
     * Shows the message on the main thread; the scripts run on worker threads.
     */
    static void showMessage(final HiManagerApplication app, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(app, message);
            }
        });
    }

    private static void appendUidRules(StringBuilder script, String chain, List<Integer> uids, boolean whitelist) {
        String target = whitelist ? "RETURN" : "droidwall-reject";
        for (Integer uid : uids) {
            script.append("$IPTABLES -A ").append(chain).append(" -m owner --uid-owner ").append(uid)
                    .append(" -j ").append(target).append(" || exit 12\n");
        }
        if (whitelist) {
            // whatever is not listed is rejected
            script.append("$IPTABLES -A ").append(chain).append(" -j droidwall-reject || exit 13\n");
        }
    }

    /**
     * Sets the rules for the saved lists when the firewall is enabled, and removes them when it is
     * not. Returns false when the script failed.
     */
    public static boolean applyFirewall(Context context, boolean showErrors) {
        HiManagerApplication app = (HiManagerApplication) context.getApplicationContext();
        if (!isEnabled(context)) {
            new IptablesPurger(app, showErrors).run();
            DataSyncChecker.setRulesApplied(context, false);
            return true;
        }
        PreferenceHelper prefs = new PreferenceHelper(context);
        boolean whitelist = "whitelist".equals(getMode(context));
        StringBuilder script = new StringBuilder(getIptablesPath(app));
        script.append("$IPTABLES --version >/dev/null || exit 1\n");
        String[] chains = { "droidwall", "droidwall-3g", "droidwall-wifi", "droidwall-reject" };
        for (int i = 0; i < chains.length; i++) {
            script.append("$IPTABLES -L ").append(chains[i]).append(" >/dev/null 2>/dev/null || $IPTABLES -N ")
                    .append(chains[i]).append(" || exit 2\n");
        }
        script.append("$IPTABLES -D OUTPUT -j droidwall 2>/dev/null\n");
        script.append("$IPTABLES -A OUTPUT -j droidwall || exit 3\n");
        for (int i = 0; i < chains.length; i++) {
            script.append("$IPTABLES -F ").append(chains[i]).append(" || exit 4\n");
        }
        script.append("$IPTABLES -A droidwall-reject -j REJECT || exit 5\n");
        for (String itf : ITFS_DATA) {
            script.append("$IPTABLES -A droidwall -o ").append(itf).append(" -j droidwall-3g || exit 6\n");
        }
        for (String itf : ITFS_WIFI) {
            script.append("$IPTABLES -A droidwall -o ").append(itf).append(" -j droidwall-wifi || exit 7\n");
        }
        appendUidRules(script, "droidwall-3g", readUids(prefs, KEY_UIDS_DATA), whitelist);
        appendUidRules(script, "droidwall-wifi", readUids(prefs, KEY_UIDS_WIFI), whitelist);

        StringBuilder res = new StringBuilder();
        int code;
        try {
            checkRoot(app, showErrors);
            code = runScript(app, script.toString(), res);
        } catch (IllegalStateException e) {
            res.append(e.getMessage());
            code = -1;
        }
        // shown by the firewall screen when applying failed
        DataSyncChecker.detailText = res.toString();
        boolean applied = code == 0;
        DataSyncChecker.setRulesApplied(context, applied);
        if (!applied && showErrors) {
            showMessage(app, "error applying iptables rules. exit code: " + code + "\n" + res);
        }
        return applied;
    }
}
