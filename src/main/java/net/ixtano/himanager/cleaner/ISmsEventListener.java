/*
 * Receives the start of a message scan and then the messages found.
 */
package net.ixtano.himanager.cleaner;

import java.util.List;

/**
 * 系统短信扫描回调
 *
 */
public interface ISmsEventListener {
	void scanStart();
	
	void scanCompleted(List<SmsInfo> c);
}
