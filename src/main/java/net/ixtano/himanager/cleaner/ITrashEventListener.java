package net.ixtano.himanager.cleaner;

import java.util.List;

/**
 * 扫描垃圾目录的事件机制
 *
 */
public interface ITrashEventListener {

	void scanStart();

	/**
	 * Receives every file that was also passed to fileFound.
	 */
	void scanCompleted(List<BeanTrashFileInfo> tf);
	
	/**
	 * 扫描中目录变换
	 * @param filePath
	 */
	void scanPathChanged(String filePath);
	/**
	 * 扫描到一个文件
	 * @param tf
	 */
	void fileFound(BeanTrashFileInfo tf);
	
}
