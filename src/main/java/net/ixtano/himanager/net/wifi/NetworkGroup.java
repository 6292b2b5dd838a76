/*
 * Holds the WifiHelper rows of one Availability bucket for the expandable list. NetworkListAdapter
 * creates one group per bucket, clears them before each refresh and appends rows in sorted order
 * through addItem, so positions follow that order. getTitle picks its string resource by type
 * through the stored Context.
 */
package net.ixtano.himanager.net.wifi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;

/**
 * Network group for wifi list.
 * 
 */

public class NetworkGroup {
    
    private Availability type;
    private List items;
    private Context context;
    
    public NetworkGroup(final Context parentContext, Availability type) {
	this.type = type;
	this.items = new ArrayList();
	this.context = parentContext;
    }
    
    public String getTitle() {
	return type == Availability.AVAILABLE ? context.getString(R.string.network_category_available)
		: context.getString(R.string.network_category_not_available);
    }
    
    public WifiHelper getItem(int i) {
	return (WifiHelper) items.get(i);
    }
    
    public void addItem(WifiHelper wifiHelper) {
	items.add(wifiHelper);
    }
    
    public Availability getType() {
	return type;
    }
    
    public void clear() {
	items.clear();
    }
    
    public int size() {
	return items != null ? items.size() : 0;
    }
    
    public List getItems() {
	return items;
    }
}
