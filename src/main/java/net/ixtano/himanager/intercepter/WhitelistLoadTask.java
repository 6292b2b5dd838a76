/*
 * AsyncTask that loads the inbox message list from SmsManager2 in doInBackground and passes it to
 * the listener on the UI thread in onPostExecute.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * 后台加载列表的异步任务
 */
public class WhitelistLoadTask extends AsyncTask<Object, Object, ArrayList> {

    private Context context;

    private boolean loading;

    private WhitelistLoadListener listener;

    private boolean filterEnabled;

    /**
     * 构造器
     */
    public WhitelistLoadTask(Context context, boolean filterEnabled, WhitelistLoadListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.filterEnabled = filterEnabled;
    }

    protected ArrayList loadInBackground(Object... params) {
        // Called inside doInBackground, so onLoadStarted runs on the worker thread, not the UI
        // thread.
        listener.onLoadStarted();
        loading = true;
        return new SmsManager2(context.getApplicationContext()).getInboxMessages();
    }

    /**
     * Delivers on the UI thread whatever getInboxMessages returned, unchanged.
     */
    @SuppressWarnings("unchecked")
    protected void deliverList(ArrayList whiteArray) {
        super.onPostExecute(whiteArray);
        listener.onLoadFinished(whiteArray);
    }

    @Override
    protected ArrayList doInBackground(Object... params) {
        return loadInBackground(params);
    }

    protected void onCancelled() {
        loading = false;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        deliverList(result);
    }

}
