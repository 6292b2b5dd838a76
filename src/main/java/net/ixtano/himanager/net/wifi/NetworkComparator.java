/*
 * Orders rows for NetworkListAdapter.setAccessPoints. A row with connection info goes before one
 * without; when rssi signs differ the row holding Integer.MAX_VALUE goes after; when networkId
 * signs differ the row with -1 goes after. Otherwise the stronger signal per
 * WifiManager.compareSignalLevel comes first, then SSID ignoring case.
 */
package net.ixtano.himanager.net.wifi;

import android.net.wifi.WifiManager;

import java.util.Comparator;

class NetworkComparator implements Comparator {

	final NetworkListAdapter adapter;

	NetworkComparator(NetworkListAdapter networklistadapter) {
	    adapter = networklistadapter;
	}

	public int compareAccessPoints(WifiHelper wifihelper,
					     WifiHelper wifihelper1) {
	    int i = -1;
	    if (wifihelper.getConnectionInfo() != wifihelper1.getConnectionInfo()) {
		if (wifihelper.getConnectionInfo() == null) {
		    i = 1;
		}
	    } else if ((wifihelper.rssi ^ wifihelper1.rssi) < 0) {
		if (wifihelper.rssi == Integer.MAX_VALUE) {
		    i = 1;
		}
	    } else if ((wifihelper.networkId ^ wifihelper1.networkId) < 0) {
		if (wifihelper.networkId == -1) {
		    i = 1;
		}
	    } else {
		i = WifiManager.compareSignalLevel(wifihelper1.rssi,
			wifihelper.rssi);
		if (i == 0) {
		    i = wifihelper.ssid.compareToIgnoreCase(wifihelper1.ssid);
		}
	    }
	    return i;
	}

	@Override
	public int compare(Object obj, Object obj1) {
	    return compareAccessPoints((WifiHelper) obj,
		    (WifiHelper) obj1);
	}

    }
