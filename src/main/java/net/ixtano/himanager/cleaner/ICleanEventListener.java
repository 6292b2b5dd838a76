/*
 * Callbacks for a clean: its start, progress per path, completion, and its trigger.
 */
package net.ixtano.himanager.cleaner;

/**
 * 控制清除垃圾目录的事件回调
 *
 */
public interface ICleanEventListener {
	void cleanStart();
	
	void cleanning(String path);
	
	void cleanCompleted();
	
	void clean();
	
}
