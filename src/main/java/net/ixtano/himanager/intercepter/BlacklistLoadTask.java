/*
 * AsyncTask that, when withRecords is true, fetches the call log list from CallLogManager in
 * doInBackground and hands it to the listener on the UI thread in onPostExecute. When withRecords
 * is false, the listener receives null.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * 后台加载列表的异步任务
 */
public class BlacklistLoadTask extends AsyncTask<Object, Object, ArrayList> {

    private boolean loading;

    private Context context;

    private boolean withRecords;

    private BlacklistLoadListener listener;

    private CallLogManager loader;

    /**
     * 构造器
     * 
     * @param withRecords 是否讀取記錄，否則返回 null
     * @param listener 監聽任務生命週期的回調接口
     */
    public BlacklistLoadTask(Context context, boolean withRecords, BlacklistLoadListener listener) {
        super();
        this.context = context;
        this.withRecords = withRecords;
        this.listener = listener;
        loader = new CallLogManager(this.context.getApplicationContext());
    }

    protected ArrayList loadInBackground(Object... params) {
        // This runs inside doInBackground, so the listener's start callback fires on the worker
        // thread rather than the UI thread.
        listener.onLoadStarted();
        loading = true;
        ArrayList blacklistMessages = null;
        if(withRecords) {
            blacklistMessages = loader.getCallLogs();
        }
        return blacklistMessages;
    }

    /**
     * Called from onPostExecute on the UI thread. The list is null whenever withRecords was false.
     */
    @SuppressWarnings("unchecked")
    protected void deliverList(ArrayList blackArray) {
        super.onPostExecute(blackArray);
        listener.onLoadFinished(blackArray);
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
