/*
 * Passes wheel selection changes on to a WheelInputDialog.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

class WheelChangeAdapter implements OnWheelChangedListener {

	final WheelInputDialog dialog;

	WheelChangeAdapter(WheelInputDialog wheelinputdialog, View paramView) {
		this.dialog = wheelinputdialog;
		view = paramView;
	}

	final View view;

	@Override
	public void onChanged(WheelView wheelview, int i, int j) {
		this.dialog.wheelListener = this;
		// Stores itself as the dialog's wheelListener, then reports j, the second index argument,
		// along with the dialog's content view.
		dialog.onIndexSelected(view, j);
	}
}
