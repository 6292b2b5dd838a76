/*
 * Feeds an expandable list with two groups of Wi-Fi rows and acts on those rows. ScanTask2 builds
 * WifiHelper rows off the main thread and passes them to setAccessPoints, which sorts them with
 * NetworkComparator and sends each to one group by its rssi. updateState refreshes connectionInfo
 * and state, which ScanTask2 also reads, and marks the matching row. A row's button calls
 * enableNetwork, which raises that network's priority, saves, rescans and reconnects; maxPriority
 * and enableRequested are shared with ScanTask2.
 */
package net.ixtano.himanager.net.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.ixtano.himanager.R;

public class NetworkListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    
    /**
     * Set by ScanTask2 to the highest saved priority; enableNetwork gives the chosen network one
     * more than this.
     */
    public int maxPriority;
    
    /**
     * Becomes true once enableNetwork runs; ScanTask2 then rewrites configuration status 1 to 0.
     */
    boolean enableRequested;
    
    /**
     * Last non-null state given to updateState; a null argument leaves it as it was.
     */
    public DetailedState state;
    
    WifiInfo connectionInfo;
    
    WifiManager wifiManager;
    
    Activity activity;
    
    private ScanHandler listener;
    private List groups;
    private Comparator comparator;
    
    public NetworkListAdapter(Activity activity,
	    ScanHandler scanHandler) {
	this.comparator = new NetworkComparator(this);
	this.groups = new ArrayList();
	
	// Added in this order, so group position 0 is AVAILABLE and 1 is NOT_AVAILABLE for getGroup
	// and getChildView.
	groups.add(new NetworkGroup(activity, Availability.AVAILABLE));
	groups.add(new NetworkGroup(activity, Availability.NOT_AVAILABLE));
	
	this.activity = activity;
	listener = scanHandler;
	wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
    }
    
    /**
     * Drops the connecting state of every row, as after a failed authentication.
     */
    public void clearConnecting() {
	// Null info fails the match for every row, so each row holding connection info loses it and
	// its state before the list is redrawn.
	updateConnection(null, null);
    }

    public WifiHelper getAccessPoint(View view) {
	// Reads the helper that getChildView stored as the summary text's tag, so view must be a row
	// built there.
	ViewHolder2 holder = (ViewHolder2) view.getTag();
	return (WifiHelper) holder.summaryText.getTag();
    }
    
    public void clear() {
	for (Iterator iterator = groups.iterator(); iterator.hasNext(); ((NetworkGroup) iterator.next()).clear())
	    ;
	notifyDataSetChanged();
    }
    
    public void enableNetwork(int networkId) {
	// -1 marks a row with no saved configuration, which has nothing to enable.
	if (networkId == -1)
	    return;
	// Example: with maxPriority 7 the chosen network gets 8; above 1000000 every saved row is
	// first set back to priority 0 and counting restarts, so it gets 1.
	if (maxPriority > 1000000) {
	    for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
		NetworkGroup group = (NetworkGroup) iterator.next();
		for (int j = group.size() - 1; j >= 0; j--) {
		    WifiHelper helper = group.getItem(j);
		    if (helper.networkId != -1) {
			WifiConfiguration wifiConfiguration = new WifiConfiguration();
			wifiConfiguration.networkId = helper.networkId;
			wifiConfiguration.priority = 0;
			wifiManager.updateNetwork(wifiConfiguration);
		    }
		}
		
	    }
	    
	    maxPriority = 0;
	}
	WifiConfiguration wifiConfiguration1 = new WifiConfiguration();
	wifiConfiguration1.networkId = networkId;
	// Pre-increment leaves maxPriority equal to the value just written, so the next call goes one
	// higher.
	wifiConfiguration1.priority = ++maxPriority;
	wifiManager.updateNetwork(wifiConfiguration1);
	saveAndScan();
	// Passing true asks WifiManager to disable the other networks while this one is tried.
	wifiManager.enableNetwork(networkId, true);
	wifiManager.reconnect();
	enableRequested = true;
    }
    
    public void updateState(DetailedState detailedState) {
	// With Wi-Fi off only cancel is called and rows keep their state; otherwise cancel is called
	// during OBTAINING_IPADDR and requestScan in every other state, then current connection info
	// is applied to the rows.
	if (!wifiManager.isWifiEnabled()) {
	    listener.cancel();
	} else {
	    if (detailedState == DetailedState.OBTAINING_IPADDR)
		listener.cancel();
	    else
		listener.requestScan();
	    if (detailedState != null)
		state = detailedState;
	    connectionInfo = wifiManager.getConnectionInfo();
	    updateConnection(connectionInfo, state);
	}
    }
    
    /**
     * Applies the rule of WifiHelper.updateConnection to every row: the row whose saved networkId
     * equals the connection's takes its rssi, BSSID, info and state, and any other row holding
     * info is cleared.
     */
    public void updateConnection(WifiInfo connectionInfo, DetailedState detailedState) {
	WifiInfo wifiInfo = connectionInfo;
	DetailedState detailedState1 = detailedState;
	for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
	    NetworkGroup group = (NetworkGroup) iterator.next();
	    for (int j = 0; j < group.size(); j++) {
		WifiHelper helper = group.getItem(j);
		if (wifiInfo != null && helper.networkId != -1 && helper.networkId == wifiInfo.getNetworkId()) {
		    helper.rssi = wifiInfo.getRssi();
		    helper.bssid = wifiInfo.getBSSID();
		    helper.connectionInfo = wifiInfo;
		    helper.detailedState = detailedState1;
		} else if (helper.connectionInfo != null) {
		    helper.connectionInfo = null;
		    helper.detailedState = null;
		}
	    }
	    
	}
	
	notifyDataSetChanged();
    }
    
    public void setAccessPoints(List accessPoints) {
	// Old rows are dropped first; sorting before distribution keeps each group in comparator
	// order, since addAccessPoint appends.
	clear();
	Collections.sort(accessPoints, comparator);
	if (accessPoints != null) {
	    for (Iterator iterator = accessPoints.iterator(); iterator.hasNext();) {
		WifiHelper accessPoint = (WifiHelper) iterator.next();
		addAccessPoint(accessPoint);
	    }
	    
	}
	notifyDataSetChanged();
    }
    
    public void addAccessPoint(WifiHelper helper) {
	for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
	    NetworkGroup group = (NetworkGroup) iterator.next();
	    // The two tests are complementary, so each helper joins exactly one group;
	    // Integer.MAX_VALUE, the rssi set by the configuration constructors until a scan or
	    // connection update replaces it, sends a row to NOT_AVAILABLE.
	    if ((group.getType() == Availability.AVAILABLE && helper.rssi != Integer.MAX_VALUE)
		    || (group.getType() == Availability.NOT_AVAILABLE && helper.rssi == Integer.MAX_VALUE))
		group.addItem(helper);
	}
	
    }
    
    public void saveAndScan() {
	// Saves configuration changes, then starts a ScanTask2 that reloads saved networks and scan
	// results.
	wifiManager.saveConfiguration();
	startScan();
    }
    
    public void removeNetwork(int i) {
	wifiManager.removeNetwork(i);
	saveAndScan();
    }

    /**
     * Disables the saved network behind every row whose state is not CONNECTED; rows without a
     * configuration are skipped.
     */
    public void disableNetworks() {
	Iterator iterator = groups.iterator();
	do {
	    if (!iterator.hasNext())
		break;
	    NetworkGroup networkGroup = (NetworkGroup) iterator.next();
	    Iterator iterator1 = networkGroup.getItems().iterator();
	    while (iterator1.hasNext()) {
		WifiHelper networkSummaryHolder = (WifiHelper) iterator1.next();
		WifiConfiguration wifiConfiguration = networkSummaryHolder.getConfiguration();
		if (wifiConfiguration != null && networkSummaryHolder.detailedState != DetailedState.CONNECTED)
		    wifiManager.disableNetwork(wifiConfiguration.networkId);
	    }
	} while (true);
    }
    
    public void startScan() {
	(new ScanTask2(this)).execute(new Void[0]);
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
	NetworkGroup networkGroup = (NetworkGroup) groups.get(groupPosition);
	return networkGroup.getItem(childPosition);
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
	return childPosition;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
	    ViewGroup parent) {
	ViewHolder2 holder;
	// Views are inflated and looked up only for a new row; a recycled view brings its holder in
	// its tag.
	if (convertView == null) {
	    holder = new ViewHolder2();
	    convertView = activity.getLayoutInflater().inflate(R.layout.network_summary, null);
	    holder.signalIcon = (ImageView) convertView.findViewById(android.R.id.icon);
	    holder.ssidText = (TextView) convertView.findViewById(android.R.id.title);
	    holder.summaryText = (TextView) convertView.findViewById(android.R.id.text1);
	    holder.connectedIcon = (ImageView) convertView.findViewById(R.id.connectedImg);
	    holder.actionButton = (Button) convertView.findViewById(android.R.id.button1);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder2) convertView.getTag();
	}

	WifiHelper helper = ((NetworkGroup) groups.get(groupPosition)).getItem(childPosition);
	String summary = WifiUtils.getStatusText(activity, helper);
	
	// Saved networks show the list icon; others show the access-point icon with the secured state
	// when security is not 0.
	if (helper.configuration != null) {
	    holder.signalIcon.setImageResource(R.drawable.ic_list_wifi);
	} else {
	    holder.signalIcon.setImageResource(R.drawable.ic_ap_normal);
	    holder.signalIcon
		    .setImageState((helper.security != 0) ? WifiHelper.SECURITY_STATE : WifiHelper.EMPTY_STATE,
			    true);
	}
	
	holder.signalIcon.setImageLevel(WifiUtils.getSignalLevel(helper.rssi));
	holder.ssidText.setText(helper.ssid);
	holder.connectedIcon.setVisibility((helper.getStatus() == NetworkStatus.CONNETECTED) ? View.VISIBLE
		: View.GONE);
	holder.summaryText.setText(summary);
	
	// Read back by getAccessPoint.
	holder.summaryText.setTag(helper);
	// Shown only for a saved network that has a signal reading and is not connected.
	holder.actionButton.setVisibility((helper.rssi != Integer.MAX_VALUE && helper.configuration != null && helper
		.getStatus() != NetworkStatus.CONNETECTED) ? View.VISIBLE : View.GONE);
	holder.actionButton.setOnClickListener(this);
	holder.actionButton.setTag(helper);
	// While connecting, the button shows the connecting text and is disabled so the request is not
	// repeated.
	holder.actionButton
		.setText(helper.isConnecting() ? activity.getString(R.string.connecting)
			: activity.getString(R.string.connect));
	holder.actionButton.setEnabled(!helper.isConnecting());
	return convertView;
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
	return ((NetworkGroup) groups.get(groupPosition)).size();
    }
    
    @Override
    public Object getGroup(int groupPosition) {
	return groups.get(groupPosition);
    }
    
    @Override
    public int getGroupCount() {
	return groups.size();
    }
    
    @Override
    public long getGroupId(int groupPosition) {
	return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	ViewHolder2 holder;
	if (convertView == null) {
	    convertView = activity.getLayoutInflater().inflate(R.layout.network_group, null);
	    holder = new ViewHolder2();
	    holder.groupTitle = (TextView) convertView.findViewById(R.id.groupTitle);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder2) convertView.getTag();
	}
	
	holder.groupTitle.setText(((NetworkGroup) groups.get(groupPosition)).getTitle());
	return convertView;
    }
    
    @Override
    public boolean hasStableIds() {
	return true;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	return true;
    }
    
    @Override
    public void onClick(View v) {
	// Only the row button is handled; its tag carries the helper set in getChildView.
	switch (v.getId()) {
	case android.R.id.button1:
	    WifiHelper helper = (WifiHelper) v.getTag();
	    enableNetwork(helper.networkId);
	    break;
	
	default:
	    break;
	}
    }
}
