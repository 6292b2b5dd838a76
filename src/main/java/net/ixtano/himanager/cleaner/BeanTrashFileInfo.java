/*
 * Describes one file found by a trash scan: its path, name, size and trash category. The
 * constructor sets name and path first, derives the category from them, and then uses that
 * category to choose how to measure size.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import net.ixtano.himanager.cleaner.BeanTrashScanInfo.TrashType;
import net.ixtano.himanager.common.StorageManager;

/**
 * {@link BeanTrashScanInfo} 扫描的文件信息对象
 */
public class BeanTrashFileInfo {
	/** 文件全路径名 */
	public String filePath;
	public String fileName;
	/** 文件大小，目录为所以文件总和 */
	public long size;
	/** 垃圾文件类型 */
	public BeanTrashScanInfo.TrashType type;
	/** 空文件夹标志 */
	public boolean isEmptyDir;
	public boolean ready;
	public BeanTrashFileInfo(Context ctx, File f) {
		super();
		fileName = f.getName();
		this.filePath = f.getPath();            
		// getTrashType reads fileName and filePath, so both must be set before this call.
		type=getTrashType();                      
		// Only SDCACHE entries are measured as a whole directory; every other type uses
		// File.length().
		this.size = this.type==TrashType.SDCACHE?StorageManager.getInstance(ctx).getDirectorySize(f):f.length();
		this.ready = true;
	}
	
	public static interface FileScheme{
	}
            	
	/**
	 * @return the type
	 */
	private TrashType getTrashType() {
		// Suffix checks come first, so /sdcard/LOST.DIR/a.log is LOGS, not LOSTDIR. A path that
		// matches no rule yields null.
		TrashType rtType = null;
		
		if(!TextUtils.isEmpty(filePath)){
			if(fileName.endsWith(".apk")){
				rtType = TrashType.TRASH_APKS;
			}else if(fileName.endsWith(".log") || fileName.endsWith(".tmp")){
				rtType = TrashType.LOGS;
			}else if(filePath.contains("/data/log") || filePath.contains("/data/tombstones")){
				rtType = TrashType.SYSTEMP;
			}else if(filePath.contains("/LOST.DIR")){
				rtType = TrashType.LOSTDIR;
			}else if(filePath.contains("/DCIM/.thumbnails")){
				rtType = TrashType.THUMBS;
			}
		}
		
		return rtType;
	}
	
	@Override
	public String toString() {
		return "filePath:"+filePath+"isEmptyDir"+this.isEmptyDir+"type:"+this.type+"size:"+this.size;
	}
}
