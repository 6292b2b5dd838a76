/*
 * Handler for the pop-up activity that updates its views from status messages. Separate if blocks
 * test msg.what against the memory indicator, mobile indicator and memory info ordinals and the
 * value 200. Each matching block runs, so one message can update more than one view.
 */
package net.ixtano.himanager.ui.floatwin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.taskclean.AppListListener;
import net.ixtano.himanager.taskclean.CleanState;
import net.ixtano.himanager.taskclean.IndicatorType;
import net.ixtano.himanager.taskclean.SettingsTab;

class PopMessageHandler extends Handler {

	final ActFloatWindowPop activity;

	PopMessageHandler(ActFloatWindowPop this$0) {
		activity = this$0;
	}

	@Override
	public void handleMessage(Message msg) {

		// memory status changed
		if (msg.what == IndicatorType.MEM_INDICATOR.ordinal()) {
			Bundle b = msg.getData();

			// An arg1 of 300 zeroes the memory bar instead of reading totals from the bundle.
			if (msg.arg1 == 300) {
				activity.taskIndicator.setProgress(0.0F);
			} else {
				// Totals come from the bundle as longs; missing keys read as 0.
				activity.taskIndicator.updateProgress(b
						.getLong("extra_mem_total"),
						b.getLong("extra_mem_used"), true);
			}
		}

		// traffic status changed
		if (msg.what == IndicatorType.MOBILE_INDICATOR.ordinal()) {
			Bundle b = msg.getData();
			FlowPackageInfo flow = (FlowPackageInfo) b
					.getSerializable("extra_flow_packageinfo");

			// Without flow data the bar is zeroed and an initialising message is shown.
			if (flow != null) {
				activity.netIndicator.updateProgress(flow.pkgTotal,
						flow.pkgUsed, flow.isDailyStat());
			} else {
				activity.netIndicator.setProgress(0.0F);
				activity.netIndicator.setDisplayText(activity
						.getString(R.string.msg_network_init));
			}
		}

		if (msg.what == IndicatorType.MEM_INFO.ordinal()) {

			// The memory list refreshes only while the MEM tab is current; the name comparison
			// ignores case.
			if (activity.currentTab.equalsIgnoreCase(SettingsTab.MEM.name())) {
				// ready is set when a clean starts, which freezes the list during cleaning.
				if (!activity.ready) {
					if (activity.tasksByTag.get(activity.currentTab) == null) {
						return;
					}

					AppListListener request = (AppListListener) activity.tasksByTag
							.get(activity.currentTab);

					// Items are replaced only when scrollState is 0; other values skip this
					// message and wait for the next one.
					if (request.scrollState == 0) {
						((AppListListener) activity.tasksByTag
								.get(activity.currentTab)).adapter
								.setItems((ArrayList) msg.obj);
						activity.updateView(CleanState.LOADED,
								activity.currentPage, "");
					}
				}
			}
		}

		// A message with what 200 carries a String in obj, shown as the text of the CLEANED state.
		if (msg.what == 200) {

			String cacheItem = (String) msg.obj;

			activity.updateView(CleanState.CLEANED, activity.currentPage,
					cacheItem);

		}
	}
}
