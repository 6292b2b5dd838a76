/*
 * Does the network part of a push check: it asks PushHelper to fetch and act on the push list.
 * When nothing was scheduled or shown, it passes the fallback classes to CommonUtils.killIfIdle.
 * Any Throwable is caught and logged, so no error leaves run().
 */
package net.ixtano.common.push;

import android.content.Context;
import android.os.Handler;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;

class PushCheckTask implements Runnable {
    private final Context context;
	private final Handler handler;
	private final int eventType;
	private final Class[] fallbackClasses;

	PushCheckTask(Context context, int eventType, Handler handler,
			Class[] fallbackClasses) {
		this.context = context;
		this.eventType = eventType;
		this.handler = handler;
		this.fallbackClasses = fallbackClasses;
	}

	@Override
	public void run() {
		try {
			boolean scheduled = PushHelper.handlePushList(context, eventType, handler);
			if (!scheduled) {
				CommonUtils.killIfIdle(context, fallbackClasses);
			}
		} catch (Throwable t) {
			LogUtil.error("PushAgent", "checkPush error", t);
		}
	}
}
