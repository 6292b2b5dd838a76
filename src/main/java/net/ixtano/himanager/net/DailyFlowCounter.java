package net.ixtano.himanager.net;

/**
 * One row of flow_daily_stat_log: bytes received and sent and milliseconds connected in a day.
 */
public class DailyFlowCounter {
	public long rx;
	public long tx;
	public long duration;
}
