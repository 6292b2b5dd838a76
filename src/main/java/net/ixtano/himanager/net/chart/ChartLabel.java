package net.ixtano.himanager.net.chart;

import android.graphics.Paint;

/**
 * The style of one series' line and value labels. FlowChartBuilder also keeps the settlement day
 * in the text of the first one.
 */
public class ChartLabel {
	public String text = "";
	private int color = 0xff0000ff;
	private boolean bold;
	private float textSize = 10;
	private Paint.Align align = Paint.Align.CENTER;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isBold() {
		return bold;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setAlign(Paint.Align align) {
		this.align = align;
	}

	public Paint.Align getAlign() {
		return align;
	}

	public float getTextHeight() {
		return textSize;
	}

	/**
	 * How far above a point its value's baseline lies.
	 */
	public float getBaselineOffset() {
		return textSize / 2;
	}
}
