package net.ixtano.himanager.common;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog button listener that forwards any button press to the callback's onDenied with the
 * stored context.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final RootCheckHelper reporter;
	private final ContextActionListener callback;
	private final Context context;

	ConfirmClickListener(RootCheckHelper reporter, ContextActionListener callback, Context context) {
		this.reporter = reporter;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored, so every button of the dialog triggers the confirm action.
		callback.onDenied(context);
	}
}
