package net.ixtano.himanager.cleaner;

import java.util.List;

/**
 * 系统历史信息扫描回调
 *
 */
public interface IHistoryEventListener{
	
	void scanStart();
	/**
	 * Receives the history entries found by the scan.
	 */
	void scanCompleted(List<BeanHistory> v);
	
	
}
