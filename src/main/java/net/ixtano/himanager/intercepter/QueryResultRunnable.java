/*
 * Runs NumberReporter.sendDenounce with the captured package, version, timestamp and ad type. It
 * delivers the returned string to the handler as message what 1, with the string in obj, so the
 * handler's thread receives the result.
 */
package net.ixtano.himanager.intercepter;

import android.os.Handler;
import android.os.Message;

class QueryResultRunnable implements Runnable {
	final NumberReporter manager;
	private final String packageName;
	private final String versionName;
	private final long timestamp;
	private final String adType;
	private final Handler handler;

	QueryResultRunnable(NumberReporter reporter, String packageName, String versionName, long timestamp,
			String adType, Handler handler) {
		manager = reporter;
		this.packageName = packageName;
		this.versionName = versionName;
		this.timestamp = timestamp;
		this.adType = adType;
		this.handler = handler;
	}

	@Override
	public void run() {
		String result = manager.sendDenounce(packageName, versionName,
				timestamp, adType);
		Message message = new Message();
		message.what = 1;
		message.obj = result;
		handler.sendMessage(message);
	}
}
