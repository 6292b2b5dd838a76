/*
 * Progress callback for the main task screen's running-service step. Each progress event bumps
 * both serviceCount and completedCount, logs the item name, moves the progress button to
 * completedCount and shows how many of the given items remain. onFinished marks services as loaded
 * and lets the owner refresh if its other work is ready.
 */
package net.ixtano.himanager.ui.task;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AutoStartCallback;

class TaskProgressListener implements AutoStartCallback {

	private final List items;
	final FmTaskMain owner;

	 TaskProgressListener(FmTaskMain paramFmTaskMain, List paramList) {
		this.owner = paramFmTaskMain;
		this.items = paramList;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int paramInt, String paramString) {
        this.owner.quickeningView.setDoingTitle(this.owner.getString(R.string.processing_runningtask) + "...");
        FmTaskMain localFmTaskMain = this.owner;
        localFmTaskMain.serviceCount = (1 + localFmTaskMain.serviceCount);
        FmTaskMain localFmTaskMain2 = this.owner;
        localFmTaskMain2.completedCount = (1 + localFmTaskMain2.completedCount);
        this.owner.quickeningView.appendLog(paramString);
        this.owner.progressButton.setProgress(this.owner.completedCount);
        StringBuilder localStringBuilder = new StringBuilder(String.valueOf(this.owner.getString(R.string.strout)));
        // remaining items, never below zero
        int i = this.items.size() - this.owner.serviceCount;
        // For example, 5 items after 2 events show the out-label followed by 3.
        this.owner.appItem.setDetail(localStringBuilder.append(i > 0 ? i : 0).toString());
	}

	@Override
	public void onFinished(int paramInt) {
        this.owner.servicesLoaded = true;
        this.owner.refreshIfReady();
	}
	
}
