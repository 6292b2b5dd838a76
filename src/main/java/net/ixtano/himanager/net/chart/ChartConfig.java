package net.ixtano.himanager.net.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of an x/y chart (ChartRenderer2) with the label style of each series.
 */
public class ChartConfig extends ChartRenderer2 {
	private final List<ChartLabel> labels = new ArrayList<ChartLabel>();

	/**
	 * Adds the label style of the next series.
	 */
	public void addLabel(ChartLabel label) {
		labels.add(label);
	}

	public ChartLabel getLabel(int index) {
		return labels.get(index);
	}

	/**
	 * Applies the grid steps (top, left, bottom and right space around the plot) to the margins.
	 */
	public void commit() {
		double[] steps = getGridSteps();
		if (steps != null && steps.length == 4) {
			setMargins(new int[] { (int) steps[0], (int) steps[1], (int) steps[2], (int) steps[3] });
		}
	}
}
