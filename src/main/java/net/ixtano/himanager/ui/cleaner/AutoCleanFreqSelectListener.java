/*
 * Handles a pick in the frequency dialog. Only when settingHelper accepts the chosen index does it
 * show the matching label, recompute the next clean time and re-register the alarm; a rejected
 * index changes nothing.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

import net.ixtano.himanager.cleaner.LogicAutoClean;

/**
 * 频率选择监听器
 * 
 * 
 */
class AutoCleanFreqSelectListener implements DialogInterface.OnClickListener {
	final ActAutoCleanSetting	setting;

	AutoCleanFreqSelectListener(ActAutoCleanSetting act) {
		setting = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (setting.settingHelper.setAutoCleanFreqIndex(which)) {
			setting.freqEdit.setText(setting.freqLabels[which]);
			setting.settingHelper.setNextCleanTime();
			LogicAutoClean.registAutoCleanAlarm(setting.getApplicationContext());
		}
	}
}
