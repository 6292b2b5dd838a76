package net.ixtano.himanager.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.AppUtils;

/**
 * Handles the coalesced message (what 1) that SettingsObserver posts when the mobile-data setting
 * changes: the widgets show the new state and the traffic monitor keeps sampling the new network.
 */
class MobileDataHandler extends Handler {
	private final Context context;

	MobileDataHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // mobile data setting changed
			LogUtil.debug("ApnHelper", "Mobile data change...");

			AppUtils.updateWidgets(this.context);

			if (new FlowSettings(this.context).isFlowServiceEnabled()) {
				FlowStatManager.getInstance(this.context).ensureServiceRunning();
			}
			break;
		}
	}
}
