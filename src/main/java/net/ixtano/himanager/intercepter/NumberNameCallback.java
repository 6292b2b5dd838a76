/*
 * Stores the first lookup argument as the label for one NumberListAdapter record id in its
 * nameCache, ignores the second, and redraws the list so bindRow shows it.
 */
package net.ixtano.himanager.intercepter;

class NumberNameCallback implements LookupCallback {
	NumberNameCallback(NumberListAdapter numberlistadapter, int i) {
		owner = numberlistadapter;
		key = i;
	}

	public void onResult(String s, String s1) {
		owner.nameCache.put(Integer.valueOf(key), s);
		owner.notifyDataSetChanged();
	}

	final NumberListAdapter owner;
	private final int key;
}
