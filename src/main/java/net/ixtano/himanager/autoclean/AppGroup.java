/*
 * Pairs a title with a list of AppInfo entries. getItem casts each element, so the list must hold
 * only AppInfo objects.
 */
package net.ixtano.himanager.autoclean;

import java.util.List;

public class AppGroup {

	private CharSequence title;
	private List items;
	
	public AppGroup(String title, List items) {
		this.title = title;
		this.items = items;
	}
	
	public CharSequence getTitle() {
		return this.title;
	}

	public AppInfo getItem(int position) {
		return (AppInfo) this.items.get(position);
	}
	
	public int size() {
		return this.items.size();
	}

	public List getItems() {
		return this.items;
	}
}
