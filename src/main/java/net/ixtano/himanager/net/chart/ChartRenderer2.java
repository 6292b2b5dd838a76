/*
 * Holds the drawing settings of an XY chart: shared values such as stroke width, colors, label
 * size and grid and label visibility, plus per-series values kept in parallel arrays indexed by
 * series number. The constructor calls initSeries, which sizes every per-series array to the
 * series count and resets each index, so indexed getters and setters need an index below that
 * count. Per-series ranges start at Double.MAX_VALUE for minimums and -Double.MAX_VALUE for
 * maximums, which the has methods treat as unset. The range setters also copy the first value set
 * after a reset into seriesBounds.
 */
package net.ixtano.himanager.net.chart;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChartRenderer2 extends BaseRenderer {

	private float strokeWidth;
	private int gridColor;
	private float labelTextSize;
	private Paint.Align labelAlign;
	private Paint.Align[] xLabelAligns;
	private Paint.Align[] yLabelAligns;
	private int axesColor;
	private double[] minXValues;
	private double[] maxXValues;
	private double[] minYValues;
	private double[] maxYValues;
	private double[] gridSteps;
	private String xTitle = "";
	private String[] seriesTitles;
	private int seriesCount;
	private int xLabelCount = 8;
	private int yLabelCount = 8;
	private int[] seriesColors;
	private float xLabelWidth;
	private float yLabelWidth;
	private boolean showLegend;
	private Orientation orientation = Orientation.HORIZONTAL;
	/**
	 * Keyed by x value; being a HashMap, getXLabels returns its keys in no defined order, so
	 * callers needing ascending order must sort them.
	 */
	private Map<Double,String> xLabels = new HashMap();
	/**
	 * One map per series index, from y value to label text; resetSeries installs an empty map for
	 * each index it resets.
	 */
	private Map<Integer, Map<Double, String>> yLabels = new LinkedHashMap();
	private boolean showXLabels = true;
	private boolean showYLabels = true;
	private boolean showXGrid = true;
	private boolean showYGrid = true;
	private double labelAngle = 0.0D;
	private int axisOffset = 0;
	/**
	 * Per series, an array {minX, maxX, minY, maxY}; a slot is written only while its value is
	 * unset, so the array keeps the first value set after resetSeries.
	 */
	private Map<Integer, double[]> seriesBounds = new LinkedHashMap();

	public ChartRenderer2() {
		this(1);
	}

	/**
	 * The argument sets seriesCount and, through initSeries, which runs last, the length of every
	 * per-series array, seriesColors included.
	 */
	public ChartRenderer2(int i) {
		this.strokeWidth = 3.0F;
		this.gridColor = Color.argb(75, 200, 200, 200);
		this.labelTextSize = 12F;
		this.labelAlign = Paint.Align.CENTER;
		this.axesColor = -3355444;
		this.seriesColors = (new int[] { -3355444 });
		this.showLegend = true;
		this.seriesCount = i;
		initSeries(i);
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public String getXTitle() {
		return xTitle;
	}

	/**
	 * Reads series 0, whose title resetSeries sets to the empty string.
	 */
	public String getTitle() {
		return getSeriesTitle(0);
	}

	public float getLabelTextSize() {
		return labelTextSize;
	}

	public int getXLabelCount() {
		return xLabelCount;
	}

	public Double[] getXLabels() {
		return xLabels.keySet().toArray(new Double[0]);
	}

	public int getYLabelCount() {
		return yLabelCount;
	}

	public boolean isShowXLabels() {
		return showXLabels;
	}

	public boolean isShowYLabels() {
		return showYLabels;
	}

	public boolean isShowXGrid() {
		return showXGrid;
	}

	public boolean isShowYGrid() {
		return showYGrid;
	}

	public double getLabelAngle() {
		return labelAngle;
	}

	public int getAxisOffset() {
		return axisOffset;
	}

	public int getGridColor() {
		return gridColor;
	}

	public double[] getGridSteps() {
		return gridSteps;
	}

	public float getXLabelWidth() {
		return xLabelWidth;
	}

	public float getYLabelWidth() {
		return yLabelWidth;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public Paint.Align getLabelAlign() {
		return labelAlign;
	}

	public int getSeriesCount() {
		return seriesCount;
	}

	public String getXLabel(Double double1) {
		return xLabels.get(double1);
	}

	public String getYLabel(Double double1, int i) {
		// Gives null when series i has no label at this y value.
		return (String) ((Map) yLabels.get(Integer.valueOf(i))).get(double1);
	}

	public void setXLabelAlign(Paint.Align align) {
		setXLabelAlign(align, 0);
	}

	public void setXLabelAlign(Paint.Align align, int i) {
		xLabelAligns[i] = align;
	}

	public void setShowLabels(boolean flag, boolean flag1) {
		showXLabels = flag;
		showYLabels = flag1;
	}

	public void setGridSteps(double[] adouble) {
		gridSteps = adouble;
	}

	public void setMinX(double d) {
		setMinX(d, 0);
	}

	/**
	 * Example after resetSeries(0): setMinX(5, 0) finds minX unset and writes 5 to both
	 * seriesBounds and minXValues; a later setMinX(2, 0) changes only minXValues, so getMinX gives
	 * 2 while the bound stays 5.
	 */
	public void setMinX(double d, int i) {
		if (!hasMinX(i)) {
			seriesBounds.get(Integer.valueOf(i))[0] = d;
		}
		minXValues[i] = d;
	}

	public void putXLabel(double d, String s) {
		xLabels.put(d, s);
	}

	public void setSeriesColor(int i, int j) {
		seriesColors[i] = j;
	}

	public void setMaxX(double d) {
		setMaxX(d, 0);
	}

	public void setMaxX(double d, int i) {
		if (!hasMaxX(i)) {
			seriesBounds.get(Integer.valueOf(i))[1] = d;
		}
		maxXValues[i] = d;
	}

	public void setMinY(double d) {
		setMinY(d, 0);
	}

	public void setMinY(double d, int i) {
		if (!hasMinY(i)) {
			seriesBounds.get(Integer.valueOf(i))[2] = d;
		}
		minYValues[i] = d;
	}

	public void setMaxY(double d) {
		setMaxY(d, 0);
	}

	public void setMaxY(double d, int i) {
		if (!hasMaxY(i)) {
			seriesBounds.get(Integer.valueOf(i))[3] = d;
		}
		maxYValues[i] = d;
	}

	/**
	 * Each per-series array is replaced by a new one of length i, dropping earlier values, then
	 * resetSeries gives every index its defaults.
	 */
	public void initSeries(int i) {
		seriesTitles = new String[i];
		xLabelAligns = new Paint.Align[i];
		yLabelAligns = new Paint.Align[i];
		seriesColors = new int[i];
		minXValues = new double[i];
		maxXValues = new double[i];
		minYValues = new double[i];
		maxYValues = new double[i];
		for (int j = 0; j < i; j++) {
			seriesColors[j] = -3355444;
			resetSeries(j);
		}

	}

	public void setLabelAngle(double d) {
		labelAngle = d;
	}

	public void resetSeries(int i) {
		minXValues[i] = (Double.MAX_VALUE);
		maxXValues[i] = (-Double.MAX_VALUE);
		minYValues[i] =(Double.MAX_VALUE);
		maxYValues[i] = (-Double.MAX_VALUE);
		// The sentinels are assigned first and then copied here, so a fresh bounds array always
		// starts equal to the unset range.
		double ad[] = { minXValues[i], maxXValues[i],
				minYValues[i], maxYValues[i] };
		seriesBounds.put(Integer.valueOf(i), ad);
		seriesTitles[i] = "";
		yLabels.put(Integer.valueOf(i), new HashMap());
		xLabelAligns[i] = Paint.Align.CENTER;
		yLabelAligns[i] = Paint.Align.LEFT;
	}

	public String getSeriesTitle(int i) {
		return seriesTitles[i];
	}

	public double getMinX(int i) {
		return minXValues[i];
	}

	/**
	 * Unset means the sentinel from resetSeries; the other has methods test their own sentinel the
	 * same way, so a bound set exactly to a sentinel reads as unset.
	 */
	public boolean hasMinX(int i) {
		return minXValues[i] != (Double.MAX_VALUE);
	}

	public double getMaxX(int i) {
		return maxXValues[i];
	}

	public boolean hasMaxX(int i) {
		return maxXValues[i] != (-Double.MAX_VALUE);
	}

	public double getMinY(int i) {
		return minYValues[i];
	}

	public boolean hasMinY(int i) {
		return minYValues[i] != (Double.MAX_VALUE);
	}

	public double getMaxY(int i) {
		return maxYValues[i];
	}

	public boolean hasMaxY(int i) {
		return maxYValues[i] != (-Double.MAX_VALUE);
	}

	public Double[] getYLabels(int i) {
		return (Double[]) ((Map) yLabels.get(Integer.valueOf(i)))
				.keySet().toArray(new Double[0]);
	}

	public void setAxisOffset(int i) {
		axisOffset = i;
	}

	public void setGridColor(int i) {
		gridColor = i;
	}

	public int getSeriesColor(int i) {
		return seriesColors[i];
	}

	public void setAxesColor(int i) {
		axesColor = i;
	}

	@Override
	public boolean isLabelsVisible() {
		// True when either axis shows labels; isGridVisible applies the same rule to the grid
		// flags.
		return isShowXLabels() || isShowYLabels();
	}

	@Override
	public boolean isGridVisible() {
		return isShowXGrid() || isShowYGrid();
	}

	public void setLabelTextSize(float size) {
		labelTextSize = size;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setShowXLabels(boolean show) {
		showXLabels = show;
	}

	public void setShowYLabels(boolean show) {
		showYLabels = show;
	}

	public void setShowGrid(boolean show) {
		showXGrid = show;
		showYGrid = show;
	}

	public void setShowLegend(boolean show) {
		showLegend = show;
	}

	public boolean isLegendVisible() {
		return showLegend;
	}

	public void setYLabelWidth(float width) {
		yLabelWidth = width;
	}

	public Paint.Align getXLabelAlign(int i) {
		return xLabelAligns[i];
	}

	public Paint.Align getYLabelAlign(int i) {
		return yLabelAligns[i];
	}

}
