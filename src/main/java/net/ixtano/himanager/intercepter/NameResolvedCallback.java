/*
 * Receives one caller-label lookup result, caches the label under its record id in the tree
 * adapter and refreshes the list so the row rebinds with it; the second argument is ignored.
 */
package net.ixtano.himanager.intercepter;

class NameResolvedCallback implements LookupCallback {

	final InterceptTreeAdapter adapter;
	private final int id;

	NameResolvedCallback(InterceptTreeAdapter adapter, int id) {
		this.adapter = adapter;
		this.id = id;
	}

	@Override
	public void onResult(String label, String anno) {
		adapter.nameCache.put(id, label);
		adapter.notifyDataSetChanged();
	}
}
