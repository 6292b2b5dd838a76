package net.ixtano.himanager.net.chart;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * x to y values sorted by x, that can also be read by position.
 */
public class IndexedMap extends TreeMap<Double, Double> {
	private static final long serialVersionUID = 1L;

	public void put(double x, double y) {
		super.put(x, y);
	}

	private List<Double> keys() {
		return new ArrayList<Double>(keySet());
	}

	public Double getXByIndex(int index) {
		return keys().get(index);
	}

	public Double getYByIndex(int index) {
		return get(getXByIndex(index));
	}

	public int getIndexForKey(Double key) {
		return keys().indexOf(key);
	}
}
