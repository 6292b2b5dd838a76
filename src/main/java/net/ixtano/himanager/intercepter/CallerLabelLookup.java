/*
 * Looks up a label for a phone number through PhoneLocator and caches results in a static map
 * shared by all instances. lookupLabel reports any cached label at once, then always queries again
 * on a LookupThread. That result reaches the callback through a LookupResultHandler.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;

import net.ixtano.himanager.calllog.PhoneLocator;

import java.util.HashMap;

public class CallerLabelLookup {
	// Map(PhoneNumber  label)
    static HashMap cache;

    private static PhoneLocator nameService;

	public CallerLabelLookup(Context context) {
        if(cache == null)
        {
            cache = new HashMap();
        }
        // queryLabel reads this static field, so an instance must be constructed before any lookup
        // runs.
        nameService = PhoneLocator.getInstance(context.getApplicationContext());
	}
	
	public static String queryLabel(String number) {
        return nameService.getLocation(number);
	}

	/** 先回调缓存中的结果，再在后台线程查询并更新缓存 */
	public void lookupLabel(String number, LookupCallback callback) {
		if(cache.containsKey(number)){
			String name = (String) cache.get(number);
			if(name != null){
				callback.onResult(name, number);
			}
		}
		// The handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one. The callback may fire twice: once from the cache and once from the fresh
		// query.
		LookupResultHandler handler = new LookupResultHandler(this, callback, number);
		new LookupThread(this, number, handler).start();
	}
}
