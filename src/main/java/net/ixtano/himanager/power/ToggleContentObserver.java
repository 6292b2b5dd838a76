/*
 * Watches one settings uri for a toggle and, on each change, posts an ObserverRegisterTask so the
 * toggle refreshes on its view thread.
 */
package net.ixtano.himanager.power;

import android.annotation.TargetApi;
import android.database.ContentObserver;
import android.net.Uri;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

class ToggleContentObserver extends ContentObserver {
	
	final LogicPowerMode powerMode;

	Uri uri;

	WidgetMutiStateToggle toggle;
	
	public ToggleContentObserver(LogicPowerMode powerMode, Uri uri, WidgetMutiStateToggle toggle) {
		// With no Handler, onChange runs on a binder thread, which is why the refresh is posted
		// and not run here.
		super(null);
		this.powerMode = powerMode;
		this.uri = uri;
		this.toggle = toggle;
	}
	
	public void register() {
		LogUtil.debug(this, "registerObserver::" + toggle.getText());
		// Passing true also reports changes to uris below this one.
		powerMode.context.getApplicationContext().getContentResolver().registerContentObserver(uri, true, this);
	}
	
	public void unregister() {
		powerMode.context.getApplicationContext().getContentResolver().unregisterContentObserver(this);
	}
	
	@Override
	public boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		LogUtil.debug(this, "onChange" + toggle.getText());
		toggle.post(new ObserverRegisterTask(this));
	}

	@TargetApi(16)
	@Override
	public void onChange(boolean selfChange, Uri uri) {
		super.onChange(selfChange, uri);
		onChange(selfChange);
	}
	
}
