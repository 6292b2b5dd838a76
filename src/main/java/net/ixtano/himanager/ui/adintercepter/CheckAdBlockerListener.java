/*
 * On click, starts a root check; CheckAdBlockerCallback receives its outcome, and nothing changes
 * here until then.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.view.View;

class CheckAdBlockerListener implements View.OnClickListener {

	final FmAdBlockerState fmAdBlockerState;

	CheckAdBlockerListener(FmAdBlockerState fmAdBlockerState) {
		this.fmAdBlockerState = fmAdBlockerState;
	}

	public void onClick(View v) {
		new CheckAdBlockerCallback(this, this.fmAdBlockerState.getActivity())
				.checkRoot();
	}
}
