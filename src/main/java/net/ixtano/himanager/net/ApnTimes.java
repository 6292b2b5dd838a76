/*
 * Holds three public long fields and no behavior.
 */
package net.ixtano.himanager.net;

public class ApnTimes {
	public long firstTime;
	public long lastTime;
	public long elapsedTime;
}
