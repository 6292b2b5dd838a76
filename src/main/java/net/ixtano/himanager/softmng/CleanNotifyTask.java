/*
 * Runnable whose run sends message 1 to CacheCleaner's handler.
 */
package net.ixtano.himanager.softmng;

/**
 * 扫描到可删除项时，通知处理器弹出清理提示.
 */
class CleanNotifyTask implements Runnable{

	@Override
	public void run() {
		CacheCleaner.handler.sendEmptyMessage(1);
	}
	
}
