/*
 * Watches the system call log for one phone number and, after a call from it was blocked, deletes
 * that number's newest call-log entry. CallInterceptor.tryIntercept sets the flag through
 * BooleanFlagStore. Clearing it here limits the deletion to once per blocked call.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import net.ixtano.common.util.LogUtil;

public class CallLogObserver extends ContentObserver {

	private Context context;
	private String phoneNumber;

	public CallLogObserver(Handler handler, Context context,
			String phoneNumber) {
		super(handler);
		this.context = context;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onChange(boolean flag) {
		super.onChange(flag);
		LogUtil.info(context, (new StringBuilder(
				"call log onChange phone:")).append(phoneNumber).toString());
		if (BooleanFlagStore.getFlag(phoneNumber)) {
			CallLogManager callLogManager = new CallLogManager(context);
			callLogManager.deleteCallLog(phoneNumber);
			BooleanFlagStore.setFlag(phoneNumber, false);
		}
	}
}
