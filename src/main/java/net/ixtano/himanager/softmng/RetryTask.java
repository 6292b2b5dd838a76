/*
 * Runnable that calls UninstallerAgent.retryStoredActions and logs any Throwable instead of
 * letting it escape run on the handler thread.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;

import net.ixtano.common.util.LogUtil;

/**
 * 在后台重试提交已保存的操作.
 */
class RetryTask implements Runnable {
	private final Context context;

	RetryTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			UninstallerAgent.retryStoredActions(context);
		} catch (Throwable e) {
			LogUtil.error("UninstallerAgent", "Do retry action error", e);
		}
	}
}
