/*
 * Redraws one widget on any sync status change: whatever the mask, it asks the given switcher to
 * update the stored widget id with type 2004, the code both switchers draw from the master sync
 * setting.
 */
package net.ixtano.himanager.ui.widgets;

import android.content.Context;
import android.content.SyncStatusObserver;

class SyncStatusWidgetObserver implements SyncStatusObserver {
	final WidgetSwitcherBase switcher;
	private final Context context;
	private final int appWidgetId;

	SyncStatusWidgetObserver(WidgetSwitcherBase widgetSwitcherBase, Context context, int appWidgetId) {
		this.switcher = widgetSwitcherBase;
		this.context = context;
		this.appWidgetId = appWidgetId;
	}

	@Override
	public void onStatusChanged(int arg0) {
		switcher.update(context, appWidgetId, 2004);
	}
}
