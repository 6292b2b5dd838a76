package net.ixtano.himanager.net.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawing steps of an x/y chart that a subclass's draw puts together: background areas,
 * legend, tick labels, the series' lines with their points and value labels, and the rotation of
 * vertical charts. The plot area, scale and per-series bounds of the last draw are kept in the
 * fields.
 */
public abstract class ChartRenderer extends Chart {
	protected ChartData data;
	protected ChartConfig config;
	protected ChartMode mode;
	/** The plot area of the last draw. */
	protected Rect plotRect;
	/** Height over width, used to rotate vertical charts. */
	protected float scale;
	protected int offset;
	protected ChartPoint center;
	/** Per scale index: minX, maxX, minY and maxY of the last draw. */
	protected Map<Integer, double[]> boundsBySeries = new HashMap<Integer, double[]>();
	/** Per series: the points drawn, a null between segments. */
	protected Map<Integer, List> pointsBySeries = new HashMap<Integer, List>();

	private final DecimalFormat tickFormat = new DecimalFormat("#.##");

	public ChartRenderer(ChartData data, ChartConfig config, ChartMode mode) {
		this.data = data;
		this.config = config;
		this.mode = mode;
	}

	/**
	 * Draws the value labels of one segment; points holds its pixel x and y alternating.
	 */
	protected abstract void drawValueLabels(Canvas canvas, XYSeries series, ChartLabel label, Paint paint,
			float[] points, int scale, int startIndex);

	/**
	 * Draws the text labels of the x axis (config.getXLabels()) with their tick marks under the
	 * plot. It gets the plot's top as bottom and the plot's bottom as top: the ticks and labels go
	 * down from top, the grid lines run from top to bottom.
	 */
	protected abstract void drawDateMarkers(Double[] xLabels, Canvas canvas, Paint paint, boolean hasLabels,
			int left, int bottom, int top, double xDiff, double minX, double maxX);

	/**
	 * The height kept below the plot for the legend or the x labels.
	 */
	protected int computeAxisHeight(ChartConfig config, int defaultHeight, float textSize) {
		if (config.isLegendVisible()) {
			return defaultHeight;
		}
		if (config.isLabelsVisible()) {
			return (int) (config.getYLabelHeight() * 4 / 3 + textSize);
		}
		return 0;
	}

	/**
	 * Draws the series titles in their colours in a row under the plot, unless calculate is set;
	 * returns the height the legend takes.
	 */
	protected int drawLegend(Canvas canvas, ChartConfig config, String[] titles, int left, int right, int y,
			int width, int height, int legendSize, Paint paint, boolean calculate) {
		if (!config.isLegendVisible()) {
			return legendSize;
		}
		float textSize = config.getLabelTextSize();
		int size = (int) (textSize * 2);
		if (calculate) {
			return size;
		}
		paint.setTextSize(textSize);
		paint.setTextAlign(Align.LEFT);
		float x = left;
		float baseline = y + height - size / 2f + textSize / 2;
		for (int i = 0; i < titles.length; i++) {
			paint.setColor(config.getSeriesColor(Math.min(i, config.getSeriesCount() - 1)));
			String title = titles[i] == null ? "" : titles[i];
			canvas.drawText(title, x, baseline, paint);
			x += paint.measureText(title) + textSize;
		}
		return size;
	}

	/**
	 * Fills the area with color when newColor is set.
	 */
	protected void drawGrid(ChartConfig config, Canvas canvas, int x, int y, int width, int height, Paint paint,
			boolean newColor, int color) {
		if (newColor) {
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
	}

	/**
	 * Draws text at x, y turned by the chart's orientation and the extra angle.
	 */
	protected void drawText(Canvas canvas, String text, float x, float y, Paint paint, float extraAngle) {
		if (text == null) {
			return;
		}
		float angle = -config.getOrientation().getAngle() + extraAngle;
		if (angle != 0) {
			canvas.rotate(angle, x, y);
		}
		canvas.drawText(text, x, y, paint);
		if (angle != 0) {
			canvas.rotate(-angle, x, y);
		}
	}

	/**
	 * Start, end and step of about count round tick values covering min..max.
	 */
	protected double[] generateTicks(double min, double max, int count) {
		if (min > max || count <= 0 || Double.isInfinite(max - min)) {
			return new double[] { min, max, 0 };
		}
		double range = max - min;
		if (range == 0) {
			return new double[] { min, max, 0 };
		}
		double rough = range / count;
		double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
		double step = magnitude;
		for (double m : new double[] { 1, 2, 5, 10 }) {
			step = m * magnitude;
			if (step >= rough) {
				break;
			}
		}
		return new double[] { Math.ceil(min / step) * step, Math.floor(max / step) * step, step };
	}

	protected List<Double> toTickList(double[] ticks) {
		List<Double> list = new ArrayList<Double>();
		if (ticks[2] == 0) {
			list.add(ticks[0]);
			return list;
		}
		for (double v = ticks[0]; v <= ticks[1] + ticks[2] / 2; v += ticks[2]) {
			list.add(v);
		}
		return list;
	}

	/**
	 * The y tick values of each scale index.
	 */
	protected Map<Integer, List<Double>> generateYTicks(double[] minYs, double[] maxYs, int count) {
		Map<Integer, List<Double>> ticks = new HashMap<Integer, List<Double>>();
		for (int i = 0; i < count; i++) {
			ticks.put(i, toTickList(generateTicks(minYs[i], maxYs[i], config.getYLabelCount())));
		}
		return ticks;
	}

	/**
	 * Draws the numeric x ticks when x labels are shown, then the text labels.
	 */
	protected void drawXTickLabels(List<Double> xLabels, Double[] xTextLabels, Canvas canvas, Paint paint,
			int left, int top, int bottom, double xDiff, double minX, double maxX) {
		if (config.isShowXLabels()) {
			paint.setColor(config.getAxesColor());
			for (Double label : xLabels) {
				if (minX <= label && label <= maxX) {
					float x = (float) (left + xDiff * (label - minX));
					canvas.drawLine(x, bottom, x, bottom + config.getYLabelHeight() / 3, paint);
					drawText(canvas, tickFormat.format(label), x, bottom + config.getYLabelHeight() * 4 / 3, paint,
							(float) config.getLabelAngle());
				}
			}
		}
		drawDateMarkers(xTextLabels, canvas, paint, config.isLabelsVisible(), left, top, bottom, xDiff, minX, maxX);
	}

	/**
	 * Draws the numeric y ticks of each scale when y labels are shown, with grid lines when the
	 * grid is.
	 */
	protected void drawYTickLabels(Map<Integer, List<Double>> yLabels, Canvas canvas, Paint paint, int maxSize,
			int left, int right, int bottom, double[] yDiffs, double[] minYs) {
		if (!config.isShowYLabels()) {
			return;
		}
		for (int i = 0; i < maxSize; i++) {
			Align align = config.getYLabelAlign(i);
			for (Double label : yLabels.get(i)) {
				float y = (float) (bottom - yDiffs[i] * (label - minYs[i]));
				paint.setColor(config.getAxesColor());
				paint.setTextAlign(align);
				float x = align == Align.LEFT ? left : right;
				canvas.drawLine(x + alignOffset(align), y, x, y, paint);
				drawText(canvas, tickFormat.format(label), x + alignOffset(align), y - 2, paint, 0);
				if (config.isGridVisible()) {
					paint.setColor(config.getGridColor());
					canvas.drawLine(left, y, right, y, paint);
				}
			}
		}
	}

	/**
	 * Draws one segment of a series: its line and points in the label's colour, then its value
	 * labels.
	 */
	protected void drawSeriesValues(XYSeries series, Canvas canvas, Paint paint, List<Float> points,
			ChartLabel label, float y0, int seriesIndex, Orientation orientation, int startIndex) {
		float[] pts = PointListUtils.xCoordinates(points);
		paint.setColor(label.getColor());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		for (int k = 2; k < pts.length; k += 2) {
			canvas.drawLine(pts[k - 2], pts[k - 1], pts[k], pts[k + 1], paint);
		}
		paint.setStyle(Paint.Style.FILL);
		for (int k = 0; k < pts.length; k += 2) {
			canvas.drawCircle(pts[k], pts[k + 1], 4, paint);
		}
		paint.setStrokeWidth(0);
		paint.setTextSize(label.getTextSize());
		paint.setFakeBoldText(label.isBold());
		paint.setTextAlign(orientation == Orientation.HORIZONTAL ? label.getAlign() : Align.LEFT);
		drawValueLabels(canvas, series, label, paint, pts, seriesIndex, startIndex);
		paint.setFakeBoldText(false);
	}

	/**
	 * The drawn points of one segment; values holds the data x and y alternating.
	 */
	protected ChartPoint[] buildPoints(float[] points, double[] values, float y0, int seriesIndex,
			int startIndex) {
		ChartPoint[] result = new ChartPoint[points.length / 2];
		for (int k = 0; k < result.length; k++) {
			result[k] = new ChartPoint(Math.round(points[2 * k]), Math.round(points[2 * k + 1]));
		}
		return result;
	}

	/**
	 * The length of a y tick mark, drawn leftwards for left-aligned labels.
	 */
	protected int alignOffset(Align align) {
		return align == Align.LEFT ? -4 : 4;
	}

	/**
	 * A value that is no data point.
	 */
	protected boolean isGapValue(double value) {
		return Double.isNaN(value) || Double.isInfinite(value) || value == Double.MAX_VALUE;
	}

	/**
	 * Whether gaps are drawn as 0 instead of breaking the line.
	 */
	protected boolean isZeroBaseline() {
		return false;
	}

	/**
	 * Half the distance between neighbouring points shared out over the series.
	 */
	protected float spacingFor(float[] points, int length, int seriesNr) {
		int div = length > 2 ? length - 2 : length;
		float half = (points[length - 2] - points[0]) / div;
		if (half == 0) {
			half = 10;
		}
		return half / seriesNr / 2;
	}

	/**
	 * Turns the canvas about the centre for a vertical chart, or back when inverse is set.
	 */
	protected void rotateCanvas(Canvas canvas, int angle, boolean inverse) {
		if (inverse) {
			canvas.scale(1 / scale, scale);
			canvas.translate(offset, -offset);
			canvas.rotate(-angle, center.x, center.y);
		} else {
			canvas.rotate(angle, center.x, center.y);
			canvas.translate(-offset, offset);
			canvas.scale(scale, 1 / scale);
		}
	}
}
