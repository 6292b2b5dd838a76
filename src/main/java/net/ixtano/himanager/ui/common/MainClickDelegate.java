/*
 * Click listener that hands the clicked view to Main.buildMenu and keeps no state beyond the Main
 * reference.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

class MainClickDelegate implements View.OnClickListener {
	final Main main;
	MainClickDelegate(Main paramMain) {
		main = paramMain;
	}

	@Override
	public void onClick(View view) {
		main.buildMenu(view);
	}
}
