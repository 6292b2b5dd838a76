package net.ixtano.himanager.net.chart;

import java.io.Serializable;
import java.util.Iterator;
import java.util.SortedMap;

/**
 * A series of x/y data points.
 */
public class XYSeries implements Serializable {
	/** The series title. */
	private String title;
	/** The series data. */
	private final IndexedMap data = new IndexedMap();
	/** The series minimum x value. */
	private double minX = Double.MAX_VALUE;
	/** The series maximum x value. */
	private double maxX = -Double.MAX_VALUE;
	/** The series minimum y value. */
	private double minY = Double.MAX_VALUE;
	/** The series maximum y value. */
	private double maxY = -Double.MAX_VALUE;
	/** The series index. */
	private final int index;
	/**
	 * Defaults to false until setVisible is called.
	 */
	private boolean visible;

	/**
	 * Creates a new named XY series.
	 * 
	 * @param title
	 *            the name of the series
	 */
	public XYSeries(String title) {
		this(title, 0);
	}

	/**
	 * Creates a new named XY series.
	 * 
	 * @param title
	 *            the name of the series
	 */
	public XYSeries(String title, int index) {
		this.title = title;
		this.index = index;
		// The data is still empty here, so this only resets the bounds to their sentinels. An
		// empty series reports min greater than max.
		recalculateBounds();
	}

	/**
	 * Updates the series min and max values.
	 * 
	 * @param x
	 *            the new x value
	 * @param y
	 *            the new y value
	 */
	private void updateBounds(double x, double y) {
		// Bounds only ever widen here. Only recalculateBounds narrows them again.
		minX = Math.min(minX, x);
		maxX = Math.max(maxX, x);
		minY = Math.min(minY, y);
		maxY = Math.max(maxY, y);
	}

	/** Recalculates the series min and max values. */
	private void recalculateBounds() {
		minX = Double.MAX_VALUE;
		maxX = -Double.MAX_VALUE;
		minY = Double.MAX_VALUE;
		maxY = -Double.MAX_VALUE;
		for (int k = 0, length = getItemCount(); k < length; k++)
			updateBounds(getX(k), getY(k));

	}

	/**
	 * Gets the X value at the given index.
	 * 
	 * @param index
	 *            the index of the x value to retrieve
	 * @return the x value
	 */
	public synchronized double getX(int index) {
		return data.getXByIndex(index);
	}

	public int indexOf(double doublevalue) {
		return data.getIndexForKey(Double.valueOf(doublevalue));
	}

	/**
	 * Widens [d, d1] by one key on each side. The start moves to the largest key below d.
	 */
	public synchronized SortedMap getRange(double d, double d1, int i) {
		SortedMap sortedmap = data.headMap(Double.valueOf(d));
		if (!sortedmap.isEmpty())
			d = (Double) sortedmap.lastKey();
		// The end moves to the second key at or above d1, so the end-exclusive subMap still
		// includes the first one.
		SortedMap sortedmap1 = data.tailMap(Double.valueOf(d1));
		if (!sortedmap1.isEmpty()) {
			Iterator iterator = sortedmap1.keySet().iterator();
			Double double1 = (Double) iterator.next();
			// With a single key at or above d1, the end becomes d1 plus that key. For example, d1
			// = 5 and key 6 give 11, which lies past 6 when both are positive.
			if (iterator.hasNext())
				d1 = (Double) iterator.next();
			else
				d1 += double1;
		}
		return data.subMap(Double.valueOf(d), Double.valueOf(d1));
	}

	/**
	 * Adds the values to the series.
	 * 
	 * @param x
	 *            the x value
	 * @param y
	 *            the y value
	 */
	public synchronized void add(double x, double y) {
		data.put(x, y);
		updateBounds(x, y);
	}

	public void setVisible(boolean flag) {
		visible = flag;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Gets the Y value at the given index.
	 * 
	 * @param index
	 *            the index of the y value to retrieve
	 * @return the y value
	 */
	public synchronized double getY(int index) {
		return data.getYByIndex(index);
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Gets the series title.
	 * 
	 * @return the name of the series
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Returns the number of data items in the series.
	 * 
	 * @return the number of data.
	 */
	public synchronized int getItemCount() {
		return data.size();
	}

	/** Returns the minimum x value. */
	public double getMinX() {
		return minX;
	}

	/** Returns the minimum y value. */
	public double getMinY() {
		return minY;
	}

	/** Returns the maximum x value. */
	public double getMaxX() {
		return maxX;
	}

	/** Returns the maximum y value. */
	public double getMaxY() {
		return maxY;
	}
}
