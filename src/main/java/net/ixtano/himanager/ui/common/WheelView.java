package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a vertical list of titles that scrolls and flings, and settles with one item in
 * the middle. WheelGestureListener feeds it the touch gestures and WheelHandler steps the
 * scroller; message 0 justifies when the fling ends, message 1 finishes scrolling.
 */
public class WheelView extends View {
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;
	private static final int SCROLLING_DURATION = 400;

	TitleSource adapter;
	int currentItem;
	boolean cyclic;
	boolean scrolling;
	int scrollingOffset;
	int lastScrollY;
	Scroller scroller;
	final Handler animationHandler = new WheelHandler(this);

	private int visibleItems = 5;
	private int itemHeight;
	private final GestureDetector gestureDetector;
	private final TextPaint itemPaint;
	private final Paint linePaint;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		itemPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
		linePaint.setStrokeWidth(2);
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setAdapter(TitleSource adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int count = adapter.getCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	int getItemHeight() {
		if (itemHeight == 0) {
			itemHeight = (int) (itemPaint.getTextSize() * 2);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				String title = adapter.getTitle(i);
				if (title != null) {
					width = Math.max(width, (int) itemPaint.measureText(title));
				}
			}
		}
		width += getPaddingLeft() + getPaddingRight() + getItemHeight();
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int centerY = getHeight() / 2;
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int count = adapter.getCount();
		int half = visibleItems / 2 + 1;
		float textOffset = -(itemPaint.ascent() + itemPaint.descent()) / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String title = adapter.getTitle(index);
			if (title == null) {
				continue;
			}
			float y = centerY + i * h + scrollingOffset;
			// Items fade with their distance from the middle.
			float distance = Math.min(1f, Math.abs(y - centerY) / (h * (half + 0.5f)));
			itemPaint.setColor(Color.argb((int) (255 * (1 - 0.7f * distance)), 0x22, 0x22, 0x22));
			canvas.drawText(title, getWidth() / 2f, y + textOffset, itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * Moves the wheel by delta pixels; each full item height moves the current item by one.
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int h = getItemHeight();
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int items = adapter.getCount();
		if (cyclic && items > 0) {
			pos = ((pos % items) + items) % items;
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= items) {
			count = currentItem - items + 1;
			pos = items - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - count * h;
		// Past the ends of a non-cyclic wheel the offset is kept within one item.
		if (!cyclic && Math.abs(scrollingOffset) > h) {
			scrollingOffset = scrollingOffset > 0 ? h : -h;
		}
		invalidate();
	}

	static void access$800(WheelView wheel, int delta) {
		wheel.doScroll(delta);
	}

	void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * Scrolls the rest of the way to the nearest item.
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int h = getItemHeight();
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getCount() - 1;
		if ((cyclic || canMove) && Math.abs(offset) > h / 2) {
			offset += offset < 0 ? h : -h;
		}
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	void finishScrolling() {
		if (scrolling) {
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			scrolling = false;
		}
		invalidate();
	}
}
