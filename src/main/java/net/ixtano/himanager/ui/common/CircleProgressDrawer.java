/*
 * Holds the two paints and the arc rectangle used to draw a CircleProgress. setColor, setFilled
 * and setStrokeWidth change paint and trackPaint together. updateBounds must run with the view
 * size before bounds holds a usable rectangle.
 */
package net.ixtano.himanager.ui.common;

import android.graphics.Paint;
import android.graphics.RectF;

public class CircleProgressDrawer {

	final CircleProgress view;
	public int color;
	public int inset;
	public Paint paint;
	public Paint trackPaint;
	public RectF bounds;
	public boolean filled;
	public int strokeWidth;
	public int startAngle;
	public int sweepAngle;
	// When set, the arc is a circle of this radius in the middle of the view.
	public int radius;

	public CircleProgressDrawer(CircleProgress circleprogress) {
		this.view = circleprogress;
		bounds = new RectF();
		filled = true;
		inset = 0;
		strokeWidth = 0;
		// This is an ARGB color. The track uses the same color until setColor gives it its own
		// alpha.
		color = 0xffffcc00;
		startAngle = -90;
		sweepAngle = 360;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(android.graphics.Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setStyle(android.graphics.Paint.Style.FILL);
		trackPaint.setStrokeWidth(strokeWidth);
		trackPaint.setColor(color);
	}

	public void setStrokeWidth(int i) {
		paint.setStrokeWidth(i);
		trackPaint.setStrokeWidth(i);
	}

	/**
	 * i and j are the view width and height. A nonzero radius centers a square of side 2*radius,
	 * so radius 20 in a 100 by 80 view gives (30, 20, 70, 60). Otherwise each edge moves in by
	 * inset, or by the padding, plus half the stroke width in integer division, so the stroke
	 * stays inside. For example, inset 4 and strokeWidth 6 in a 100 by 80 view give (7, 7, 93,
	 * 73).
	 */
	public void updateBounds(int i, int j) {
		if (radius != 0)
			bounds.set(i / 2f - radius, j / 2f - radius, i / 2f + radius, j / 2f + radius);
		else if (inset != 0)
			bounds.set(
					inset + strokeWidth / 2,
					inset + strokeWidth / 2,
					i - strokeWidth / 2 - inset,
					j - strokeWidth / 2 - inset);
		else
			bounds.set(
					view.getPaddingLeft() + strokeWidth / 2,
					view.getPaddingTop() + strokeWidth / 2,
					i - view.getPaddingRight() - strokeWidth / 2,
					j - view.getPaddingBottom() - strokeWidth / 2);
	}

	public void setFilled(boolean flag) {
		filled = flag;
		// Filled draws solid wedges, while STROKE draws only the outline at the current stroke
		// width.
		if (flag) {
			paint.setStyle(android.graphics.Paint.Style.FILL);
			trackPaint.setStyle(android.graphics.Paint.Style.FILL);
		} else {
			paint.setStyle(android.graphics.Paint.Style.STROKE);
			trackPaint.setStyle(android.graphics.Paint.Style.STROKE);
		}
	}

	public void setColor(int i) {
		paint.setColor(i);
		// The track keeps the RGB of i and takes alpha 0x66, so 0xffffcc00 becomes 0x66ffcc00.
		trackPaint.setColor(0xffffff & i | 0x66000000);
	}
}
