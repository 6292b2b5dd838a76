package net.ixtano.himanager.net.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * The series a chart draws, in the order they were added.
 */
public class ChartData {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public XYSeries getSeries(int index) {
		return series.get(index);
	}

	public int getSeriesCount() {
		return series.size();
	}
}
