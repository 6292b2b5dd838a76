package net.ixtano.himanager.net.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the values of one series; the first value is drawn at x 1, the next at x 2 and so on.
 */
public class ChartValues {
	private final String title;
	private final List<Long> values = new ArrayList<Long>();

	public ChartValues(String title) {
		this.title = title;
	}

	public void add(long value) {
		values.add(value);
	}

	/**
	 * The series; a visible one labels its values as byte sizes, another as durations.
	 */
	public XYSeries build(boolean visible) {
		XYSeries series = new XYSeries(title);
		for (int i = 0; i < values.size(); i++) {
			series.add(i + 1, values.get(i));
		}
		series.setVisible(visible);
		return series;
	}
}
