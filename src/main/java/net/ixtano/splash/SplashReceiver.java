/*
 * For any broadcast it is registered for, logs the intent action and starts SplashAdManager's ad
 * task. Every action triggers the same work.
 */
package net.ixtano.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.common.util.LogUtil;

public class SplashReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.debug(this, "SplashReceiver" + intent.getAction());
		new SplashAdManager(context).startAdTask();
	}
}
