package net.ixtano.himanager.cleaner.fileanalysis;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

import net.ixtano.himanager.common.StorageManager;

/**
 * Deletes the chosen folders and files and reports each one and the bytes released to the
 * listener.
 */
public class FolderDeleteTask extends AsyncTask<Void, File, Long> {
	private final Context context;
	private final FileAnalysisListener listener;
	private final File[] files;

	public FolderDeleteTask(Context context, FileAnalysisListener listener, File[] files) {
		this.context = context;
		this.listener = listener;
		this.files = files;
	}

	@Override
	protected void onPreExecute() {
		listener.onFolderAnalysisStart();
	}

	@Override
	protected Long doInBackground(Void... params) {
		long released = 0;
		StorageManager storage = StorageManager.getInstance(context);
		for (File f : files) {
			long size = f.isDirectory() ? storage.getDirectorySize(f) : f.length();
			StorageManager.deleteRecursive(f);
			if (!f.exists())
				released += size;
			publishProgress(f);
		}
		return released;
	}

	@Override
	protected void onProgressUpdate(File... values) {
		listener.onFolderScanned(values[0]);
	}

	@Override
	protected void onPostExecute(Long released) {
		listener.onAnalysisFinished(released);
	}
}
