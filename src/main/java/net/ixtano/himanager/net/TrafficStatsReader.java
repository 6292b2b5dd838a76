/*
 * Reads cumulative received and sent byte counters for mobile data or Wi-Fi from the kernel's
 * /sys/class/net statistics files, falling back to android.net.TrafficStats through reflection for
 * mobile data. The first matching interface from each candidate list is cached in static fields
 * shared by getRxBytes and getTxBytes, so whichever runs first fixes the interface for both.
 * dumpInterfaceStats builds a diagnostic text from all of these sources.
 */
package net.ixtano.himanager.net;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.ixtano.common.util.LogUtil;

public class TrafficStatsReader {

	private static String mobileInterface;
	private static String wifiInterface;
	/**
	 * Probe order matters: the first entry with a readable carrier file (and, for mobile, a
	 * positive byte count) is chosen.
	 */
	private static final String[] mobileInterfaces = { "pdp0", "ppp0", "rmnet0", "ccinet0", "ccinet1", "ccmni0",
			"ccmni1", "pdp_ip0", "rmnet_sdio0", "CELL_NATIVE" };
	private static final String[] wifiInterfaces = { "eth0", "tiwlan0", "wlan0", "athwlan0", "eth1", "mlan0" };

	/**
	 * Reads a long value from a file in /sys/class/net/<interface-name>/ and
	 * returns the result. If the file can not be accessed or is not present 0
	 * is returned.
	 */
	private static long readStatValue(String interfaceName, String filename) {
		// filename must start with "/" because it is appended straight after the interface name; a
		// missing file, an empty file (readLine returns null) or non-numeric text all end in the
		// catch and leave 0.
		long result = 0;
		RandomAccessFile file = null;
		StringBuilder filePath = new StringBuilder();
		filePath.append("/sys/class/net/").append(interfaceName).append(filename);

		try {
			file = openStatFile(filePath.toString());
			result = Long.valueOf(file.readLine());
		} catch (Exception e) {
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}

		return result;
	}

	/**
	 * Lists every interface with a readable carrier file and its rx plus tx total, then the
	 * reflected TrafficStats mobile counters, then the values the getters return.
	 */
	public static String dumpInterfaceStats() {
		long mobileTx = -1, mobileRx = -1;
		StringBuilder sb = new StringBuilder();
		File dir = new File("/sys/class/net/");
		if (dir.isDirectory()) {
			File[] filelist = dir.listFiles();
			if (filelist != null && filelist.length > 0) {
				for (File f : filelist) {
					String intfName = f.getName();
					if (hasCarrier(intfName)) {
						long rxB = readStatValue(intfName, "/statistics/rx_bytes");
						long txB = readStatValue(intfName, "/statistics/tx_bytes");
						sb.append(f.getName()).append("    ").append(rxB + txB).append("\n");

					}
				}
			}
		}
		try {
			Class<?> clazz = Class.forName("android.net.TrafficStats");
			// The instance from newInstance only serves as receiver for a static method; if
			// construction or the call fails, mobileTx stays -1.
			Object o = clazz.getDeclaredMethod("getMobileTxBytes").invoke(clazz.newInstance());
			mobileTx = (Long) o;
		} catch (Exception e) {
			LogUtil.error("InterfaceManager", "GET tx bytes error:" + e.getMessage());
			sb.append("native get tx error");
			sb.append("\n");
		}
		sb.append("native tx:").append(mobileTx);
		sb.append("\n");
		try {
			Class<?> clazz = Class.forName("android.net.TrafficStats");
			Object o = clazz.getDeclaredMethod("getMobileRxBytes").invoke(clazz.newInstance());
			mobileRx = (Long) o;
		} catch (Exception e) {
			LogUtil.error("InterfaceManager", "GET rx bytes error:" + e.getMessage());
			sb.append("native get rx error");
			sb.append("\n");
		}
		sb.append("native rx:").append(mobileRx);
		sb.append("\n");

		// The "2g3g" prefix selects the mobile path; these calls also run interface detection,
		// which is why the cached interface names are appended only afterwards.
		sb.append("actual tx:").append(getTxBytes("2g3g--00:00-00:00"));
		sb.append("\n");
		sb.append("actual rx:").append(getRxBytes("2g3g--00:00-00:00"));
		sb.append("\n");
		sb.append("datafile:").append(mobileInterface).append(",wififile:").append(wifiInterface);
		sb.append("\n");
		return sb.toString();
	}

	/**
	 * Checks only that the carrier file is readable; its content is not read.
	 */
	public static boolean hasCarrier(String intfName) {
		StringBuilder filePath = new StringBuilder();
		filePath.append("/sys/class/net/").append(intfName).append("/carrier");
		File file = new File(filePath.toString());
		return file.canRead();
	}

	/**
	 * pkgName is matched by prefix, "2g3g" for mobile and "wifi" for Wi-Fi; anything else returns
	 * 0, and a null argument throws.
	 */
	public static long getRxBytes(String pkgName) {
		long result = 0;
		if (pkgName.startsWith("2g3g")) {
			if (mobileInterface == null) {
				for (String interfaceName : mobileInterfaces) {
					if (hasCarrier(interfaceName)) {
						long rx = readStatValue(interfaceName, "/statistics/rx_bytes");
						// A mobile candidate is cached only once it has received bytes, so an
						// interface with carrier but zero bytes is skipped and detection is
						// retried on the next call.
						if (rx > 0) {
							mobileInterface = interfaceName;
							break;
						}
					}
				}
			}

			long rx = -1;
			if (mobileInterface != null) {
				rx = readStatValue(mobileInterface, "/statistics/rx_bytes");
				LogUtil.debug("InterfaceManager", "got 2g/3g interface:" + mobileInterface + ", rx:" + rx);
			} else {
				// With no interface found, falls back to the system mobile counter; a negative
				// value, such as TrafficStats' unsupported -1, leaves the result at 0.
				try {
					Class<?> clazz = Class.forName("android.net.TrafficStats");
					Object o = clazz.getDeclaredMethod("getMobileRxBytes").invoke(clazz.newInstance());
					rx = (Long) o;
				} catch (Exception e) {
					LogUtil.error("InterfaceManager", "GET rx bytes error:" + e.getMessage());
				}
				LogUtil.debug("InterfaceManager", "got 2g/3g interface:system, rx:" + rx);
			}
			if (rx >= 0) {
				result = rx;
			}

		} else if (pkgName.startsWith("wifi")) {
			if (wifiInterface == null) {
				for (String interfaceName : wifiInterfaces) {
					// Wi-Fi candidates need only a readable carrier file, with no byte check.
					if (hasCarrier(interfaceName)) {
						wifiInterface = interfaceName;
						break;
					}
				}
			}
			long rx = -1;
			if (wifiInterface != null) {
				rx = readStatValue(wifiInterface, "/statistics/rx_bytes");
				LogUtil.debug("InterfaceManager", "got wifi interface:" + wifiInterface + ", rx:" + rx);
			} else {
				rx = -1;
			}
			if (rx >= 0) {
				result = rx;
			}
		}
		return result;
	}

	/**
	 * Mirrors getRxBytes for tx_bytes and shares the same cached interfaces, so a mobile interface
	 * chosen here because it sent bytes is then used for rx too.
	 */
	public static long getTxBytes(String pkgName) {
		long result = 0;
		if (pkgName.startsWith("2g3g")) {
			if (mobileInterface == null) {
				for (String interfaceName : mobileInterfaces) {
					if (hasCarrier(interfaceName)) {
						long tx = readStatValue(interfaceName, "/statistics/tx_bytes");
						if (tx > 0) {
							mobileInterface = interfaceName;
							break;
						}
					}
				}
			}
			long tx = -1;
			if (mobileInterface != null) {
				tx = readStatValue(mobileInterface, "/statistics/tx_bytes");
				LogUtil.debug("InterfaceManager", "got 2g/3g interface:" + mobileInterface + ", tx:" + tx);
			} else {
				try {
					Class<?> clazz = Class.forName("android.net.TrafficStats");
					Object o = clazz.getDeclaredMethod("getMobileTxBytes").invoke(clazz.newInstance());
					tx = (Long) o;
				} catch (Exception e) {
					LogUtil.error("InterfaceManager", "GET tx bytes error:" + e.getMessage());
				}
				LogUtil.debug("InterfaceManager", "got 2g/3g interface:system, tx:" + tx);
			}
			if (tx >= 0) {
				result = tx;
			}
		} else if (pkgName.startsWith("wifi")) {
			if (wifiInterface == null) {
				for (String interfaceName : wifiInterfaces) {
					if (hasCarrier(interfaceName)) {
						wifiInterface = interfaceName;
						break;
					}
				}
			}
			long tx = -1;
			if (wifiInterface != null) {
				tx = readStatValue(wifiInterface, "/statistics/tx_bytes");
				LogUtil.debug("InterfaceManager", "got wifi interface:" + wifiInterface + ", tx:" + tx);
			} else {
				tx = -1;
			}
			if (tx >= 0) {
				result = tx;
			}
		}
		return result;
	}

	/**
	 * Opens read-only; throws FileNotFoundException when the path is absent, which readStatValue
	 * absorbs.
	 */
	private static RandomAccessFile openStatFile(String path) throws FileNotFoundException {
		File file = new File(path);
		return new RandomAccessFile(file, "r");
	}
}
