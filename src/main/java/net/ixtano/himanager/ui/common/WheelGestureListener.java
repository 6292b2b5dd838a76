/*
 * Turns touch gestures on a WheelView into scrolling. A drag scrolls directly, a fling starts the
 * wheel's scroller, and a touch down stops a scroll already running.
 */
package net.ixtano.himanager.ui.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheel;

	WheelGestureListener(WheelView wheelview) {
		this.wheel = wheelview;
	}

	public boolean onDown(MotionEvent motionevent) {
		if (wheel.scrolling) {
			// Stopping the scroller and clearing queued messages ends the animation. The down
			// event is consumed only in that case.
			wheel.scroller.forceFinished(true);
			wheel.clearMessages();
			return true;
		} else {
			return false;
		}
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f2,
			float f3) {
		// A fling starts at the wheel's pixel position: item 3, height 40 and offset 5 give 125. A
		// non-cyclic wheel limits the fling to 0 through count times height, which is 400 for 10
		// items. A cyclic wheel allows plus or minus Integer.MAX_VALUE. The velocity is negated
		// and halved.
		wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollingOffset;
		int i = wheel.cyclic ? Integer.MAX_VALUE : wheel.adapter.getCount()
				* wheel.getItemHeight();
		int j = wheel.cyclic ? -i : 0;
		wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) (-f3) / 2, 0, 0, j, i);
		wheel.setNextMessage(0);
		return true;
	}

	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f2,
			float f3) {
		wheel.startScrolling();
		// The wheel is marked as scrolling first, then WheelView.access$800 gets the negated drag
		// distance.
		WheelView.access$800(wheel, (int) (-f3));
		return true;
	}
}
