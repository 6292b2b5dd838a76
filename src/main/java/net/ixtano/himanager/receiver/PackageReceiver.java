/*
 * Handles package install-state broadcasts by posting a PackageChangeTask to the application's
 * secondary background handler. The task carries the intent, the context and a new AppUtils, so
 * onReceive returns at once and the work runs later on that handler.
 */
package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;

/**
 * 软件包安装状态改变监听器
 */
public class PackageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		AppUtils au = new AppUtils(ctx);
		// The application context must be a HiManagerApplication, or this cast throws
		// ClassCastException.
		HiManagerApplication org_ctx = (HiManagerApplication) ctx
				.getApplicationContext();
		org_ctx.getBackgroundHandler().getSecondaryHandler().post(new PackageChangeTask(this,intent,ctx,au));

	}

}
