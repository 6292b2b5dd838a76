/*
 * Downloads the push icon and posts the result to the widget's handler as message 1. The message
 * may carry null when the download or decode fails.
 */
package net.ixtano.common.push;

import android.graphics.Bitmap;
import android.os.Message;

class IconLoadTask implements Runnable {
	final PushAppInfoWidget widget;
	private final PushInfo pushInfo;
	Bitmap bitmap;

	IconLoadTask(PushAppInfoWidget widget, PushInfo pushInfo) {
		this.widget = widget;
		this.pushInfo = pushInfo;
	}

	@Override
	public void run() {
		bitmap = PushHelper.downloadBitmap(widget.context, pushInfo.pushIconUrl);
		
		Message msg = widget.handler.obtainMessage(1);
		msg.obj = bitmap;
		msg.sendToTarget();
	}
}
