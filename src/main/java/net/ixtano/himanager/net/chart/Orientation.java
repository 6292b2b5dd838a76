/*
 * Pairs each chart orientation with a fixed angle value, 0 or 90.
 */
package net.ixtano.himanager.net.chart;

public enum Orientation {

	HORIZONTAL(0), VERTICAL(90);

	private int angle = 0;

	Orientation(int angle){
		this.angle = angle;
	}

	public int getAngle(){
		return angle;
	}
}
