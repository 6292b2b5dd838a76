package net.ixtano.himanager.autoclean;

/**
 * The "Processor" and "Hardware" lines of /proc/cpuinfo, as read by ComponentSwitcher.getCpuInfo.
 */
public class CpuInfo {
	public String processor;
	public String hardware;
}
