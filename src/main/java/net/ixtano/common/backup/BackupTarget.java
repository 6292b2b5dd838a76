/*
 * Maps one app data subdirectory to the same subdirectory under the backup directory, and lists
 * the files to copy in either direction.
 */
package net.ixtano.common.backup;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 备份目标的辅助类
 */
public abstract class BackupTarget {

	private Context context;
	private String subPath;
	private String[] fileNames;
	private File customDir;
	
	BackupTarget(Context context, String relativeDir) {
		this.context = context;
		this.subPath = relativeDir;
	}
	
	private File getDataRoot() {
		// The parent of getFilesDir is the app data directory, so a subPath of "/databases"
		// resolves to its databases folder.
		return new File(context.getFilesDir().getParent() + subPath);
	}
	
	private File getCustomDir() {
		return new File(customDir, subPath);
	}
	
	private List buildFileList(File root) {
		List list = new ArrayList();
	    
	    if (fileNames != null && fileNames.length > 0) {
	    	for (int i=0; i<fileNames.length; i++) {
	    		File file = new File(root, fileNames[i]);
	    		list.add(file);
	    	}
	    }
	    
	    return list;
	}
	
	protected List listBackupFiles(boolean isBackup) {
		// Lists the source directory: the data root when backing up, the backup copy when
		// restoring. A missing directory gives null from list, and so an empty file list.
		fileNames = isBackup ? getDataRoot().list() : getCustomDir().list();
		
		File root = isBackup ? getDataRoot() : getCustomDir();
		return buildFileList(root);
	}
	
	protected void setCustomDir(File customDir) {
		this.customDir = customDir;
	}
	
	/**
	 * Returns the destination, which is the opposite side to the source that listBackupFiles
	 * reads.
	 */
	protected File getBackupDir(boolean isBackup) {
		File customDir = getCustomDir();
		File dataRoot = getDataRoot();

		return isBackup ? customDir : dataRoot;
	}
	
}
