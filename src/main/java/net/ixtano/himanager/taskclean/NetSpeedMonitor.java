/*
 * Computes network throughput from the byte counters read by NetTrafficReader. The previous
 * counters, time and network type are kept in static fields between calls. Each sampleSpeed call
 * measures against the one before it, so it has to be called repeatedly. The result is labelled
 * with the active network, wifi or mobile.
 */
package net.ixtano.himanager.taskclean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.ixtano.common.util.HttpTools;

public class NetSpeedMonitor {
    private static SpeedInfo lastSpeed;
    private static int lastNetType;
    private static long lastSampleTime;

    private static long mobileRxLast;
    private static long mobileTxLast;
    private static long wifiRxLast;
    private static long wifiTxLast;

    public static SpeedInfo sampleSpeed(Context context) {
        int currNetType = getNetType(context);
        long currentTime = System.currentTimeMillis();
        // Seconds since the last call. On the first call lastSampleTime is 0, which the check
        // below catches.
        float period = (currentTime - lastSampleTime) / 1000.0F;

        // Handles the first call, a previously disconnected state, a network change or no elapsed
        // time. When connected, the baselines for both networks are reloaded, and a speed of 0 is
        // reported, so the first sample after any switch is always 0.
        if (lastSampleTime == 0L || lastNetType == 0 || lastNetType != currNetType || period <= 0.0F) {
            if (currNetType != 0) {
                mobileRxLast = NetTrafficReader.getRxBytes("2g3g");
                mobileTxLast = NetTrafficReader.getTxBytes("2g3g");
                wifiRxLast = NetTrafficReader.getRxBytes("wifi");
                wifiTxLast = NetTrafficReader.getTxBytes("wifi");
            }

            lastSpeed = new SpeedInfo("wifi", 0L);
        } else if (currNetType == 2) {
            long mobileRxCurrent = NetTrafficReader.getRxBytes("2g3g");
            long mobileTxCurrent = NetTrafficReader.getTxBytes("2g3g");

            // Growth of rx plus tx over the elapsed seconds: 500000 more bytes over 2.5 s gives
            // 200000 bytes per second.
            long bytesPerSecond = (long) ((mobileRxCurrent + mobileTxCurrent - (mobileRxLast + mobileTxLast)) / period);
            lastSpeed = new SpeedInfo("2g3g", bytesPerSecond);

            mobileRxLast = mobileRxCurrent;
            mobileTxLast = mobileTxCurrent;
        } else if (currNetType == 1) {
            long wifiRxCurrent = NetTrafficReader.getRxBytes("wifi");
            long wifiTxCurrent = NetTrafficReader.getTxBytes("wifi");

            // Same calculation on the wifi counters; only the active network's baselines move
            // forward.
            long bytesPerSecond = (long) ((wifiRxCurrent + wifiTxCurrent - (wifiRxLast + wifiTxLast)) / period);
            lastSpeed = new SpeedInfo("wifi", bytesPerSecond);

            wifiRxLast = wifiRxCurrent;
            wifiTxLast = wifiTxCurrent;
        }

        // Updated on every path, so the next call measures from now.
        lastSampleTime = currentTime;
        lastNetType = currNetType;

        return lastSpeed;
    }

    /**
     * @return 0 未连接
     *          1 wifi
     *          2 gprs
     */
    public static int getNetType(Context context) {
        // Only a connected wifi or mobile network counts; any other type, or no connection, gives
        // 0.
        int netType = 0;

        final NetworkInfo networkInfo = HttpTools.getActiveNetworkInfo2(context);
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // wifi网络
            netType = 1;
        } else if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 手机网络
            netType = 2;
        }

        return netType;
    }
}
