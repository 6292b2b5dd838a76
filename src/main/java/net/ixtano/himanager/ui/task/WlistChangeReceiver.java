/*
 * Rebuilds the FmProcess list when an action_wlist_changed broadcast arrives: a new
 * ProcessListAdapter over owner.processes replaces the old one, is set on the list view, and every
 * group is expanded again.
 */
package net.ixtano.himanager.ui.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import net.ixtano.himanager.autoclean.ProcessListAdapter;

class WlistChangeReceiver extends BroadcastReceiver {
	
	private final FmProcess owner;

	WlistChangeReceiver( FmProcess fmproc ) {
        this.owner = fmproc;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// getAction() is dereferenced directly, so the received intent must carry an action.
		if (action.equals("action_wlist_changed")) {
			owner.adapter = new ProcessListAdapter(owner.getActivity(), owner.processes, new Handler());
			owner.listView.setAdapter(owner.adapter);

			final int groups = owner.adapter.getGroupCount();
			for (int i = 0; i < groups; i++) {
				owner.listView.expandGroup(i);
			}
		}
	}
}
