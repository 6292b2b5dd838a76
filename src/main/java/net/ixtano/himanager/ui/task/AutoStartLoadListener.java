/*
 * Collects apps from an app-list load and builds the auto-start fragment's grouped list. Each
 * loaded app goes into childList if its system flag bit is clear, and into selectedList otherwise.
 * When loading ends, each non-empty list is sorted by start-event state and wrapped in a titled
 * group, then the adapter is refreshed. onStart shows the empty view while loading runs, and
 * onLoaded hides it.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppComparator;
import net.ixtano.himanager.autoclean.AppGroup;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.AppListListener;

class AutoStartLoadListener implements AppListListener {
	final FmAutoStart owner;

	 AutoStartLoadListener(FmAutoStart paramFmAutoStart) {
		this.owner = paramFmAutoStart;
	}

	@Override
	public void onItemLoaded(AppInfo paramAppInfo) {
		// Bit 0x1 of ApplicationInfo.flags is FLAG_SYSTEM, so apps without it count as user apps.
		if (0 == (0x1 & paramAppInfo.appInfo.flags))
			this.owner.childList.add(paramAppInfo);
		else
			this.owner.selectedList.add(paramAppInfo);
	}

	@Override
	public void onLoaded(ArrayList paramArrayList) {
		Comparator local2;
		AppGroup appGroup;
		Comparator local1;

		// An empty list gets no group, so no header appears without children. The user group is
		// added before the system group, which fixes their display order.
		if (!this.owner.childList.isEmpty()) {
			local2 = new AppComparator("sort_by_startevent_enable",
					this.owner.getActivity().getApplicationContext());
			Collections.sort(this.owner.childList, local2);
			appGroup = new AppGroup(this.owner.getString(R.string.task_user_app),
					this.owner.childList);
			this.owner.groups.add(appGroup);
		}

		if (!this.owner.selectedList.isEmpty()) {
			local1 = new AppComparator("sort_by_startevent_enable",
					this.owner.getActivity().getApplicationContext());
			Collections.sort(this.owner.selectedList, local1);
			AppGroup localAppGroup = new AppGroup(
					this.owner.getString(R.string.task_system_app),
					this.owner.selectedList);
			this.owner.groups.add(localAppGroup);
		}

		// The view is hidden and the adapter notified only after both groups are in place, so the
		// refresh draws the final grouped list.
		this.owner.emptyView.setVisibility(View.GONE);
		this.owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		this.owner.emptyView.setVisibility(View.VISIBLE);
	}
}
