/*
 * App-list load callback for the main task screen. It fills selectedServices and keeps the app
 * item's count text current. The button is disabled while loading and enabled again at the end.
 * onLoaded also picks the button state from both lists: back when selectedApps and
 * selectedServices are empty together, normal otherwise.
 */
package net.ixtano.himanager.ui.task;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.AppListListener;

class WListScanListener implements AppListListener {
	final FmTaskMain owner;

	WListScanListener(FmTaskMain fmTaskMain) {
		this.owner = fmTaskMain;
	}

	@Override
	public void onStart() {
		this.owner.selectedServices.clear();
		this.owner.appItem.setDetail(this.owner.getString(R.string.scaning));
		this.owner.progressButton.setEnabled(false);
	}

	@Override
	public void onItemLoaded(AppInfo paramAppInfo) {
		this.owner.selectedServices.add(paramAppInfo);
		StringBuilder localStringBuilder = new StringBuilder(
				String.valueOf(this.owner.getString(R.string.strout)));

		int i = this.owner.selectedServices.size();
		String str = localStringBuilder.append(i).toString();
		this.owner.appItem.setDetail(str);
	}

	@Override
	public void onLoaded(ArrayList paramArrayList) {
		StringBuilder localStringBuilder = new StringBuilder(
				String.valueOf(this.owner.getString(R.string.strout)));

		int i = this.owner.selectedServices.size();
		String str = localStringBuilder.append(i).toString();
		this.owner.appItem.setDetail(str);
		this.owner.progressButton.setEnabled(true);
		int j = 0;
		// Sizes are never negative, so this holds only when both lists are empty. For example, 0
		// apps and 2 services give NORMAL.
		if (this.owner.selectedApps.size() + this.owner.selectedServices.size() <= j)
			this.owner.progressButton.setButtonState(ButtonState.BACK);
		else
			this.owner.progressButton.setButtonState(ButtonState.NORMAL);
	}
}
