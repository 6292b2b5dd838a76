package net.ixtano.himanager.net.chart;

/**
 * How a renderer lays out several series; DEFAULT places them side by side.
 */
public enum ChartMode {
	DEFAULT
}
