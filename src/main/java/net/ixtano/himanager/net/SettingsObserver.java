/*
 * Forwards each content-change notification to the given Handler as message 1, delayed by 100 ms;
 * the Handler's owner decides how to react.
 */
package net.ixtano.himanager.net;

import android.database.ContentObserver;
import android.os.Handler;

import net.ixtano.common.util.LogUtil;

/**
 * 数据变更观察者
 * 
 */
public class SettingsObserver extends ContentObserver {
	private Handler handler;

	public SettingsObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		LogUtil.debug(this, "something is changed...");
		handler.sendEmptyMessageDelayed(1, 100);
	}
}
