/*
 * Plain record of one app's traffic on one day, with received and sent bytes split between Wi-Fi
 * and mobile data; toString lists every field for logging.
 */
package net.ixtano.himanager.net;

/**
 * 应用流量每日统计数据
 * 
 */
public class AppNetStatLog {
	/**
	 * 记录编号
	 */
	public int id;
	/**
	 * 包名
	 */
	public String pkgName;
	/**
	 * 日期
	 */
	public String day;
	/**
	 * WIFI接收流量
	 */
	public long wifiRx;
	/**
	 * WIFI发送流量
	 */
	public long wifiTx;
	/**
	 * GPRS接收流量
	 */
	public long dataRx;
	/**
	 * GPRS发送流量
	 */
	public long dataTx;

	@Override
	public String toString() {
		return "BeanFlowAppStatLog [id=" + id + ", pkgName=" + pkgName + ", day=" + day + ", wifiRx=" + wifiRx
				+ ", wifiTx=" + wifiTx + ", dataRx=" + dataRx + ", dataTx=" + dataTx + "]";
	}

}
