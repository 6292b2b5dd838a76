package net.ixtano.himanager.adblock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Scanner;

import net.ixtano.common.root.CommandOutput;
import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

/**
 * The iptables side of ad blocking: the "himanager-ad" chain, hooked into OUTPUT while ad blocking
 * is on, rejects outgoing traffic to the blocked hosts that the hosts file cannot redirect
 * (clients that connect by address): one REJECT rule per non-loopback address in the rules.
 */
public class IpTablesHelper {

    static final String CHAIN = "himanager-ad";

    public static void enableAdBlock(final Context context, boolean showErrors) {
        StringBuilder script = new StringBuilder();
        script.append("iptables -N " + CHAIN + "\n");
        script.append("iptables -F " + CHAIN + "\n");
        script.append("iptables -D OUTPUT -j " + CHAIN + "\n");
        script.append("iptables -A OUTPUT -j " + CHAIN + "\n");
        try {
            Scanner scanner = new Scanner(context.getAssets().open("HiHosts.hidr"));
            while (scanner.hasNextLine()) {
                String[] parts = scanner.nextLine().trim().split("\\s+");
                if (parts.length >= 2 && !parts[0].startsWith("#") && !parts[0].startsWith("127.")
                        && !parts[0].equals("0.0.0.0") && !parts[0].equals("::1")) {
                    script.append("iptables -A " + CHAIN + " -d " + parts[0] + " -j REJECT\n");
                }
            }
            scanner.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // the su shell execs its command, so a script of several lines runs as one sh -c
        CommandOutput output = RootShell.runSu("sh -c '" + script + "'");
        if (output == null || !output.isSuccess()) {
            LogUtil.warn("IpTablesHelper", "enable ad block rules failed");
            if (showErrors) {
                // callers run this on worker threads: the toast is shown on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        ToastUtils.showShortToast(context, context.getString(R.string.toast_ad_check_failed));
                    }
                });
            }
        }
    }

    public static void disableAdBlock(Context context) {
        RootShell.runSu("sh -c 'iptables -D OUTPUT -j " + CHAIN + "\niptables -F " + CHAIN + "\n'");
    }
}
