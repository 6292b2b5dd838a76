/*
 * Builds the rows for NetworkListAdapter in the background and hands them over on completion.
 * Saved configurations come first, each wrapped in a WifiHelper updated with the adapter's current
 * connection info and state, while the highest priority seen goes into adapter.maxPriority. Scan
 * results then add rows only for SSIDs that are non-empty, not ad-hoc and not matched by a saved
 * row. onPostExecute hides the progress view and calls setAccessPoints.
 */
package net.ixtano.himanager.net.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.himanager.common.ToastUtils;

class ScanTask2 extends AsyncTask {

	final NetworkListAdapter adapter;
	
	ScanTask2(NetworkListAdapter adapter) {
		this.adapter = adapter;
	}

	protected List loadNetworks(Void avoid[]) {	          
	    ArrayList arraylist = new ArrayList();
	    List wificonfig = adapter.wifiManager.getConfiguredNetworks();
	    if (wificonfig != null) {
		StringBuilder builder =new StringBuilder();
		adapter.maxPriority = 0;
		for (Iterator wificonfigiterator = wificonfig.iterator(); wificonfigiterator.hasNext();) {
		    WifiConfiguration wificonfiguration = (WifiConfiguration) wificonfigiterator.next();
		    builder.append("ssid:" + wificonfiguration.SSID);
		    if (wificonfiguration.priority > adapter.maxPriority)
			adapter.maxPriority = wificonfiguration.priority;
		    // Status 0 is rewritten to 2, and once a connect was requested, status 1 is rewritten
		    // to 0.
		    if (wificonfiguration.status == 0)
			wificonfiguration.status = 2;
		    else if (adapter.enableRequested && wificonfiguration.status == 1)
			wificonfiguration.status = 0;
		    WifiHelper wifihelper = new WifiHelper(wificonfiguration);
		    wifihelper.updateConnection(adapter.connectionInfo, adapter.state);
		    arraylist.add(wifihelper);
		}

	    }
	    List scanconfig = adapter.wifiManager.getScanResults();
	    if (scanconfig != null) {
		for (Iterator iterator = scanconfig.iterator(); iterator.hasNext();) {
		    ScanResult scanresult = (ScanResult) iterator.next();
		    if (scanresult.SSID != null && scanresult.SSID.length() != 0 && !scanresult.capabilities.contains("[IBSS]")) {
			boolean flag = false;
			// The loop does not stop at the first match, so every saved row matching this result
			// takes its details through matches.
			for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext();) {
			    WifiHelper networksummaryholder = (WifiHelper) iterator1.next();
			    if (networksummaryholder.matches(scanresult))
				flag = true;
			}

			if (!flag) {
			    arraylist.add(new WifiHelper(scanresult));
			}
		    }
		}

	    }
	    return arraylist;
	}

	protected void showResults(List list) {
	    // Expects the activity layout to hold a view with android.R.id.progress.
	    adapter.activity.findViewById(android.R.id.progress).setVisibility(View.GONE);
	    adapter.setAccessPoints(list);
	    super.onPostExecute(list);
	}

	protected void showProgress(String as[]) {
	    super.onProgressUpdate(as);
	    // Shows only the first progress string, as a toast.
	    ToastUtils.showToast(adapter.activity, as[0]);
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
	    return loadNetworks((Void[]) aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
	    showResults((List) obj);
	}

	@Override
	protected void onProgressUpdate(Object aobj[]) {
	    showProgress((String[]) aobj);
	}

    }
