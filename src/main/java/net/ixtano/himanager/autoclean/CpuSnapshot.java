package net.ixtano.himanager.autoclean;

/**
 * Holder for four CPU times from /proc/stat. Each starts at zero until assigned.
 */
public class CpuSnapshot {
	
	public long niceTime;
	public long systemTime;
	public long userTime;
	public long idleTime;
}
