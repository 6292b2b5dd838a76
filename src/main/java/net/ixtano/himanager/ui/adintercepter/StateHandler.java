/*
 * Updates the state fragment from messages on this handler's thread. Message 1 shows the stored
 * enabled or disabled state and sets the switch to match, message 2 refreshes the last-check time,
 * and other codes are ignored.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.os.Handler;
import android.os.Message;
import net.ixtano.himanager.R;

class StateHandler extends Handler {

	final FmAdBlockerState fmAdBlockerState;

	StateHandler(FmAdBlockerState fmAdBlockerState) {
		this.fmAdBlockerState = fmAdBlockerState;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The stored flag defaults to false, so with no saved value the blocker shows as
			// disabled.
			boolean toggleAdBlocker = this.fmAdBlockerState.prefs.getBoolean(
					"ad_hold_state", false);
			this.fmAdBlockerState.stateItem
					.setDetail(this.fmAdBlockerState
							.getString(R.string.ad_blocker_state_prefix)
							+ (toggleAdBlocker ? this.fmAdBlockerState
									.getString(R.string.state_enabled)
									: this.fmAdBlockerState
											.getString(R.string.state_disabled)));
			this.fmAdBlockerState.toggle.setChecked(toggleAdBlocker);
			break;
		case 2:
			this.fmAdBlockerState.refreshLastCheckTime();
			break;
		default:
			break;
		}
	}
}
