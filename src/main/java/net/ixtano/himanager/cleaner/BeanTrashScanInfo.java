/*
 * Describes a directory to scan for trash: its path, whether to descend into subdirectories, and
 * optional names. It also holds the TrashType categories that scan results are sorted into.
 */
package net.ixtano.himanager.cleaner;

import java.io.File;

/**
 * {@link BeanTrashFileInfo} 用于描述一个垃圾信息的扫描目录
 */
public class BeanTrashScanInfo {
	
	public BeanTrashScanInfo(String filepath, boolean recursive) {
		super();
		file = new File(filepath);
		this.recursive = recursive;
	}

	/**
	 * names stays null when the two-argument constructor is used.
	 */
	public BeanTrashScanInfo(String filepath, boolean recursive,String...names) {
		super();
		file = new File(filepath);
		this.names = names;
		this.recursive = recursive;
	}
	
	File file;
	String []names;
	boolean recursive;
	
	public static enum TrashType{
		/** 系统临时文件类型 */
		SYSTEMP,                           
		/** 缩略图文件类型 */
		THUMBS,
		/** 日志类型 */
		LOGS,
		/** 孤立文件夹类型 */
		LOSTDIR,
		/** 空文件夹类型 */
		EMPTYDIR, 
		/** 单独指定目录文件类型 */
	    SDCACHE,
		
	    /**
		 * 无效的apk安装包
		 */
		TRASH_APKS
	}
}
