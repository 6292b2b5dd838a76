/*
 * Checks root access and, only when it is available, posts a SelectButtonInitTask for the button
 * to the activity's UI thread; without root it does nothing.
 */
package net.ixtano.himanager.ui.softmng;

import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.ui.common.SelectButton;

class CheckRunnable implements Runnable {
	final private RootShell checker;
	final private SelectButton button;
	final ActApp2SD activity;

	CheckRunnable(ActApp2SD activity, RootShell checker, SelectButton button) {
		this.activity = activity;
		this.checker = checker;
		this.button = button;
	}

	@Override
	public void run() {
		 

		// The button is a view, so its setup is posted to the UI thread instead of being run on
		// the thread executing this runnable.
		if (checker.isRootAvailable()) {
		    this.activity.runOnUiThread(new SelectButtonInitTask(this, this.button));
		  }
	}
}
