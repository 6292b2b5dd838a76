/*
 * Downloads each screenshot named in the push's semicolon-separated imageUrls and adds each
 * decoded bitmap to the widget's image adapter, in order. Failed downloads are skipped. It then
 * sends message 2 so the widget refreshes.
 */
package net.ixtano.common.push;

import android.graphics.Bitmap;

class ScreenshotLoadTask implements Runnable {
	final PushAppInfoWidget widget;
	private final PushInfo pushInfo;
	Bitmap bitmap;

	ScreenshotLoadTask(PushAppInfoWidget widget, PushInfo pushInfo) {
		this.widget = widget;
		this.pushInfo = pushInfo;
	}

	@Override
	public void run() {
		String[] appShotUrlArray = pushInfo.imageUrls.split(";");
    	for (String appShotUrl : appShotUrlArray) {
			bitmap = PushHelper.downloadBitmap(widget.context, appShotUrl);
    		if (bitmap != null) {
        		widget.imageAdapter.addBitmap(bitmap);
    		}
    	}
    	widget.handler.obtainMessage(2).sendToTarget();
	}
}
