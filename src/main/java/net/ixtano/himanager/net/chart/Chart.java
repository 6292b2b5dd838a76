package net.ixtano.himanager.net.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Something a ChartView draws into its bounds.
 */
public abstract class Chart {

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
