/*
 * Runs a listener's clean() on the AsyncTask background thread, then calls its cleanCompleted() on
 * the UI thread once that returns.
 */
package net.ixtano.himanager.cleaner;

import android.os.AsyncTask;

public class LogicCleanTask extends AsyncTask {

	ICleanEventListener listener;
	public LogicCleanTask (ICleanEventListener ICleanEventListener) {
		this.listener = ICleanEventListener;

	}
    
	@Override
	protected Object doInBackground(Object... params) {
		if(listener !=null)
			listener.clean();
		return null;
	}
	 @Override
	 protected void onPostExecute(Object result){
		 if(listener !=null)
			listener.cleanCompleted();
		 
		
		 
	 }
}
