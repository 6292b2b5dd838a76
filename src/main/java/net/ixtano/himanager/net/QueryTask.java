/*
 * Runs one traffic query off the main thread using AsyncTask's lifecycle: onPreExecute reports the
 * start to the callback, doInBackground builds the command text and hands it to
 * LogicSmsQueryTraffic.query, and onPostExecute passes the result back to the callback. Each
 * framework hook delegates to a named helper.
 */
package net.ixtano.himanager.net;

import android.os.AsyncTask;

import java.text.MessageFormat;

import net.ixtano.common.util.DesCipher;
import net.ixtano.common.util.LogUtil;

class QueryTask extends AsyncTask<Void, Void, QueryResult> {

    private final LogicSmsQueryTraffic.QueryCmd cmd;
    private final QueryCallback callback;
    final LogicSmsQueryTraffic traffic;

    QueryTask(LogicSmsQueryTraffic traffic, LogicSmsQueryTraffic.QueryCmd cmd, QueryCallback callback) {
        this.traffic = traffic;
        this.cmd = cmd;
        this.callback = callback;
    }

    protected QueryResult doQuery(Void... nothing) {
        DesCipher cipher = new DesCipher(traffic.context.getPackageName());
        String key = "";
        try {
            key = cipher.decrypt("");
        } catch (Exception e) {
            LogUtil.error(this, e.toString());
        }
        // The decrypted string is used as a MessageFormat pattern; placeholders {0} to {3} take
        // the command's number, province, brand and content in that order.
        String cmdContent = MessageFormat.format(key, cmd.number, cmd.province, cmd.brand, cmd.content);
        return traffic.query(cmdContent);
    }

    protected void deliverResult(QueryResult result) {
        super.onPostExecute(result);
        callback.onQueryFinished(result);
    }

    @Override
    protected QueryResult doInBackground(Void... params) {
        return doQuery(params);
    }

    @Override
    protected void onPostExecute(QueryResult result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onQueryStart();
    }
}
