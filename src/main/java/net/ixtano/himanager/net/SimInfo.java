/*
 * Fields copied by SimUtils from the platform's reflected SIM info objects.
 */
package net.ixtano.himanager.net;

public class SimInfo {
	public String displayName;
	public long simId;
	public int dataRoaming;
	public int slot;
}
