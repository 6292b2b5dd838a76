/*
 * Main-thread handler for the CPU, RAM and ROM widget. Message 1 carries a Bundle whose
 * key_cpu_hightest string, current frequency and percent go to setCpuInfo, with zero used when a
 * value is missing. Message 2 carries a VolumeInfo for setRamInfo, and other codes are ignored.
 */
package net.ixtano.himanager.ui.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.common.VolumeInfo;

class WidgetInfoHandler extends Handler {
	final WidgetCpuRamRomInfo owner;

	 WidgetInfoHandler(WidgetCpuRamRomInfo paramWidgetCpuRamRomInfo) {
		this.owner = paramWidgetCpuRamRomInfo;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			Bundle paramMessageLocal = (Bundle) paramMessage.obj;
			this.owner.setCpuInfo(paramMessageLocal.getString("key_cpu_hightest"), paramMessageLocal.getLong("key_cpu_curfre", 0L), paramMessageLocal.getFloat("key_cpu_percent", 0.0F));
			break;
		case 2:
			this.owner.setRamInfo((VolumeInfo) paramMessage.obj);
			break;
		default:
			break;
		}
	}
}
