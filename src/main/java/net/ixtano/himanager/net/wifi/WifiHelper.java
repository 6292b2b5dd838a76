/*
 * Models one Wi-Fi row, built from a scan result, a saved configuration or a cached WifiNetwork.
 * Rows without a saved configuration have networkId -1, and rows from a configuration or cache
 * start with rssi Integer.MAX_VALUE, which places them in the not-available group. ScanTask2 calls
 * matches to fold scan data into saved rows and updateConnection to mark the connected one;
 * getStatus and isConnecting then drive the row's icon and button.
 */
package net.ixtano.himanager.net.wifi;

import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Arrays;

import net.ixtano.himanager.R;

/**
 * Wifi helper. internal class for network
 * 
 */

public class WifiHelper {
    
    public static final int[] SECURITY_STATE = new int[] { R.attr.state_wifi_secured };
    
    public static final int[] EMPTY_STATE = new int[0];
    
    private static final ArrayList CHANNELS = new ArrayList(Arrays.asList(new String[] {
	    "0", "2401,2412,2423", "2404,2417,2428", "2411,2422,2433", "2416,2427,2438", "2421,2432,2443",
	    "2426,2437,2448", "2431,2442,2453", "2436,2447,2458", "2441,2452,2463", "2451,2457,2468", "2451,2462,2473",
	    "2456,2467,2478", "2461,2472,2483", "2473,2484,2495"
    }));
    
    public final String ssid;
    
    public final int networkId;
    
    public String bssid;
    
    public int rssi;
    
    public WifiInfo connectionInfo;
    
    /**
     * True only for rows built from a WifiNetwork.
     */
    boolean fromCache;
    
    public DetailedState detailedState;
    
    public WifiConfiguration configuration;
    
    /** 0 open, 1 WEP, 2 PSK, 3 EAP. */
    final int security;
    
    int frequency;
    
    WifiHelper(ScanResult scanResult) {
	super();
	ssid = scanResult.SSID;
	security = getScanSecurity(scanResult);
	networkId = -1;
	rssi = scanResult.level;
	frequency = scanResult.frequency;
	bssid = scanResult.BSSID;
    }
    
    WifiHelper(WifiConfiguration wifiConfiguration) {
	super();
	// Surrounding quotes are stripped so matches can compare with scan-result SSIDs directly.
	ssid = wifiConfiguration.SSID == null ? "" : stripQuotes(wifiConfiguration.SSID);
	security = securityOf(wifiConfiguration);
	networkId = wifiConfiguration.networkId;
	configuration = wifiConfiguration;
	rssi = Integer.MAX_VALUE;
	bssid = wifiConfiguration.BSSID;
    }
    
    WifiHelper(WifiNetwork wifiNetwork) {
	super();
	ssid = wifiNetwork.ssid;
	security = wifiNetwork.security;
	networkId = wifiNetwork.networkId;
	configuration = wifiNetwork.configuration;
	rssi = Integer.MAX_VALUE;
	bssid = wifiNetwork.bssid;
	fromCache = true;
    }
    
    static int channelIndexOf(int frequency) {
	// Returns the index of the first entry whose text contains the frequency's digits, or 0 when
	// none does; example: 2437 is found in entry 6.
	for (int i = 0; i < CHANNELS.size(); i++) {
	    if (((String) CHANNELS.get(i)).contains(String.valueOf(frequency))) {
		return i;
	    }
	}
	return 0;
    }
    
    static int securityOf(WifiConfiguration wifiConfiguration) {
	// Key-management bit 1 gives code 2 and bit 2 or 3 gives code 3; otherwise a first WEP key
	// gives 1, else 0.
	if (wifiConfiguration.allowedKeyManagement.get(1))
	    return 2;
	if (wifiConfiguration.allowedKeyManagement.get(2) || wifiConfiguration.allowedKeyManagement.get(3))
	    return 3;
	return (wifiConfiguration.wepKeys[0] != null ? 1 : 0);
    }
    
    public static int securityFromCapabilities(String cap) {
	// Tests run in the order WEP, PSK, EAP, so a string naming both PSK and EAP yields 2.
	return (cap.contains("WEP")) ? 1 : (cap.contains("PSK")) ? 2 : (cap.contains("EAP")) ? 3 : 0;
    }
    
    private static int getScanSecurity(ScanResult scanResult) {
	return securityFromCapabilities(scanResult.capabilities);
    }
    
    /** Removes double quotes around string */
    static String stripQuotes(String s) {
	int len = s.length();
	// Example: a quoted home becomes home; a lone quote character stays, since length must exceed
	// 1.
	if ((len > 1) && (s.charAt(0) == '"') && (s.charAt(len - 1) == '"')) {
	    return s.substring(1, len - 1);
	}
	return s;
    }
    
    static String addQuotes(String s) {
	return '\"'+s+'\"';
    }
    
    void updateConnection(WifiInfo connInfo, DetailedState detailedState) {
	if (connInfo != null && networkId != -1 && networkId == connInfo.getNetworkId()) {
	    this.rssi = connInfo.getRssi();
	    this.bssid = connInfo.getBSSID();
	    this.connectionInfo = connInfo;
	    this.detailedState = detailedState;
	} else if (this.connectionInfo != null) {
	    this.connectionInfo = null;
	    this.detailedState = null;
	}
    }
    
    public boolean isConnecting() {
	return networkId != -1 && detailedState != null && detailedState != DetailedState.CONNECTED;
    }
    
    boolean matches(ScanResult scanResult) {
	boolean contains = false;
	// Needs the same SSID and security code; rssi changes only when compareSignalLevel reports the
	// scan level stronger, while frequency and BSSID always take the scan's values.
	if (ssid.equals(scanResult.SSID) && this.security == getScanSecurity(scanResult)) {
	    if (WifiManager.compareSignalLevel(scanResult.level, rssi) > 0)
		rssi = scanResult.level;
	    this.frequency = scanResult.frequency;
	    this.bssid = scanResult.BSSID;
	    contains = true;
	}
	return contains;
    }
    
    NetworkStatus getStatus() {
	// CONNECTED is checked first, then a saved configuration, so a saved secured network reads as
	// KNOW rather than SECURED.
	return (detailedState == DetailedState.CONNECTED) ? NetworkStatus.CONNETECTED
		: (configuration != null) ? NetworkStatus.KNOW
			: (security != 0) ? NetworkStatus.SECURED : (security == 0) ? NetworkStatus.OPEN
				: NetworkStatus.ERROR;
    }
    
    public WifiConfiguration getConfiguration() {
	return configuration;
    }
    
    WifiInfo getConnectionInfo() {
	return connectionInfo;
    }
    
    DetailedState getDetailedState() {
	return detailedState;
    }
}
