/*
 * Menu item handler that runs the cleaner action whose id it was built with, reaching the cleaner
 * through the owning menu listener.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

class CleanerOptionClickListener implements View.OnClickListener {
	final CleanerMenuClickListener menuListener;
	private final Integer optionId;

	CleanerOptionClickListener(CleanerMenuClickListener menuListener,
			Integer optionId) {
		this.menuListener = menuListener;
		this.optionId = optionId;
	}

	@Override
	public void onClick(View v) {
		this.menuListener.cleaner.runAction(this.optionId.intValue());
	}
}
