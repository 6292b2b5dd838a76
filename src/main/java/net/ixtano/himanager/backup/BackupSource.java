/*
 * Describes one app-private folder, named by subDir, and pairs it with a same-named folder under
 * the backup directory. listFiles gives the source side and getDirectory gives the destination
 * side for the chosen direction.
 */
package net.ixtano.himanager.backup;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类抽象了各种备份源
 */
abstract public class BackupSource {
	private Context context;
	private File targetDir;
	private String subDir;
	private String[] fileNames;  //需要备份的文件列表
	BackupSource(Context context,String subDir){
		this.context = context;
		this.subDir = subDir;
	}
	
	/**
	 * 获取需要备份的程序内部存储目录
	 */
	private File getAppDataDir(){
		// The parent of the files directory plus subDir, for example the app's data folder
		// followed by /databases.
		return new File(context.getFilesDir().getParent() + subDir);
	}
	
	/**
	 * 获取备份目标目录
	 */
	private File getBackupDir(){
		return new File(targetDir, subDir);
	}
	
	private List resolveFiles(File parent){
		List files = new ArrayList();
		if(fileNames != null && fileNames.length > 0){
			for(String name:fileNames){
				files.add(new File(parent,name));
			}
			return files;
		}
		return files;
	}
	/**
	 * 获取需要备份的数据列表
	 */
	protected List listFiles(boolean isBackup){
		// A missing directory makes list() return null, which resolveFiles turns into an empty
		// list; only top-level entries are listed.
		fileNames = isBackup ? getAppDataDir().list() : getBackupDir().list();
		return resolveFiles(isBackup ? getAppDataDir() : getBackupDir());
	}
	/**
	 * 设置备份目标目录
	 */
	protected void setBackupDir(File dir){
		targetDir = dir;
	}
	
	protected File getDirectory(boolean isBackup){
		return isBackup ? getBackupDir() : getAppDataDir();
	}
}
