/*
 * Handles message code 1, a preferred APN change, by refreshing the app widgets and then restoring
 * stored APN state; messages with any other code are ignored.
 */
package net.ixtano.himanager.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.AppUtils;

class ApnChangeHandler extends Handler{
	private final Context context;
	
	ApnChangeHandler(Context context){
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1: // preferred APN changed
			LogUtil.debug("ApnHelper", "Preferred APN change...");
			
			AppUtils.updateWidgets(this.context);
			
			ApnStateHelper.restoreState(this.context);
			
			break;
		}
	}
}
