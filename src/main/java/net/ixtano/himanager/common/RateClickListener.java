/*
 * Dialog button listener that, for any button, passes the activity and its own package name to
 * IntentHelper.openMarket.
 */
package net.ixtano.himanager.common;

import android.app.Activity;
import android.content.DialogInterface;

class RateClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	RateClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		IntentHelper.openMarket(activity, activity.getPackageName());
	}
}
