package net.ixtano.himanager.net.chart;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Settings every chart has: margins, fonts, text sizes, the title and whether the axes, grid and
 * labels are drawn.
 */
public abstract class BaseRenderer {
	private int[] margins = { 20, 30, 10, 20 };
	private boolean antiAlias = true;
	private boolean showTitles = true;
	private boolean showAxes = true;
	private String chartTitle = "";
	private float chartTitleSize = 15;
	private float valueTextSize = 10;
	private int labelColor = Color.LTGRAY;
	private String fontName = Typeface.SANS_SERIF.toString();
	private int fontStyle = Typeface.NORMAL;

	public abstract boolean isLabelsVisible();

	public abstract boolean isGridVisible();

	/**
	 * Top, left, bottom and right, in pixels.
	 */
	public int[] getMargins() {
		return margins;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public boolean isAntiAlias() {
		return antiAlias;
	}

	public boolean isTitleVisible() {
		return showTitles;
	}

	public boolean isAxisTitlesShown() {
		return showTitles;
	}

	public boolean isAxesShown() {
		return showAxes;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public float getChartTitleSize() {
		return chartTitleSize;
	}

	public void setTitleSize(float size) {
		chartTitleSize = size;
	}

	/**
	 * The text size of the tick labels and values.
	 */
	public float getYLabelHeight() {
		return valueTextSize;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	/**
	 * The colour of the axis titles and labels.
	 */
	public int getLabelColor() {
		return labelColor;
	}

	public void setTitleColor(int color) {
		labelColor = color;
	}

	public String getFontName() {
		return fontName;
	}

	public int getFontStyle() {
		return fontStyle;
	}
}
