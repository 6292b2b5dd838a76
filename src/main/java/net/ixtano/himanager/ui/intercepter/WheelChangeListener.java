/*
 * Forwards every wheel change to PhoneNumberDialog.updateSummary. The old and new values are
 * ignored because the dialog reads the wheel's current item itself.
 */
package net.ixtano.himanager.ui.intercepter;

import net.ixtano.himanager.ui.common.OnWheelChangedListener;
import net.ixtano.himanager.ui.common.WheelView;

class WheelChangeListener implements OnWheelChangedListener {
	final PhoneNumberDialog owner;

	WheelChangeListener(PhoneNumberDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		owner.updateSummary();
	}
}
