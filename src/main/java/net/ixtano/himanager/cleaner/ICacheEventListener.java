/*
 * Receives the events of an app cache scan: its start, each app found with cache, and the final
 * list.
 */
package net.ixtano.himanager.cleaner;

import java.util.List;

import net.ixtano.himanager.softmng.AppEntry;

/**
 * 扫描应用缓存回调
 *
 */
public interface ICacheEventListener {

	void scanStart();

	void scanCompleted(List<AppEntry> c);

	/**
	 * 扫描到一个有缓存的应用
	 * @param Appentry
	 */
	void cacheFound(AppEntry Appentry);
}
