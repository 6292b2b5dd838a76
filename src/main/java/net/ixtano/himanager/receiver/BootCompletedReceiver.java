/*
 * On boot completed, runs startup shortcut checks, restarts the firewall, starts services and
 * applies the boot APN setting; other actions are ignored. The APN step needs a non-empty SIM
 * operator value; when it is empty, a BootDelayTask is posted on a Handler to run 30 seconds
 * later.
 */
package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import net.ixtano.himanager.autoclean.ShortcutCreator;
import net.ixtano.himanager.net.ApnHelper;
import net.ixtano.himanager.net.FirewallHelper;

/**
 * 开机广播接收器<br>
 */
public class BootCompletedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Created for every broadcast, although it is used only in the boot branch.
		ShortcutCreator shortcutCreator = new ShortcutCreator(context);
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) { // 开机启动事件
			shortcutCreator.performStartupChecks();
			FirewallHelper.restartFirewall(context);
			ServiceLauncher.startServices(context);
			if (!TextUtils.isEmpty(ApnHelper.getSimOperator3(context))) {
				try {
					// Any exception from applying the APN setting is swallowed, so the rest of the
					// boot handling is unaffected.
					ApnHelper.applyBootApnSetting(context);
				} catch (Exception e) {
				}
			}else{
				// SIM信息尚未就绪时，延迟30秒再处理
				new Handler().postDelayed(new BootDelayTask(this,context), 30000);
			}
		}
	}

}
