/*
 * Runs repeated Wi-Fi scans on the handler's thread, keyed by message code. Code 0 starts a scan
 * and reschedules itself every 5 seconds, code 1 shows the activity's progress view, and code 2
 * hides it. A failed startScan raises retryCount, and the third failure in a row shows a toast and
 * stops rescheduling. requestScan never queues a second scan message, and cancel clears the
 * counter, drops pending scans and hides the progress view.
 */
package net.ixtano.himanager.net.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import net.ixtano.himanager.R;

public class ScanHandler extends Handler {

    WeakReference activityRef;
    WifiManager wifiManager;
    /**
     * Number of startScan failures in a row; reset on any success, on giving up and on cancel.
     */
    int retryCount = 0;

    public ScanHandler(WeakReference activityRef, WifiManager wm) {
        wifiManager = wm;
        this.activityRef = activityRef;
    }

    public void requestScan() {
        // Keeps at most one pending scan message, so repeated requests cannot start parallel
        // 5-second chains.
        if (!hasMessages(0)) {
            sendEmptyMessage(0);
        }
    }

    public void cancel() {
        retryCount = 0;
        removeMessages(0);
        // Code 2 hides the progress view after the pending scans are removed.
        sendEmptyMessage(2);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {

            // scan, retried every 5 seconds; gives up after 3 failures
            case 0:
                if (wifiManager.startScan()) {
                    retryCount = 0;
                    // Success shows the progress view; the scan still repeats through the delayed
                    // send below.
                    sendEmptyMessage(1);
                } else {
                    // Pre-increment: the first and second failures fall through to the 5-second
                    // retry, and the third toasts and breaks before rescheduling, so scanning
                    // stays stopped until requestScan is called again.
                    if (++retryCount >= 3) {
                        retryCount = 0;
                        Toast.makeText((Context) activityRef.get(), R.string.toast_wifi_scan_failed,
                                Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                sendEmptyMessageDelayed(0, 5000);
                break;

            case 1:
                ((Activity) activityRef.get()).findViewById(android.R.id.progress).setVisibility(
                        View.VISIBLE);
                break;

            case 2:
                ((Activity) activityRef.get()).findViewById(android.R.id.progress).setVisibility(
                        View.GONE);
                break;

        }
    }
}
