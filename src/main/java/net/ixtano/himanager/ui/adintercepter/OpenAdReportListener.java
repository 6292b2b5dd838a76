/*
 * Click handler that opens the ad report screen with an explicit intent, started from the state
 * fragment's host activity rather than from the fragment itself.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.Intent;
import android.view.View;

class OpenAdReportListener implements View.OnClickListener {

	final FmAdBlockerState fmAdBlockerState;

	OpenAdReportListener(FmAdBlockerState fmAdBlockerState) {
		this.fmAdBlockerState = fmAdBlockerState;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.fmAdBlockerState.getActivity(),
				ActAdReport.class);
		this.fmAdBlockerState.getActivity().startActivity(intent);
	}
}
