/*
 * Positive-button listener for the share prompt: it shares a screenshot for the given package with
 * a fixed page address and passes the feedback-email flag through.
 */
package net.ixtano.himanager.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import net.ixtano.himanager.common.IntentHelper;

class UrlClickListener implements DialogInterface.OnClickListener {
	final DialogHelper helper;
	private final String fromPackage;
	private final boolean needFeedbackEmail;

	UrlClickListener(DialogHelper ctx, String fromPackage,
					 boolean needFeedbackEmail) {
		this.helper = ctx;
		this.fromPackage = fromPackage;
		this.needFeedbackEmail = needFeedbackEmail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The helper's context must be an Activity, or this cast throws.
		IntentHelper.shareScreenshot((Activity) helper.context, fromPackage,
				"http://m.vendor.example/", needFeedbackEmail);
	}

}
