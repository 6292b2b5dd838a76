package net.ixtano.himanager.autoclean;

import java.util.ArrayList;

/**
 * 进程列表回调类，用于进程扫描时的回调
 */
public interface ProcessListCallback {

	/**
	 * Called when scan process list has started.
	 */
	public void onScanStart();

	/**
	 * Called by CleanScanTask when a process list scan has completed.
	 */
	public void onScanFinished(ArrayList processes);

	/**
	 * Called by CleanScanTask when a process was found.
	 */
	public void onAppFound(AppInfo processInfo);
}
