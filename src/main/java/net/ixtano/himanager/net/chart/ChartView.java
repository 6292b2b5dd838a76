package net.ixtano.himanager.net.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The view that shows a chart over its whole area.
 */
public class ChartView extends View {
	private Chart chart;
	private final Paint paint = new Paint();

	public ChartView(Context context, Chart chart) {
		super(context);
		this.chart = chart;
	}

	public void setChart(Chart chart) {
		this.chart = chart;
	}

	/**
	 * Draws the chart again; callable from any thread.
	 */
	public void refresh() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chart != null) {
			chart.draw(canvas, getPaddingLeft(), getPaddingTop(),
					getWidth() - getPaddingLeft() - getPaddingRight(),
					getHeight() - getPaddingTop() - getPaddingBottom(), paint);
		}
	}
}
