/*
 * Collects history for the cleaner: call-log rows, browser visits and search suggestions from
 * several apps' content providers, each wrapped as a BeanHistory. As an AsyncTask it scans in
 * doInBackground, then on the UI thread appends the clipboard text as one more entry before
 * calling scanCompleted. scanAllHistory runs the same scan synchronously on the caller's thread,
 * without the clipboard entry. initProviders must run before any lookup, because getProvider only
 * accepts providers named in providerNames.
 */
package net.ixtano.himanager.cleaner;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Browser;
import android.provider.CallLog;
import android.provider.Contacts;
import android.text.ClipboardManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.cleaner.BeanHistory.HistoryType;

public class LogicHistoryScan extends
AsyncTask {

	Context context;
	IHistoryEventListener listener;
	ClipboardManager clipboard;
	boolean scanning;
	/**
	 * Provider class names that getProvider accepts; initProviders appends to it on each call.
	 */
	List providerNames;
	LogicSettingHelper settings;

	public LogicHistoryScan(Context context) {
		this.context=context;
		providerNames = new ArrayList();
		settings = new LogicSettingHelper(context);
	}

	public LogicHistoryScan(Context context,
			IHistoryEventListener historyEventListener) {
		this(context);
		listener = historyEventListener;

	}



	private Cursor getAllVisitedUrl(ContentResolver resolver){

		// The bookmark-flag filter leaves only visited pages, and only the URL column is
		// projected.
		Cursor c =resolver.query(Browser.BOOKMARKS_URI,
				new String[] { Browser.BookmarkColumns.URL },
				Browser.BookmarkColumns.BOOKMARK + " <> 1", null,null);

		return c;

	}

	private void initProviders() {

		providerNames.add("com.google.earth.SearchSuggestion");
		providerNames.add("com.android.vending.SuggestionsProvider");
		providerNames.add("com.google.android.finsky.providers.RecentSuggestionsProvider");
		providerNames.add("com.google.googlenav.suggest.android.SuggestContentProvider");
		providerNames.add("com.google.android.gm.SuggestionsProvider");
		providerNames.add("com.google.android.talk.SuggestionsProvider");


	}

	private List scanHistory(Context context) {
		List histories = new ArrayList();
		Iterator i = getAllCallLogs(context).iterator();
		while(i.hasNext()) {
			BeanCallLog call =  (BeanCallLog) i.next();
			// Each call-log entry carries CallLog.Calls.CONTENT_URI, so the cleaner later deletes
			// it through that URI.
			histories.add(new BeanHistory(call,CallLog.Calls.CONTENT_URI));
		}
		histories.addAll(getSearchSuggestion(context,HistoryType.GOOGLE_PLAY_STORE,"com.android.vending"));
		histories.addAll(getSearchSuggestion(context,HistoryType.GOOGLE_BROWSER,"com.android.browser"));
		histories.addAll(getSearchSuggestion(context,HistoryType.GOOGLE_EARTH,"com.google.earth"));
		histories.addAll(getSearchSuggestion(context,HistoryType.GOOGLE_MAIL,"com.google.android.gm"));
		histories.addAll(getSearchSuggestion(context,HistoryType.SYS_CLIPBOARD,"")); 
		histories.addAll(getSearchSuggestion(context,HistoryType.GOOGLE_MAP,"com.google.android.apps.maps")); 
		return histories;

	}

	@Override
	protected List doInBackground(Object... params) {
		// Called on the background thread with no null check, so this path needs a listener;
		// scanAllHistory checks for null instead.
		listener.scanStart();
		scanning=true;
		initProviders();
		return  scanHistory(context);


	}

	synchronized  List getAllCallLogs(Context context) {
		List all = new ArrayList();
		Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
				null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
		if(c!=null) {
			while(c.moveToNext()) {
				all.add(new BeanCallLog(c));
			}

			c.close();
		}
		return all;
	}


	List getFavContacts(Context context) {
		List all = new ArrayList();
		Uri contactsUri = Contacts.People.CONTENT_URI;
		Cursor c = context.getContentResolver().query(contactsUri, null,
				Contacts.People.TIMES_CONTACTED + " > 0 OR "+Contacts.People.LAST_TIME_CONTACTED +" != 0" , null, null);
		if(c!=null) {
			LogUtil.debug(this,"columname  --->"+c.getColumnCount());
			while(c.moveToNext()) {
				all.add(new BeanFavContact(c));

			}

			c.close();
		}
		return all;
	}




	Uri getProvider(Context context,String packageName) {
		Uri uri = null;
		PackageManager pm = context.getPackageManager();
		// A null process name asks PackageManager for every provider on the device.
		List<ProviderInfo> listProvider = pm.queryContentProviders(null, 0, 0);
		if(!packageName.equals("com.android.browser"))
			for(ProviderInfo provider : listProvider) {
				if(provider.packageName.equals(packageName)&&providerNames.contains(provider.name)&&provider.enabled&&provider.exported)
				{

					uri = Uri.parse("content://"+provider.authority+"/"+"suggestions");
					return uri;
				}



			}
		else{
			uri = Browser.BOOKMARKS_URI;
		}
		return uri;
	}

	List getSearchSuggestion(Context context,BeanHistory.HistoryType type
			,String provider) {
		List histories = new ArrayList();

		Cursor c = null;
		Uri uri = getProvider(context,provider);
		LogUtil.debug(context,"uri:::"+uri);
		try {
			if(uri!=null)
			{	if(type.equals(HistoryType.GOOGLE_BROWSER)) {
				c = getAllVisitedUrl(context.getContentResolver());
			}else{
			c = context.getContentResolver().query(uri, null,
			"''=?", new String[]{""}, null);
		}
		if(c!=null) {
			while(c.moveToNext()) {
				histories.add(new BeanHistory(c,type,uri));
			}

			c.close();

		}
			}
		}catch (Exception e) {
			// A failing provider query is only printed; the list still holds the rows added before
			// the failure.
			e.printStackTrace();
		}
		return histories;
	}
	@Override
	protected void onCancelled() {
		scanning=false;

		super.onCancelled();
	}
	@Override
	protected void onPostExecute(Object result) {
		// The raw AsyncTask passes Object, so this casts it and forwards to the List overload.
		onPostExecute((List) result);
	}
	protected void onPostExecute(List histories){
		clipboard =(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Clipboard text, if any, becomes one extra entry at the end of the list.
		if (clipboard.hasText()) {
			histories.add(new BeanHistory(clipboard.getText().toString()));

		}
		listener.scanCompleted(histories);

	}
	public List scanAllHistory(){
		if(listener!=null) listener.scanStart();
		List histories = new ArrayList();

		initProviders();
		histories.addAll(scanHistory(context));
		if(listener!=null) listener.scanCompleted(histories);
		return histories;
	}
}
