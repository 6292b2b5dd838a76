/*
 * A click on the media-scan toggle starts a MediaScanConfirmTask, which checks for root before
 * applying the requested state.
 */
package net.ixtano.himanager.ui.power;

import android.view.View;
import android.widget.ToggleButton;

class LinkageToggleClickListener implements View.OnClickListener {
	final ActPowerLinkage linkage;
	private final boolean enable;

	LinkageToggleClickListener(ActPowerLinkage act, boolean setEnable) {
		linkage = act;
		enable = setEnable;
	}

	@Override
    public void onClick(View v) {
	    ToggleButton toggle = (ToggleButton)v;
	    new MediaScanConfirmTask(this, linkage, enable, toggle).checkRoot();
    }
}
