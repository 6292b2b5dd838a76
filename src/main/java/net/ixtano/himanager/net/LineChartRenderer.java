/*
 * Draws the traffic line chart onto a Canvas. draw marks the plot rectangle inside the margins and
 * fills the areas around it through drawGrid. It works out the X and Y range for each scale index,
 * from the config or from the series data, and turns those ranges into pixels-per-unit factors. It
 * then draws the tick labels, Y labels and titles, plots each series in segments split at gap
 * values, and finishes with the legend and axes. drawValueLabels writes a size or time text above
 * or below each point. drawDateMarkers draws the X ticks and date texts, plus dots for today and
 * for the settlement day, which it reads from config label 0, the label FlowChartBuilder adds.
 */
package net.ixtano.himanager.net;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.net.chart.ChartConfig;
import net.ixtano.himanager.net.chart.ChartData;
import net.ixtano.himanager.net.chart.ChartLabel;
import net.ixtano.himanager.net.chart.ChartMode;
import net.ixtano.himanager.net.chart.ChartPoint;
import net.ixtano.himanager.net.chart.ChartRenderer;
import net.ixtano.himanager.net.chart.Orientation;
import net.ixtano.himanager.net.chart.PointListUtils;
import net.ixtano.himanager.net.chart.XYSeries;

/**
 * @brief: 流量统计图表渲染器
 */
public class LineChartRenderer extends ChartRenderer {
    // 主题色
    public static int accentColor = Color.rgb(87, 160, 0);

    public LineChartRenderer(ChartData data, ChartConfig config,
            ChartMode mode) {
        super(data, config, mode);
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height,
            Paint paint) {
        paint.setAntiAlias(config.isAntiAlias());

        String[] titles = new String[data.getSeriesCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = data.getSeries(i).getTitle();
        }
        
        // The legend height is worked out before the plot rectangle, because the bottom edge is
        // pulled up by that amount.
        int legendSize = computeAxisHeight(config, height / 5,
                config.getLabelTextSize());

        int[] margins = config.getMargins();
        int left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];

        if (config.isLegendVisible() && config.isTitleVisible()) {
            legendSize = drawLegend(canvas, config, titles, left, right, y,
                    width, height, legendSize, paint, true);
        }

        // bottom leaves room for the bottom margin and the legend. top, left and right come
        // straight from the margins.
        int bottom = y + height - margins[2] - legendSize;

        if (plotRect == null) {
            plotRect = new Rect();
        }
        plotRect.set(left, top, right, bottom);

        // 网格填充
        drawGrid(config, canvas, x, y, width, height, paint, false, 0);

        // A new Typeface is created only when the paint's current one differs in name or style
        // from the config, so repeated draws can reuse it.
        if ((paint.getTypeface() == null)
                || !paint.getTypeface().toString()
                        .equals(config.getFontName())
                || (paint.getTypeface().getStyle() != config.getFontStyle()))
            paint.setTypeface(Typeface.create(config.getFontName(),
                    config.getFontStyle()));

        Orientation orientation = config.getOrientation();
        // In vertical orientation the legend room is moved from the bottom to the right side.
        // bottom drops by legendSize - 20 and right moves in by legendSize.
        if (orientation == Orientation.VERTICAL) {
            bottom += legendSize - 20;
            right -= legendSize;
        }

        int rotationAngle = orientation.getAngle();
        boolean rotate = rotationAngle == 90;
        // For example, width 400 and height 300 give scale 0.75 and offset 50, and the offset
        // becomes -50 because scale is below 1. These values and center are set before the canvas
        // is rotated.
        scale = ((float) height) / width;
        offset = Math.abs(width - height) / 2;
        if (scale < 1) {
            offset *= -1;
        }
        center = new ChartPoint((x + width) / 2, (y + height) / 2);
        if (rotate) {
            rotateCanvas(canvas, rotationAngle, false);
        }

        // maxSize becomes the highest series scale index plus one. For example, a single series at
        // index 0 gives 1. With no series it stays negative, and drawing stops here.
        int maxSize = -Integer.MAX_VALUE;
        for (int i = 0; i < data.getSeriesCount(); i++) {
            int scaleNr = data.getSeries(i).getIndex();
            maxSize = Math.max(maxSize, scaleNr);
        }
        maxSize += 1;
        if (maxSize < 0)
            return;

        double[] minXs = new double[maxSize];
        double[] maxXs = new double[maxSize];
        double[] minYs = new double[maxSize];
        double[] maxYs = new double[maxSize];
        double[] xDiffs = new double[maxSize];
        double[] yDiffs = new double[maxSize];
        boolean[] minXSet = new boolean[maxSize];
        boolean[] maxXSet = new boolean[maxSize];
        boolean[] minYSet = new boolean[maxSize];
        boolean[] maxYSet = new boolean[maxSize];

        for (int i = 0; i < maxSize; i++) {
            minXs[i] = config.getMinX(i);
            maxXs[i] = config.getMaxX(i);
            minYs[i] = config.getMinY(i);
            maxYs[i] = config.getMaxY(i);
            minXSet[i] = config.hasMinX(i);
            maxXSet[i] = config.hasMaxX(i);
            minYSet[i] = config.hasMinY(i);
            maxYSet[i] = config.hasMaxY(i);

            // A bounds array is created once per scale index and kept, so later draws overwrite
            // the same array.
            if (boundsBySeries.get(i) == null) {
                boundsBySeries.put(i, new double[4]);
            }
        }

        // 计算每个坐标系的坐标轴取值范围
        for (int i = 0; i < data.getSeriesCount(); i++) {
            XYSeries engine = data
                    .getSeries(i);
            int scale = engine.getIndex();
            if (engine.getItemCount() == 0) {
                continue;
            }

            // X轴坐标范围
            if (!minXSet[scale]) {
                double min = engine.getMinX();
                minXs[scale] = Math.min(minXs[scale], min);

                boundsBySeries.get(scale)[0] = minXs[scale];
            }
            if (!maxXSet[scale]) {
                double max = engine.getMaxX();
                maxXs[scale] = Math.max(maxXs[scale], max);

                boundsBySeries.get(scale)[1] = maxXs[scale];
            }

            // Y轴坐标范围
            if (!minYSet[scale]) {
                double min = engine.getMinY();
                minYs[scale] = Math.min(minYs[scale], (float) min);
                boundsBySeries.get(scale)[2] = minYs[scale];
            }
            if (!maxYSet[scale]) {
                double max = engine.getMaxY();
                maxYs[scale] = Math.max(maxYs[scale], (float) max);
                
                boundsBySeries.get(scale)[3] = maxYs[scale];
            }

        }
        
        //计算坐标轴比例
        for (int i = 0; i < maxSize; i++) {
            // Pixels per data unit. For example, a width of 300 px over X 25 to 32 gives 300 / 7,
            // about 42.9 px per day. A zero-width range leaves the factor at 0, so every point
            // lands on the left edge or the bottom.
            if (maxXs[i] - minXs[i] != 0)
                xDiffs[i] = (right - left) / (maxXs[i] - minXs[i]);
            if (maxYs[i] - minYs[i] != 0)
                yDiffs[i] = (float) ((bottom - top) / (maxYs[i] - minYs[i]));
        }

        // 分割线以下的区域填充
        drawGrid(config, canvas, x, bottom, width, height - bottom,
                paint, true,
                config.getAxisOffset());
        
        drawGrid(config, canvas, x, y, width, margins[0],
                paint, true,
                config.getAxisOffset());
        
        // 左右坐标轴区域填充
        if (orientation == Orientation.HORIZONTAL) {
            drawGrid(config, canvas, x, y, left - x, height - y,
                    paint, true,
                    config.getAxisOffset());

            drawGrid(config, canvas, right, y, margins[3], height - y,
                    paint, true,
                    config.getAxisOffset());

        } else if (orientation == Orientation.VERTICAL) {
            drawGrid(config, canvas, right, y, width - right, height - y,
                    paint, true,
                    config.getAxisOffset());
            
            drawGrid(config, canvas, x, y, left - x, height - y,
                    paint, true,
                    config.getAxisOffset());
        }

        boolean showLabels = config.isLabelsVisible();
        boolean showAxisTitle = config.isAxisTitlesShown();
        boolean showXLabels = config.isShowXLabels();
        boolean showGrid = config.isGridVisible();

        // The label block runs when either general labels or X labels are enabled.
        // FlowChartBuilder turns both X and Y labels off, so for its charts this depends only on
        // isLabelsVisible.
        if (showLabels || showXLabels) {
            // draw axis labels

            List xLabels = toTickList(generateTicks(minXs[0],
                    maxXs[0], config.getXLabelCount()));

            Map yLabels = generateYTicks(minYs, maxYs, maxSize);

            int xLabelLeft = left;
            if (showLabels) {
                paint.setColor(config.getAxesColor());
                paint.setTextSize(config.getYLabelHeight());
                paint.setTextAlign(config.getLabelAlign());
                // Left-aligned X texts are moved right by a quarter of the label height so they do
                // not touch the left axis.
                if (config.getLabelAlign() == Align.LEFT) {
                    xLabelLeft = (int) (left + config.getYLabelHeight() / 4.0f);
                }
            }

            drawXTickLabels(xLabels, config.getXLabels(),
                    canvas, paint, xLabelLeft, top, bottom, xDiffs[0],
                    minXs[0], maxXs[0]);

            // 计算Y轴坐标
            drawYTickLabels(yLabels, canvas, paint, maxSize,
                    left, right, bottom, yDiffs, minYs);

            // 在坐标轴上的标签
            if (showLabels) {
                paint.setColor(config.getLabelColor());
                for (int i = 0; i < maxSize; i++) {
                    Align labelAlign = config.getYLabelAlign(i);

                    // Only labels inside the Y range are drawn. The pixel row is bottom minus the
                    // factor times the distance from minY. For example, with bottom 500, top 100
                    // and Y 0 to 500, the factor is 0.8, so a label at 250 lands at 300.
                    for (Double label : config.getYLabels(i)) {
                        if (minYs[i] <= label && label <= maxYs[i]) {
                            float sy = (float) (bottom
                                    - yDiffs[i] * (label - minYs[i]));
                            String text = config.getYLabel(label, i);
                            paint.setColor(config.getSeriesColor(i));
                            paint.setTextAlign(config.getXLabelAlign(i));
                            // In horizontal layout a left-aligned scale puts its tick and text on
                            // the left axis, and any other alignment puts them on the right axis.
                            // The grid line then runs across the whole plot.
                            if (orientation == Orientation.HORIZONTAL) {
                                if (labelAlign == Align.LEFT) {
                                    canvas.drawLine(left
                                            + alignOffset(labelAlign), sy,
                                            left, sy, paint);
                                    drawText(canvas, text, left, sy - 2, paint,
                                            config.getYLabelWidth());
                                } else {
                                    canvas.drawLine(right, sy,
                                            right + alignOffset(labelAlign), sy,
                                            paint);
                                    drawText(canvas, text, right, sy - 2,
                                            paint, config.getYLabelWidth());
                                }
                                if (showGrid) {
                                    paint.setColor(config.getGridColor());
                                    canvas.drawLine(left, sy, right, sy, paint);
                                }
                            } else {
                                canvas.drawLine(
                                        right - alignOffset(labelAlign), sy,
                                        right, sy, paint);
                                drawText(canvas, text, right + 10, sy - 2,
                                        paint, config.getYLabelWidth());
                                if (showGrid) {
                                    paint.setColor(config.getGridColor());
                                    canvas.drawLine(right, sy, left, sy, paint);
                                }
                            }
                        }
                    }
                }
            }

            float textSize = config.getLabelTextSize();
            paint.setColor(config.getLabelColor());
            paint.setTextSize(textSize);
            paint.setTextAlign(Align.CENTER);

            // 标题
            if (showAxisTitle) {
                // The X title sits below the tick labels, about 4/3 of a label height plus one
                // text size under bottom. Each scale's title is drawn rotated by -90 at the left
                // or right edge, following its Y label alignment.
                if (orientation == Orientation.HORIZONTAL) {
                    drawText(canvas, config.getXTitle(),
                            x + width / 2, bottom
                                    + config.getYLabelHeight() * 4 / 3
                                    + textSize, paint, 0);
                    for (int i = 0; i < maxSize; i++) {
                        if (config.getYLabelAlign(i) == Align.LEFT) {
                            drawText(canvas, config.getSeriesTitle(i),
                                    x + textSize, y + height / 2,
                                    paint, -90);
                        } else {
                            drawText(canvas, config.getSeriesTitle(i),
                                    x + width, y + height / 2, paint,
                                    -90);
                        }
                    }
                } else if (orientation == Orientation.VERTICAL) {
                    drawText(canvas, config.getXTitle(), x + width / 2, y
                            + height - textSize, paint, -90);
                    drawText(canvas, config.getTitle(), right + 20, y
                            + height / 2, paint, 0);
                }
            }

            if (!TextUtils.isEmpty(config.getChartTitle())) {
                if (orientation == Orientation.HORIZONTAL) {
                    paint.setTextSize(config.getChartTitleSize());
                    drawText(canvas, config.getChartTitle(),
                            x + width / 4, y + config.getChartTitleSize(),
                            paint, 0);
                } else if (orientation == Orientation.VERTICAL) {
                    paint.setTextSize(config.getChartTitleSize());
                    drawText(canvas, config.getChartTitle(), x
                            + textSize, height / 2 + top, paint, 0);
                }
            }
        }

        // 绘制数据点
        pointsBySeries = new HashMap<>();
        for (int i = 0; i < data.getSeriesCount(); i++) {
            XYSeries engine = data
                    .getSeries(i);
            int scale = engine.getIndex();
            if (engine.getItemCount() == 0) {
                continue;
            }
            ChartLabel label = config.getLabel(i);

            List<Float> points = new ArrayList<Float>();
            List<Double> values = new ArrayList<Double>();
            // y0 is the baseline pixel row. With minY 0 it equals bottom. A negative minY moves it
            // above bottom, toward the row where the value is 0.
            float y0 = Math.min(bottom,
                    (float) (bottom + yDiffs[scale] * minYs[scale]));

            // startIndex is the series index of the current segment's first point. Label drawing
            // adds it to k/2 to find each point's source item.
            int startIndex = -1;

            List seriesPoint = new LinkedList();
            pointsBySeries.put(i, seriesPoint);
            SortedMap range = engine
                    .getRange(minXs[scale], maxXs[scale], 1);
            // startIndex records the data index of the first point in each segment. xs and pixel
            // coordinates go into points, and the raw x and y values go into values.
            for (Map.Entry value : (Set<Map.Entry>) range.entrySet()) {
                double xValue = (Double) value.getKey();
                double yValue = (Double) value.getValue();
                if (startIndex < 0) {
                    startIndex = engine.indexOf(xValue);
                }
                values.add((Double) value.getKey());
                values.add((Double) value.getValue());
                if (!isGapValue(yValue)) {
                    points.add((float) (left + (xValue - minXs[scale])
                            * xDiffs[scale]));
                    points.add((float) (bottom - yDiffs[scale]
                            * (yValue - minYs[scale])));
                } else {
                    // Without a zero baseline, a gap ends the current segment. The collected
                    // points are drawn, a null separator is added, and startIndex is reset so the
                    // next point starts a new segment. With a zero baseline, the gap is plotted at
                    // the row for 0 instead.
                    if (!isZeroBaseline()) {

                        if (points.size() > 0) {
                            drawSeriesValues(engine, canvas, paint, points, label,
                                    y0, i, orientation, startIndex);
                            seriesPoint
                                    .addAll(Arrays.asList(buildPoints(PointListUtils
                                            .xCoordinates(points), PointListUtils
                                            .yCoordinates(values), y0, i,
                                            startIndex)));
                            points.clear();
                            values.clear();
                        }
                        seriesPoint.add(null);
                        startIndex = -1;
                    } else {
                        points.add((float) (left + (xValue - minXs[scale])
                                * xDiffs[scale]));
                        points.add((float) (bottom - yDiffs[scale]
                                * -minYs[scale]));
                    }

                }

            }
            // Draws the last segment, which has no gap after it to close it off.
            if (points.size() > 0) {
                drawSeriesValues(engine, canvas, paint, points, label, y0, i,
                        orientation, startIndex);
                seriesPoint.addAll(Arrays.asList(buildPoints(
                        PointListUtils.xCoordinates(points),
                        PointListUtils.yCoordinates(values), y0, i,
                        startIndex)));
            }
        }

        if (orientation == Orientation.HORIZONTAL) {
            drawLegend(canvas, config, titles, left, right, y, width, height,
                    legendSize, paint, false);
        } else if (orientation == Orientation.VERTICAL) {
            // In vertical mode the canvas is rotated back before the legend is drawn and rotated
            // again afterward, so the legend text stays upright.
            rotateCanvas(canvas, rotationAngle, true);
            drawLegend(canvas, config, titles, left, right, y, width, height,
                    legendSize, paint, false);
            rotateCanvas(canvas, rotationAngle, false);
        }

        if (config.isAxesShown()) {
            // 横坐标轴
            paint.setColor(config.getAxesColor());
            canvas.drawLine(left, bottom, right, bottom, paint);

            // The right axis is drawn in horizontal mode only when at least one scale aligns its Y
            // labels to the right.
            boolean hasRight = false;
            for (int i = 0; !hasRight && i < maxSize; i++) {
                hasRight = config.getYLabelAlign(i) == Align.RIGHT;
            }
            // 左右坐标轴
            if (orientation == Orientation.HORIZONTAL) {
                canvas.drawLine(left, top, left, bottom, paint);
                if (hasRight) {
                    canvas.drawLine(right, top, right, bottom, paint);
                }
            } else if (orientation == Orientation.VERTICAL) {
                canvas.drawLine(right, top, right, bottom, paint);
            }
        }

        // Undoes the rotation applied before the series were drawn.
        if (rotate) {
            rotateCanvas(canvas, rotationAngle, true);
        }
    }

    /**
     * 绘制图表文本标签
     */
    @Override
    protected void drawValueLabels(Canvas canvas, XYSeries engine, ChartLabel label,
            Paint paint, float[] points, int scale, int startIndex) {
        // The spacing is derived from the point count and the number of series, and it is used
        // below to shift labels sideways.
        int seriesNr = data.getSeriesCount();
        float size = spacingFor(points, points.length, seriesNr);

        for (int k = 0; k < points.length; k += 2) {
            // A point's data index is its pair number plus the start of its segment. For example,
            // startIndex 3 and k = 4 give index 5. Gap values are skipped without text.
            int index = k / 2 + startIndex;
            double value = engine.getY(index);
            if (isGapValue(engine.getY(index))){
                continue;
            }

            float x = points[k];
            if (mode == ChartMode.DEFAULT) {
                // In DEFAULT mode the text moves by scale * 2 * size - size * (seriesNr - 1.5).
                // With one series at scale 0, that is +0.5 * size.
                x += scale * 2 * size - size * (seriesNr - 1.5f);
            }

            //判断绘制网络原 还是 网络连接时间的标签
            String text = "";
            // Visible series get their value as a size in bytes. Otherwise the value is formatted
            // as a short duration.
            if (engine.isVisible()) {
                text = FormatUtils.formatSizeDecimal((long) value);
            } else {
                text = FormatUtils.formatTimeShort((long) value);
            }
            //圆点顶部显示
            if (value >= 0) {
                drawText(canvas, text, x, points[k + 1] - label.getBaselineOffset(),
                        paint, 0);
            } else {
                //圆点底部显示
                drawText(canvas, text, x, points[k + 1] + label.getTextHeight()
                        + label.getBaselineOffset() - 3, paint, 0);
            }

        }
    }

    /**
     * 定制绘制日期刻度标记，显示当天日期与结算日标志
     */
    @Override
    protected void drawDateMarkers(Double[] xLabels, Canvas canvas, Paint paint,
            boolean hasLabels, int left, int bottom, int top, double xDiff,
            double minX, double maxX) {
        boolean showGrid = config.isGridVisible();
        paint.setColor(config.getAxesColor());
        for (Double label : xLabels) {
            // Only X labels inside the current range are drawn, at sx = left + (label - minX) *
            // xDiff. The tick runs down from top by a third of the label height, and the date text
            // sits one label height below top.
            if (minX <= label && label <= maxX) {
                float sx = (float) (left + (label - minX) * xDiff);

                // 绘制刻度线
                paint.setColor(config.getAxesColor());
                canvas.drawLine(sx, top, sx, top + config.getYLabelHeight() / 3, paint);

                // 绘制日期标签
                String text = config.getXLabel(label);
                float te = top + config.getYLabelHeight();
                drawText(canvas, text, sx, te, paint, config.getXLabelWidth());

                // Today's date is formatted as MM.dd and compared with the label text, ignoring
                // case. The settlement day is the text of config label 0.
                Calendar now = Calendar.getInstance();
                String stday = config.getLabel(0).text;
                String curday = new SimpleDateFormat("MM.dd").format(now.getTime());

                // 当天日期标志
                if (curday.equalsIgnoreCase(text)) {
                    // A match with today gets an accent-colored dot just under the date text.
                    paint.setColor(LineChartRenderer.accentColor);
                    canvas.drawCircle(sx, 8 + te, 5, paint);
                }

                // 结算日标志
                if (stday.equalsIgnoreCase(text)) {
                    // The settlement dot is drawn after today's dot at the same place, so it
                    // covers it when both match.
                    paint.setColor(Color.rgb(253, 90, 14));
                    canvas.drawCircle(sx, 8 + te, 5, paint);
                }

                if (showGrid) {
                    paint.setColor(config.getGridColor());
                    canvas.drawLine(sx, top, sx, bottom, paint);
                }
            }
        }
    }

}
