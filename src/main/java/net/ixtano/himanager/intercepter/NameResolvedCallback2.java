package net.ixtano.himanager.intercepter;

/**
 * Stores the looked-up label under the item id and redraws the adapter. The number argument is
 * ignored.
 */
class NameResolvedCallback2 implements LookupCallback {
	private final int position;
	
	final ContactListAdapter outer;
	
	NameResolvedCallback2(ContactListAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}
	public void onResult(String name, String number){
		outer.nameCache.put(position, name);
		outer.notifyDataSetChanged();
	}
}
