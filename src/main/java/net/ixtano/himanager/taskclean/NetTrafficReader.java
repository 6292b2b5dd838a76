/*
 * Reads cumulative transmit and receive byte counts for the mobile or wifi network from the
 * kernel's /sys/class/net statistics files. The interface for each network is found by probing a
 * fixed list of names and is kept in static fields for all later calls. When no mobile interface
 * is found, mobile falls back to TrafficStats through reflection. Every failure is reported as 0,
 * so callers never see a negative count.
 */
package net.ixtano.himanager.taskclean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;

import net.ixtano.common.util.LogUtil;

public class NetTrafficReader {
    /**
     * Shared by getTxBytes and getRxBytes, so whichever probes first fixes the interface for both.
     * Once set it is never reset, even if that interface goes away.
     */
    private static String mobileIface;
    private static String wifiIface;

    /**
     * Probed in array order, and the first match wins.
     */
    private static final String[] mobileIfaces = { "pdp0", "ppp0", "rmnet0", "ccinet0", "ccinet1", "ccmni0", "ccmni1", "pdp_ip0", "rmnet_sdio0", "CELL_NATIVE" };
    private static final String[] wifiIfaces = { "eth0", "tiwlan0", "wlan0", "athwlan0", "eth1", "mlan0" };

    public static long getTxBytes(String network) {
        long res = 0;

        if (network.equals("2g3g")) {
            // A mobile interface is chosen only if its carrier file is readable and its tx counter
            // is above 0. An interface still reading 0 is skipped, and probing repeats on the next
            // call.
            if (mobileIface == null) {
                for (String iface : mobileIfaces) {
                    if (isCarrierUp(iface)) {
                        long r = readCounter(iface, "/statistics/tx_bytes");
                        if (r > 0) {
                            mobileIface = iface;
                            break;
                        }
                    }
                }
            }

            // -1 marks that there is no reading yet; it is clamped to 0 below.
            res = -1L;
            if (mobileIface != null) {
                res = readCounter(mobileIface, "/statistics/tx_bytes");
            } else {
                try {
                    // Fallback when no interface matched: TrafficStats.getMobileTxBytes is called
                    // reflectively on a new instance, and any exception is logged and treated as
                    // -1. TrafficStats itself returns -1 when unsupported, which the clamp also
                    // turns into 0.
                    Class fNetworkStatsFactory = Class.forName("android.net.TrafficStats");
                    Method mGetMobileRxBytes = fNetworkStatsFactory.getDeclaredMethod("getMobileTxBytes");
                    res = (Long) mGetMobileRxBytes.invoke(fNetworkStatsFactory.newInstance());
                } catch (Exception e) {
                    LogUtil.error("InterfaceManager", "GET tx bytes error:" + e.getMessage());
                    res = -1L;
                }
            }

            if (res < 0L) {
                res = 0L;
            }
        } else if (network.equals("wifi")) {
            // Wifi needs only a readable carrier file, without the counter check that mobile uses.
            if (wifiIface == null) {
                for (String iface : wifiIfaces) {
                    if (isCarrierUp(iface)) {
                        wifiIface = iface;
                        break;
                    }
                }
            }

            res = -1L;
            if (wifiIface != null) {
                res = readCounter(wifiIface, "/statistics/tx_bytes");
            }

            if (res < 0L) {
                res = 0L;
            }
        }

        // A network string other than 2g3g or wifi returns 0.
        return res;
    }

    public static long getRxBytes(String network) {
        long res = 0;

        // Same steps as getTxBytes, but reads rx_bytes and probes the mobile interface by its rx
        // counter.
        if (network.equals("2g3g")) {

            if (mobileIface == null) {
                for (String iface : mobileIfaces) {
                    if (isCarrierUp(iface)) {
                        long r = readCounter(iface, "/statistics/rx_bytes");
                        if (r > 0) {
                            mobileIface = iface;
                            break;
                        }
                    }
                }
            }

            res = -1L;
            if (mobileIface != null) {
                res = readCounter(mobileIface, "/statistics/rx_bytes");
            } else {
                try {
                    Class fNetworkStatsFactory = Class.forName("android.net.TrafficStats");
                    Method mGetMobileRxBytes = fNetworkStatsFactory.getDeclaredMethod("getMobileRxBytes");
                    res = (Long) mGetMobileRxBytes.invoke(fNetworkStatsFactory.newInstance());
                } catch (Exception e) {
                    LogUtil.error("InterfaceManager", "GET rx bytes error:" + e.getMessage());
                    res = -1L;
                }
            }

            if (res < 0L) {
                res = 0L;
            }
        } else if (network.equals("wifi")) {
            if (wifiIface == null) {
                for (String iface : wifiIfaces) {
                    if (isCarrierUp(iface)) {
                        wifiIface = iface;
                        break;
                    }
                }
            }
            res = -1L;
            if (wifiIface != null) {
                res = readCounter(wifiIface, "/statistics/rx_bytes");
            }

            if (res < 0L) {
                res = 0L;
            }
        }
        return res;
    }

    private static RandomAccessFile openStatFile(String path) throws FileNotFoundException {
        File file = new File(path);

        return new RandomAccessFile(file, "r");
    }

    /**
     * The path is /sys/class/net/ plus iface plus fname, so wlan0 and /statistics/rx_bytes give
     * /sys/class/net/wlan0/statistics/rx_bytes. The first line is parsed as a long. A missing
     * file, an empty file or a bad number all give 0, and the file is closed in every case.
     */
    private static long readCounter(String iface, String fname) {
        StringBuilder sb = new StringBuilder();

        sb.append("/sys/class/net/").append(iface).append(fname);

        long res = 0L;

        RandomAccessFile file = null;

        try {
            file = openStatFile(sb.toString());
            res = Long.valueOf(file.readLine()).longValue();
        } catch (Exception e) {
            res = 0L;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException localIOException3) {
                }
            }
        }

        return res;
    }

    /**
     * Only checks that the carrier file can be read, not the value it holds.
     */
    public static boolean isCarrierUp(String iface) {
        StringBuilder sb = new StringBuilder();
        sb.append("/sys/class/net/").append(iface).append("/carrier");
        File carrierFile = new File(sb.toString());

        return carrierFile.canRead();
    }
}
