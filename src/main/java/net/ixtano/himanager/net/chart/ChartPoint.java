package net.ixtano.himanager.net.chart;

/**
 * A point on the canvas, in pixels.
 */
public class ChartPoint {
	public final int x;
	public final int y;

	public ChartPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
