package net.ixtano.himanager.net.chart;

import java.util.List;

/**
 * Turns the renderers' point lists into arrays.
 */
public class PointListUtils {

	/**
	 * The pixel coordinates, x and y alternating, as collected for a segment.
	 */
	public static float[] xCoordinates(List<Float> points) {
		float[] result = new float[points.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = points.get(i);
		}
		return result;
	}

	/**
	 * The data values, x and y alternating, matching xCoordinates.
	 */
	public static double[] yCoordinates(List<Double> values) {
		double[] result = new double[values.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = values.get(i);
		}
		return result;
	}
}
