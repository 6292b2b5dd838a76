/*
 * Per-app traffic record with the app's identity, its byte counters and its Wi-Fi and mobile
 * permission flags, compared by value. equals and hashCode use the same nine fields, leaving out
 * statTime, totalTx and totalRx.
 */
package net.ixtano.himanager.net;

/**
 * 应用流量明细信息
 * 
 * 
 */
public class AppNetStat {
	/**
	 * 应用包名
	 */
	public String pkgName;
	/**
	 * 应用名称
	 */
	public String appName;
	/**
	 * 上次为止的接收字节数
	 */
	public long lastRx;
	/**
	 * 上次为止的发送字节数
	 */
	public long lastTx;
	/**
	 * 连接WIFI时是否允许使用
	 */
	public boolean wifiChecked;
	/**
	 * 使用GRPS时是否允许使用
	 */
	public boolean dataChecked;
	/**
	 * 此时是否允许访问网络
	 */
	public int connState;
	/**
	 * 最近更新时间
	 */
	public String updateTime;

	public long statTime;

	public long totalTx;

	public long totalRx;

	public boolean flagged;

	/**
	 * appName, pkgName and updateTime are compared with null-safe equals and the primitive fields
	 * directly. Records that differ only in statTime, totalTx or totalRx therefore count as equal
	 * and collapse to one entry in hash-based sets.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AppNetStat other = (AppNetStat) obj;
		if (appName == null) {
			if (other.appName != null)
				return false;
		} else if (!appName.equals(other.appName))
			return false;
		if (connState != other.connState)
			return false;
		if (dataChecked != other.dataChecked)
			return false;
		if (flagged != other.flagged)
			return false;
		if (lastRx != other.lastRx)
			return false;
		if (lastTx != other.lastTx)
			return false;
		if (pkgName == null) {
			if (other.pkgName != null)
				return false;
		} else if (!pkgName.equals(other.pkgName))
			return false;

		if (updateTime == null) {
			if (other.updateTime != null)
				return false;
		} else if (!updateTime.equals(other.updateTime))
			return false;
		if (wifiChecked != other.wifiChecked)
			return false;
		return true;
	}

	/**
	 * Uses exactly the fields equals checks, which keeps the equals/hashCode contract. Each
	 * boolean adds 1231 or 1237. Each long is folded to an int by XOR of its high and low halves,
	 * so lastRx 5 contributes 5.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((appName == null) ? 0 : appName.hashCode());
		result = prime * result + connState;
		result = prime * result + (dataChecked ? 1231 : 1237);
		result = prime * result + (flagged ? 1231 : 1237);
		result = prime * result + (int) (lastRx ^ (lastRx >>> 32));
		result = prime * result + (int) (lastTx ^ (lastTx >>> 32));
		result = prime * result + ((pkgName == null) ? 0 : pkgName.hashCode());
		result = prime * result + ((updateTime == null) ? 0 : updateTime.hashCode());
		result = prime * result + (wifiChecked ? 1231 : 1237);
		return result;
	}

	/**
	 * Leaves out flagged, statTime, totalTx and totalRx.
	 */
	@Override
	public String toString() {
		return "BeanFlowAppStat [pkgName=" + pkgName + ", appName=" + appName + ", lastRx=" + lastRx + ", lastTx=" + lastTx
				+ ", wifiChecked=" + wifiChecked + ", dataChecked=" + dataChecked + ", connState=" + connState + ", updateTime="
				+ updateTime + "]";
	}

}
