/*
 * Works out the device's IPv4 address and posts it, together with a device identifier, model,
 * manufacturer and package name, as form data to a statistics endpoint. When Wi-Fi is connected
 * the address comes from the Wi-Fi connection info, otherwise from a scan of the network
 * interfaces.
 */
package net.ixtano.himanager.bbs;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;

public class BbsHelper {

	/**
	 * Returns the first non-loopback IPv4 address found across all interfaces, or an empty string
	 * when there is none or the scan throws.
	 */
	public static String getLocalIp() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						ipaddress = inetAddress.getHostAddress().toString();
						LogUtil.debug("BBSHelper", "ipaddress:" + ipaddress);
						return ipaddress;
					}
				}
			}
		} catch (Exception ex) {
		}

		return ipaddress;
	}

	public static String intToIp(int i) {

		// The int holds the address with its lowest byte first, so 0x0100A8C0 gives 192.168.0.1.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
	}

	public static boolean submitStat( Context context ) {
		boolean ret = false;
		try {
			String imei = CommonUtils.getDeviceId2(context);
			String model = Build.MODEL;
			String manu = Build.MANUFACTURER;
			String ip = getIp(context);
			String curpkg = context.getPackageName();
			StringBuilder postData = new StringBuilder();
			postData.append("imei=").append(imei);
			postData.append("&model=").append(model);
			postData.append("&manu=").append(manu);
			postData.append("&ip=").append(ip);
			postData.append("&curr_pkg=").append(curpkg);
			postData.append("&submit=go");
			// Returns true once the post call returns without throwing; any exception while
			// gathering fields or posting is logged and gives false.
			HttpTools.post(context, "http://downloads.example/app_v20/tobbs/stat.php", postData.toString(), false);
			ret = true;
		} catch (Exception e) {
			LogUtil.error("BBSHelper", "error", e);
		}
		return ret;
	}

	public static String getIp( Context context ) {
		String ip = "";
		if (HttpTools.isWifiConnected(context)) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// The Wi-Fi address is an int with its bytes in reverse order, which intToIp turns
			// into dotted form.
			int ipAddress = wifiInfo.getIpAddress();
			ip = intToIp(ipAddress);
		} else {
			ip = getLocalIp();
		}
		return ip;
	}
}
