package net.ixtano.himanager.cleaner.fileanalysis;

import java.io.File;

/**
 * A row of the space analysis list: a folder or file of the shown directory, or the entry that
 * leads back to the parent folder (key {@link #KEY_PARENT}).
 */
public class FolderItem {
	/** key of the entry that goes back one level */
	public static final String KEY_PARENT = ".0003";

	public File file;
	public boolean isFolder;
	/** the path, the key of the folder size map */
	public String key;
	public boolean checked;

	public FolderItem(File file, boolean isFolder, String key) {
		this.file = file;
		this.isFolder = isFolder;
		this.key = key;
	}
}
