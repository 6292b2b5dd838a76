/*
 * Holds traffic counters for one key and converts them to and from a single semicolon-separated
 * line such as "k;100;50;true;3000".
 */
package net.ixtano.himanager.net;

/**
 * 流量记录实体
 * 
 * 
 */
public class TrafficRecord {
	/**
	 * 记录关键字
	 */
	public String key;
	/**
	 * 接收流量
	 */
	public long rxBytes;
	/**
	 * 发送流量
	 */
	public long txBytes;
	/**
	 * 是否启用
	 */
	public boolean enabled;
	/**
	 * 最后更新时间戳
	 */
	public long timestamp;

	/**
	 * Returns null for null, blank, or any line that does not split into exactly five fields.
	 * Non-numeric counters throw NumberFormatException, and any flag other than "true" (ignoring
	 * case) reads as false. A key containing ";" breaks the round trip with toString.
	 */
	public static TrafficRecord parse(String str) {
		TrafficRecord rec = null;
		if (str != null && !str.trim().equals("")) {
			String[] arr = str.split(";");
			if (arr.length == 5) {
				rec = new TrafficRecord();
				rec.key = arr[0];
				rec.rxBytes = Long.valueOf(arr[1]);
				rec.txBytes = Long.valueOf(arr[2]);
				rec.enabled = Boolean.valueOf(arr[3]);
				rec.timestamp = Long.valueOf(arr[4]);
			}
		}
		return rec;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(key).append(";").append(rxBytes).append(";").append(txBytes).append(";").append(enabled).append(";")
				.append(timestamp);
		return sb.toString();
	}
}
