/*
 * Scrolls a ScrollView so the end of its content is visible, using measured heights, which are
 * only valid after a measure pass. A null view or content does nothing.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;
import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {

	private final ScrollView scrollView;
	private final View content;

	ScrollToBottomRunnable(ScrollView paramScrollView, View paramView) {
		this.scrollView = paramScrollView;
		this.content = paramView;
	}

	@Override
	public void run() {
		if ((this.scrollView != null) && (this.content != null)) {

			int i = this.content.getMeasuredHeight()
					- this.scrollView.getMeasuredHeight();
			// Content shorter than the view gives a negative difference, which is clamped to zero.
			// For example, 1200 px of content in an 800 px view scrolls to 400.
			int scroll = i > 0 ? i : 0;
			this.scrollView.scrollTo(0,scroll);
		}
	}

}
