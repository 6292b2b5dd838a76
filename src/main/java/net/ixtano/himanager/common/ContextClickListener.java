/*
 * Dialog button listener that, whichever button is pressed, opens the APN settings through
 * RootCheckHelper with the context captured at construction.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.content.DialogInterface;

class ContextClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	ContextClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RootCheckHelper.openApnSettings(context);
	}
}
