/*
 * Click listener that forwards any click to Main.showUmengPromo, whichever view was clicked.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
	final Main main;
	MainActionClickListener(Main paramMain) {
		main = paramMain;
	}

	@Override
	public void onClick(View view) {
		main.showUmengPromo();
	}
}
