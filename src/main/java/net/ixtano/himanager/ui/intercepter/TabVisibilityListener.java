/*
 * Hides the main screen's switch button while the third tab (index 2) is selected and shows it on
 * every other tab.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;
import android.widget.TabHost;

class TabVisibilityListener implements TabHost.OnTabChangeListener{
	final ActMainIntercept activity;
	
	TabVisibilityListener(ActMainIntercept activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.switchButton.setVisibility(activity.tabHost.getCurrentTab() == 2 ? View.GONE : View.VISIBLE);
	}
}
