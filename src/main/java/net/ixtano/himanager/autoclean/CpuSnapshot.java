package net.ixtano.himanager.autoclean;

/**
 * Holder for four long sizes. Each starts at zero until assigned.
 */
public class CpuSnapshot {
	
	public long codeSize;
	public long dataSize;
	public long cacheSize;
	public long externalSize;
}
