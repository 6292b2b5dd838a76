/*
 * On confirmation, builds a CacheCleanTask bound to the cache fragment's activity and runs it
 * through a new LogicCleanTask; the pressed button index is ignored.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

import net.ixtano.himanager.cleaner.LogicCleanTask;

/**
 * 缓存清理对话框确认
 * 
 * 
 */
class CacheCleanConfirmListener implements DialogInterface.OnClickListener {
	final CacheCleanClickListener	owner;

	CacheCleanConfirmListener(CacheCleanClickListener _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CacheCleanTask task = new CacheCleanTask(this, owner.cache.getActivity());
		LogicCleanTask t = new LogicCleanTask(task);
		t.execute();
	}
}
