/*
 * Drives a WheelView scroll animation, taking one step per message from its scroller.
 */
package net.ixtano.himanager.ui.common;

import android.os.Handler;
import android.os.Message;

class WheelHandler extends Handler {

	final WheelView wheel;

	WheelHandler(WheelView wheelview) {
		this.wheel = wheelview;
	}

	public void handleMessage(Message message) {
		wheel.scroller.computeScrollOffset();
		int i = wheel.scroller.getCurrY();
		// The step is the change from the last position. A zero step is skipped.
		int j = wheel.lastScrollY - i;
		wheel.lastScrollY = i;
		if (j != 0)
			WheelView.access$800(wheel, j);
		// Within one pixel of the end, the scroller is forced to finish. Until then the same
		// message is sent again. After that, a what of 0 leads to justify and any other value
		// leads to finishScrolling.
		if (Math.abs(i - wheel.scroller.getFinalY()) < 1) {
			wheel.scroller.getFinalY();
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished())
			wheel.animationHandler.sendEmptyMessage(message.what);
		else if (message.what == 0)
			wheel.justify();
		else
			wheel.finishScrolling();
	}
}
