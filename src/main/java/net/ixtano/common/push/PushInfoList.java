/*
 * Growable list of hot-keyword items; addItem returns the new size, for example 1 after the first
 * add.
 */
package net.ixtano.common.push;

import java.util.ArrayList;

public class PushInfoList {
	public ArrayList items;

	public PushInfoList() {
		items = new ArrayList();
	}
	
	public int addItem(HotwordItem item) {
		items.add(item);
		return items.size();
	}
}
