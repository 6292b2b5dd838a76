/*
 * Opens the FmAdBlockerMain activity when the ad-blocker item is clicked, starting it from the
 * activity of the owning CheckScanTask.
 */
package net.ixtano.himanager.optimize;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.adintercepter.FmAdBlockerMain;

/**
 * 
 * @ClassName: AdBlockerClickListener
 * @Description: 广告拦截优化项 点击事件
 */
class AdBlockerClickListener implements android.view.View.OnClickListener {

	final CheckScanTask owner;

	AdBlockerClickListener(CheckScanTask checkscantask) {
		owner = checkscantask;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.activity, FmAdBlockerMain.class);
		owner.activity.startActivity(intent);
	}
}
