/*
 * Opens an arrow popup anchored at the clicked view that lists the cleaner's bulk actions, one
 * entry per id in cleanOptionIdsC, each wired to a CleanerOptionClickListener carrying that id.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import java.util.ArrayList;

import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;

class CleanerMenuClickListener implements View.OnClickListener {
	final FmSDCardCleaner cleaner;

	CleanerMenuClickListener(FmSDCardCleaner cleaner) {
		this.cleaner = cleaner;
	}

	@Override
	public void onClick(View v) {
		ArrowPopupWindow popupWindow = new ArrowPopupWindow(v);
		ItemMenuBuilder inflater = ViewUtils.createItemMenu(this.cleaner,
				popupWindow);
		// A label is found by the id's position in cleanOptionIdsC, not by its value: with ids [5,
		// 4], id 5 takes cleanOptionLabels[0] and id 4 takes [1]; -1 goes where the other menus
		// pass a drawable id.
		for (Integer menuId : (ArrayList<Integer>) this.cleaner.cleanOptionIdsC) {
			inflater.addItem(
					this.cleaner.cleanOptionLabels[this.cleaner.cleanOptionIdsC
							.indexOf(menuId)], -1,
					new CleanerOptionClickListener(this, menuId)); 
		}
		inflater.show();
	}
}
