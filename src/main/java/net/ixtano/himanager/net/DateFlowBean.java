package net.ixtano.himanager.net;

/**
 * One point of the monthly chart: a day label (MM.dd) and the traffic or time used that day.
 */
public class DateFlowBean {
	public String date;
	public long flow;

	public DateFlowBean(String date, long flow) {
		this.date = date;
		this.flow = flow;
	}

	@Override
	public String toString() {
		return date + ":" + flow;
	}
}
