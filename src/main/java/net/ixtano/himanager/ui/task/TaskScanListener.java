/*
 * Process-scan callback for the main task screen. It fills selectedApps and keeps the cleaner
 * item's count text current. Starting a scan clears the list, shows a scanning label and disables
 * the progress button. Each found app is added and the count is shown. Finishing shows the final
 * count and enables the button again.
 */
package net.ixtano.himanager.ui.task;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.ProcessListCallback;

class TaskScanListener implements ProcessListCallback {
	final FmTaskMain owner;

	TaskScanListener(FmTaskMain fmTaskMain) {
		this.owner=fmTaskMain;
	}

	@Override
	public void onScanStart() {
		this.owner.selectedApps.clear();
		this.owner.cleanerItem.setDetail(this.owner.getString(R.string.scaning));
		this.owner.progressButton.setEnabled(false);
	}

	@Override
	public void onAppFound(AppInfo paramAppInfo) {
		this.owner.selectedApps.add(paramAppInfo);

		StringBuilder localStringBuilder = new StringBuilder(
				String.valueOf(this.owner.getString(R.string.strin)));

		int i = this.owner.selectedApps.size();
		String str = localStringBuilder.append(i).toString();
		this.owner.cleanerItem.setDetail(str);
	}

	@Override
	public void onScanFinished(ArrayList paramArrayList) {
		StringBuilder localStringBuilder = new StringBuilder(
				String.valueOf(this.owner.getString(R.string.strin)));

		// The count comes from selectedApps, which onAppFound fills, and not from the result list
		// passed in.
		int i = this.owner.selectedApps.size();
		String str = localStringBuilder.append(i).toString();
		this.owner.cleanerItem.setDetail(str);
		this.owner.progressButton.setEnabled(true);
	}
}
