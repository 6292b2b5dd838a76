/*
 * Loads all SMS records through SmsInfo.getAllSmsInfo on the AsyncTask background thread and
 * passes the list to the listener on the UI thread.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class LogicSmsScan extends
		AsyncTask {

	Context context;

	ISmsEventListener listener;

	boolean scanning;

	public LogicSmsScan(Context context, ISmsEventListener smsEventListener) {
		this.context = context;
		listener = smsEventListener;
	}

	@Override
	protected List doInBackground(Object... params) {
		// Called off the UI thread with no null check, so a listener must be supplied.
		listener.scanStart();
		scanning = true;
		return SmsInfo.getAllSmsInfo(context);
	}


	@Override
	protected void onCancelled() {
		scanning = false;

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((List) result);
	}

	protected void onPostExecute(List sms) {

		listener.scanCompleted(sms);

	}

}
