/*
 * Caches the first lookup argument as the label for one SmsLogAdapter row id and redraws so the
 * message view shows it; the second argument is unused.
 */
package net.ixtano.himanager.intercepter;

class SmsNameResultCallback implements LookupCallback {

	final SmsLogAdapter owner;

	private final int key;

	SmsNameResultCallback(SmsLogAdapter smslogadapter, int i) {
		owner = smslogadapter;
		key = i;
	}

	public void onResult(String s, String s1) {
		owner.nameCache.put(Integer.valueOf(key), s);
		owner.notifyDataSetChanged();
	}
}
