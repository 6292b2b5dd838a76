package net.ixtano.himanager.cleaner.fileanalysis;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.util.HashMap;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.service.WakefulIntentService;

/**
 * Measures every folder of the external storage and sends the folder size map (path to bytes) in
 * a local broadcast "action_all_folder_analysis_finished" with the extra "result".
 */
public class FileAnalysisService extends WakefulIntentService {

	public FileAnalysisService() {
		super(FileAnalysisService.class.getSimpleName());
	}

	public static File getRootDir() {
		return Environment.getExternalStorageDirectory();
	}

	@Override
	protected void doWork(Intent intent) {
		HashMap folderMap = new HashMap();
		File root = getRootDir();
		startFullAnalysis(folderMap, root, root, 0, true);
		LogUtil.debug(this, "analysis finished, folders:" + folderMap.size());
		Intent result = new Intent("action_all_folder_analysis_finished");
		result.putExtra("result", folderMap);
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
	}

	/**
	 * With rescan, measures the folder and every folder below it into the map; otherwise takes
	 * the released bytes off the folder's known size.
	 */
	public static void startFolderAnalysis(HashMap folderMap, File dir, long released, boolean rescan) {
		if (rescan) {
			measure(folderMap, dir);
		} else {
			release(folderMap, dir, released);
		}
	}

	/**
	 * With rescan, measures the whole tree under root; otherwise takes the released bytes off
	 * every folder above dir up to root.
	 */
	public static void startFullAnalysis(HashMap folderMap, File root, File dir, long released, boolean rescan) {
		if (rescan) {
			measure(folderMap, root);
			return;
		}
		String rootPath = root.getAbsolutePath();
		for (File p = dir.getAbsoluteFile().getParentFile(); p != null; p = p.getParentFile()) {
			if (!p.getAbsolutePath().startsWith(rootPath))
				break;
			release(folderMap, p, released);
		}
	}

	private static void release(HashMap folderMap, File dir, long released) {
		Long size = (Long) folderMap.get(dir.getAbsolutePath());
		if (size != null) {
			folderMap.put(dir.getAbsolutePath(), Math.max(0, size - released));
		}
	}

	/** puts the size of dir and of each folder below it in the map; returns the size of dir */
	private static long measure(HashMap folderMap, File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? measure(folderMap, f) : f.length();
			}
		}
		folderMap.put(dir.getAbsolutePath(), size);
		return size;
	}
}
