/*
 * Resolves a display name for one number off the UI thread and hands it to the listener in
 * onPostExecute. The blacklist entry's name wins, then the whitelist entry's. The contacts lookup
 * runs only when the number is on neither list.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.os.AsyncTask;

public class NameLookupTask extends AsyncTask<Void, Void, String> {

    private Context context;

    private String number;

    private NameLookupListener listener;

    public NameLookupTask(Context context, String number, NameLookupListener listener) {
        super();
        this.context = context;
        this.number = number;
        this.listener = listener;
    }

    protected String lookupName(Void... params) {
        InterceptListManager manager = new InterceptListManager(context);
        String name = null;
        NumberRecord record = manager.findBlacklistEntry(number);
        // A listed entry's name is returned even if it is null or empty, and contacts are not
        // consulted in that case.
        if(record != null) {
            name = record.name;
        } else {
            record = manager.findWhitelistEntry(number);
            if(record != null) {
                name = record.name;
            } else {
                ContactManager contactManager = new ContactManager(context.getApplicationContext());
                name = contactManager.getDisplayName(number);
            }
        }

        return name;
    }

    protected void deliverName(String name) {
        // Runs on the UI thread, since it is reached from onPostExecute.
        listener.onNameResolved(name);
        super.onPostExecute(name);
    }

    @Override
    protected String doInBackground(Void... params) {
        return lookupName(params);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverName(result);
    }

}
