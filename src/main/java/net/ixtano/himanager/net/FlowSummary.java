/*
 * Holds traffic totals for one network interface and one statistics type. Equality and hashing use
 * only the interface name and the type, so two summaries with different byte counts or duration
 * still count as the same key in maps and sets.
 */
package net.ixtano.himanager.net;

import net.ixtano.himanager.common.FormatUtils;

public class FlowSummary {
    public String interfaceName;                  /**网络接口*/
    public int statType;            /**统计类型*/
    public long rxBytes;            /**接收字节数*/
    public long txBytes;            /**发送字节数*/
    public long duration;           /**连接时长*/

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (null == obj)
            return false;
        else if (getClass() != obj.getClass())
            return false;
        
        final FlowSummary other = (FlowSummary)obj;
        // A null interface name equals only another null name. This matches hashCode, which maps
        // null to 0.
        if (this.interfaceName == null) {
            if (other.interfaceName != null)
                return false;
        } else if (!this.interfaceName.equals(other.interfaceName))
            return false;
        return this.statType == other.statType;
    }

    @Override
    public int hashCode() {
        // For example, a null interface with statType 2 gives 31 + 0 = 31, then 31 * 31 + 2 = 963.
        int result = 31 + ((null == this.interfaceName) ? 0 : this.interfaceName.hashCode());
        result = 31 * result + this.statType;
        return result;
    }

    @Override
    public String toString() {
        // The byte counts and duration are shown formatted for people, even though equals ignores
        // them.
        return "FlowCounterValue [inter=" + interfaceName + ", type=" + statType + ", rx="
                + FormatUtils.formatSize(rxBytes) + ", tx=" + FormatUtils.formatSize(txBytes)
                + ", duration=" + FormatUtils.formatTimeLong(duration) + "]";
    }
}
