/*
 * Relays auto-start optimize progress to a ProgressCallback: each onProgress ignores its number,
 * marks the task's current item OPTIMIZED and reports that item with zero counts and the
 * auto-start description filled in with s.
 */
package net.ixtano.himanager.optimize;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.ProgressListener;

/**
 * 
 * @ClassName: OptimizeCallback
 * @Description: 优化回调
 */
class OptimizeCallback implements ProgressListener {
	final ShellOptimizeItem owner;
	private final ProgressCallback callback;

	OptimizeCallback(ShellOptimizeItem shelloptimizeitem,
			ProgressCallback callback) {
		owner = shelloptimizeitem;
		this.callback = callback;
	}

	@Override
	public void onProgress(int i, String s) {
		owner.parent.currentItem.state = CheckState.OPTIMIZED;
		callback.onItemProgress(owner.parent.currentItem, 0, 0,
				owner.parent.activity.getString(
						R.string.opt_optimize_auto_start_item_desc, s));
	}
}
