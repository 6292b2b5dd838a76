/*
 * Stores a looked-up caller label (the first argument; the second is ignored) in
 * InterceptCursorAdapter.nameCache under the row key, then redraws the list.
 */
package net.ixtano.himanager.intercepter;

class ListNameCallback implements LookupCallback {
	ListNameCallback(InterceptCursorAdapter interceptcursoradapter, int i) {
		owner = interceptcursoradapter;
		key = i;
	}

	public void onResult(String s, String s1) {
		owner.nameCache.put(Integer.valueOf(key), s);
		owner.notifyDataSetChanged();
	}
	
	final InterceptCursorAdapter owner;
	private final int key;
}
