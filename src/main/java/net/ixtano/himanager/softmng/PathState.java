/*
 * Holds one cache path's comma-joined app labels, its deletable flag and the owning CacheCleaner.
 */
package net.ixtano.himanager.softmng;

public class PathState{
	/**
	 * 可删除的项的标签(哪个应用的缓存).
	 */
	public String labels;
	/**
	 * 是否可删除.
	 */
	public boolean deletable;
	
	final CacheCleaner owner;
	
	public PathState(CacheCleaner owner){
		this.owner = owner;
	}
}
