package net.ixtano.himanager.common;

import android.content.Context;

/**
 * 上下文相关返回接口
 * 
 */
public interface ContextActionListener {
	/**
	 * 重试
	 */
	void onRetry(Context context);

	/**
	 * Called when the user accepts a confirmation dialog.
	 */
	void onConfirm(Context context);
}
