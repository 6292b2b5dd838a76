/*
 * Stores a checkbox's new state in the SmsInfo kept as that checkbox's tag. Every row checkbox
 * must carry its SmsInfo tag, or the cast fails.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

import net.ixtano.himanager.cleaner.SmsInfo;

/**
 * 短信勾选监听器
 * 
 */
class SmsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SmsAdapter	owner;

	SmsCheckListener(SmsAdapter _owner) {
		owner = _owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SmsInfo info = (SmsInfo) buttonView.getTag();
		info.checked = isChecked;
	}
}
