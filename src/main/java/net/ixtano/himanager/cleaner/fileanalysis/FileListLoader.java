package net.ixtano.himanager.cleaner.fileanalysis;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.AsyncTaskLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the folders and files of one directory, led by the entry back to the parent folder when
 * the directory is below the analysis root.
 */
public class FileListLoader extends AsyncTaskLoader<List<FolderItem>> {
	private final File dir;

	public FileListLoader(FragmentActivity activity, File dir) {
		super(activity);
		this.dir = dir;
	}

	@Override
	public List<FolderItem> loadInBackground() {
		List<FolderItem> items = new ArrayList<FolderItem>();
		if (!dir.equals(FileAnalysisService.getRootDir()) && dir.getParentFile() != null) {
			items.add(new FolderItem(dir.getParentFile(), true, FolderItem.KEY_PARENT));
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				items.add(new FolderItem(f, f.isDirectory(), f.getAbsolutePath()));
			}
		}
		return items;
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}
}
