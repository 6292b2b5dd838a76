/*
 * Click handler that puts the cleaner screen into selection mode by calling updateButtons(2),
 * which shows the item check boxes.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

class CleanerAcceptListener implements View.OnClickListener {
	final FmSDCardCleaner cleaner;

	CleanerAcceptListener(FmSDCardCleaner privateCleaner) {
		cleaner = privateCleaner;
	}

	@Override
	public void onClick(View v) { 
		cleaner.updateButtons(2);
	}
}
