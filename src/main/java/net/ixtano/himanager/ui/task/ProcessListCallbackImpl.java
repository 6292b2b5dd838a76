/*
 * Turns scan events for the FmProcess screen into grouped list data. onScanStart shows the empty
 * view. onAppFound files each AppInfo into one of four owner lists by its CleanScope.
 * onScanFinished sorts each non-empty list, wraps it in an AppGroup under a heading string,
 * appends it to owner.processes, then refreshes the adapter and expands every group. The four
 * lists must be filled by onAppFound before onScanFinished runs.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppComparator;
import net.ixtano.himanager.autoclean.AppGroup;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.CleanScope;
import net.ixtano.himanager.autoclean.ProcessListCallback;

class ProcessListCallbackImpl implements ProcessListCallback {
	
	private final FmProcess owner;

	ProcessListCallbackImpl( FmProcess fmproc ) {
        this.owner = fmproc;
    }

	@Override
	public void onScanStart() {
		owner.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onScanFinished( ArrayList processes ) {
		AppGroup app;
		// Groups are appended in a fixed order (IDLE, FOREGROUND, SERVICE, COMPONENT lists), and a
		// null or empty list adds no group, so a group's index depends on which lists had items.
		if (owner.selectedItems != null && !owner.selectedItems.isEmpty()) {
			Collections.sort(owner.selectedItems,
					new AppComparator("sort_by_process_wlist", owner.getActivity().getApplicationContext()));
			app = new AppGroup(owner.getString(R.string.cleaned),
					owner.selectedItems);
			owner.processes.add(app);
		}
		if (owner.pendingKills != null && !owner.pendingKills.isEmpty()) {
			Collections.sort(owner.pendingKills,
					new AppComparator("sort_by_process_wlist", owner.getActivity().getApplicationContext()));
			app = new AppGroup(owner.getString(R.string.undercleaned),
					owner.pendingKills);
			owner.processes.add(app);
		}
		if (owner.pinnedItems != null && !owner.pinnedItems.isEmpty()) {
			Collections.sort(owner.pinnedItems,
					new AppComparator("sort_by_process_wlist", owner.getActivity().getApplicationContext()));
			app = new AppGroup(owner.getString(R.string.parint_waiting_for_service_killed),
					owner.pinnedItems);
			owner.processes.add(app);
		}
		if (owner.hiddenItems != null && !owner.hiddenItems.isEmpty()) {
			Collections.sort(owner.hiddenItems,
					new AppComparator("sort_by_process_wlist", owner.getActivity().getApplicationContext()));
			app = new AppGroup(owner.getString(R.string.parint_waiting_for_activity_killed),
					owner.hiddenItems);
			owner.processes.add(app);
		}

		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();

			// The group count is read after notifyDataSetChanged, so the loop expands the groups
			// just added as well.
			final int groups = owner.adapter.getGroupCount();
			if (owner.listView != null) {
				for (int i = 0; i < groups; i++) {
					owner.listView.expandGroup(i);
				}
			}
		}

		if (owner.emptyView != null) {
			owner.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAppFound( AppInfo processInfo ) {
		CleanScope scope = processInfo.scope;
		// A scope other than these four is not added to any list, so that app never appears in the
		// grouped result.
		if (scope == CleanScope.IDLE) {
			owner.selectedItems.add(processInfo);
		} else if (scope == CleanScope.FOREGROUND) {
			owner.pendingKills.add(processInfo);
		} else if (scope == CleanScope.SERVICE) {
			owner.pinnedItems.add(processInfo);
		} else if (scope == CleanScope.COMPONENT) {
			owner.hiddenItems.add(processInfo);
		}
	}
}
