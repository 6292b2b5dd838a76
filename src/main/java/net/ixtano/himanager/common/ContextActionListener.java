package net.ixtano.himanager.common;

import android.content.Context;

/**
 * 上下文相关返回接口
 * 
 */
public interface ContextActionListener {
	/**
	 * Called when the rights are there (or not needed).
	 */
	void onGranted(Context context);

	/**
	 * Called when they are not, and the work has to fall back.
	 */
	void onDenied(Context context);
}
