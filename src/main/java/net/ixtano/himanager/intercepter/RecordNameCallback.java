/*
 * Caches the first lookup argument as the label for one InterceptRecordAdapter record id and
 * redraws the list; the second argument is unused.
 */
package net.ixtano.himanager.intercepter;

class RecordNameCallback implements LookupCallback {
	RecordNameCallback(InterceptRecordAdapter adapter, int id) {
		owner = adapter;
		key = id;
	}

	public void onResult(String s, String s1) {
		owner.nameCache.put(Integer.valueOf(key), s);
		owner.notifyDataSetChanged();
	}

	final InterceptRecordAdapter owner;
	private final int key;
	
}
