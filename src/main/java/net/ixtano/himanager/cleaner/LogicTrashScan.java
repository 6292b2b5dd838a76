/*
 * Finds trash for the cleaner: matching log, temp and apk files, empty folders, LOST.DIR contents,
 * thumbnails and deletable cache folders on external storage. The constructor fixes the scan
 * roots, and scan() walks each one through scanTrashFile. That method recurses on the same thread
 * or, when recursive scanning is on, hands subfolders to a thread pool tracked by pendingScans.
 * doInBackground waits for that count to reach zero. onPostExecute then drops the newest apk of
 * each package from the results, passes a copy to scanCompleted and shuts the pool down.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.VolumeInfo;
import net.ixtano.himanager.common.VolumeType;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.CacheCleaner;
import net.ixtano.himanager.softmng.PathState;
import net.ixtano.himanager.softmng.TrashFileUtils;

public class LogicTrashScan extends
AsyncTask {

	private Context context;
	private CacheCleaner cacheDetector;
	
	private String externalPath;
	boolean scanning;
	ITrashEventListener listener;
	List foundFiles;
	List scanInfos;
	
	private boolean recursiveScan;
	String pathPrefix = "";
	ThreadPoolExecutor executor;
	private final AtomicInteger pendingScans = new AtomicInteger();
	/**
	 * Pool threads add to it at the same time; its add result lets only one thread report a given
	 * LOST.DIR folder.
	 */
	private final Set lostDirs = Collections.synchronizedSet(new HashSet());
	/**
	 * Package name to the AppEntry with the highest version code seen in onPostExecute.
	 */
	private Map apkInfos;

	public LogicTrashScan(Context context,
			ITrashEventListener trashEventListener,boolean recursive) {
		this.listener = trashEventListener;
		foundFiles = Collections.synchronizedList(new ArrayList()); 
		scanInfos = new ArrayList();
		this.recursiveScan = recursive;
		VolumeInfo diskinfo =  StorageManager.getInstance(context).getVolumeInfo(VolumeType.SDCARD);
		VolumeInfo diskinfoExt =  StorageManager.getInstance(context).getVolumeInfo(VolumeType.EXT_SDCARD);
		externalPath = StorageManager.getInstance(context).getExternalStoragePath();
		// Files under /data/log and the storage roots count only with these endings. Tombstones,
		// LOST.DIR and thumbnail roots pass no suffixes, so every file in them matches.
		String[] tmpSuffix = new String[]{".log",".tmp",".apk"};
		List<File> paths = new ArrayList();
		paths.add(diskinfo.dir);
		
		// Primary storage is always added and the extra card only when mounted; the loop below
		// skips any path that is null or missing.
		if(diskinfoExt.mounted){
			paths.add(diskinfoExt.dir);
		}
		
		scanInfos.add(new BeanTrashScanInfo("/data/log", true,tmpSuffix));
		scanInfos.add(new BeanTrashScanInfo("/data/tombstones", true));
		
		for(File path : paths){
			if(path == null || !path.exists()) continue;
			scanInfos.add(new BeanTrashScanInfo(path+"/LOST.DIR", false));
			scanInfos.add(new BeanTrashScanInfo(path + "/DCIM/.thumbnails", false));
			scanInfos.add(new BeanTrashScanInfo(path.getPath(), false,tmpSuffix));
		}

		// Two core threads, up to five, and a queue of ten. With five threads busy and ten tasks
		// waiting, a sixteenth subfolder is scanned on the submitting thread itself.
		executor = new ThreadPoolExecutor(2, 5, 3, TimeUnit.SECONDS,
				new ArrayBlockingQueue(10), new ThreadPoolExecutor.CallerRunsPolicy());


		cacheDetector = new CacheCleaner(context);
		
		this.context = context;
		
		apkInfos = new HashMap();

	}

	public void cancellTask()
	{
		// Clearing scanning makes running scanTrashFile calls return at their next check; the
		// notify wakes doInBackground, whose loop also ends once the pool is shut down.
		scanning=false;
		executor.shutdownNow();
		synchronized (pendingScans) {
			pendingScans.notifyAll();
		}
	}

	@Override
	protected List doInBackground(Object... params) {
		// With recursive scanning, waits until the pool tasks have finished, unless the scan
		// is cancelled.
		scan();
		synchronized (pendingScans) {
			while (pendingScans.get() > 0 && scanning && !executor.isShutdown()) {
				try {
					pendingScans.wait();
				} catch (InterruptedException e) {
					break;
				}
			}
		}

		return foundFiles;

	}

	boolean isMatchSuffix(File file, String... longestSuffixes) {
		boolean ret = false;
		// A null or empty suffix list matches every file; otherwise one matching ending is enough,
		// as "a.tmp" matches .tmp.
		if ((longestSuffixes == null) || (longestSuffixes.length == 0)) {
			ret = true;
		} else {
			for (String suffix : longestSuffixes) {
				if (file.getName().endsWith(suffix)) {
					return true;
				}
			}
		}
		return ret;
	}

	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((List) result);
	}

	protected void onPostExecute(List trashFiles) {
		
		// keep only the newest apk per package; the list handed on is a copy
		List checkedFiles;
		synchronized (trashFiles) {
			// A synchronized list must be locked while it is copied; the copy is what gets
			// filtered and passed on.
			checkedFiles = new ArrayList(trashFiles);
		}
		Iterator it = checkedFiles.iterator();
		while( it.hasNext()) {
			BeanTrashFileInfo file =  (BeanTrashFileInfo) it.next();
			if(file.fileName.endsWith(".apk")) {
				
				AppEntry app = TrashFileUtils.loadApkInfo(context, new File(file.filePath));
				// Apks without package info are never added to the map.
				if(app.packageInfo!=null) {
					AppEntry exists =  (AppEntry) apkInfos.get(app.packageName);
					if(exists!=null) {
						if(app.getVersionCode()>exists.getVersionCode()) {
							apkInfos.put(app.packageName, app);
							
						}
					
						
					}
					else
						apkInfos.put(app.packageName, app);	
					
				}
				
			}
			
		}
		it = checkedFiles.iterator();
		while(it.hasNext())
			{
			BeanTrashFileInfo file = (BeanTrashFileInfo) it.next();
			if(file.fileName.endsWith(".apk")) {
			AppEntry localApp =  TrashFileUtils.loadApkInfo(context, new File(file.filePath));
			 AppEntry staleApk = (AppEntry) apkInfos.get(localApp.packageName);
			// Example: versions 3 and 5 of one package leave 5 in the map, so the version 5 file
			// leaves the list and version 3 stays. Two files sharing the top version are both
			// removed.
			if((staleApk!=null)&&(localApp.getVersionCode() == staleApk.getVersionCode())) { 
				it.remove();
			}}
			
		}
		
		
		listener.scanCompleted(checkedFiles);
		executor.shutdown();

	}

	public List scan(){
		listener.scanStart();
		scanning = true;
		foundFiles.clear();
		lostDirs.clear();
		for(BeanTrashScanInfo info: (List<BeanTrashScanInfo>)scanInfos) {
			scanTrashFile(info.file,info.names);
		}
		
		return foundFiles;
	}
	void scanTrashFile(final File folder, final String... strings) {
		if ((folder == null) || (!folder.exists() ) || !scanning)
			return;

		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}

		if (listener != null) {
			listener.scanPathChanged(folder.getPath());
		}

		boolean keep = folder.getPath().contains(".android_secure")
				||folder.getPath().contains("LOST.DIR")
				||folder.getPath().contains("/data/log")
				||folder.getPath().contains("/data/tombstones");

		// An empty folder outside the kept paths is reported as a whole, and its children are not
		// walked.
		if (StorageManager.isEmptyDirectory(folder) && !keep) {
			BeanTrashFileInfo trashFile = new BeanTrashFileInfo(context,folder);
			trashFile.type=BeanTrashScanInfo.TrashType.EMPTYDIR;
			foundFiles.add(trashFile);
			if(listener != null) {
			listener.fileFound(trashFile);
			}
		} else {

			for (final File subFile : files) {
				String path = subFile.getPath();
				// Folders whose path contains "/IxtaNo_Net" are never scanned.
				if (subFile.isDirectory() && path.contains("/IxtaNo_Net"))
					continue;
				if (subFile.isFile()) {
					if (isMatchSuffix(subFile, strings)) {
						LogUtil.debug(this,MessageFormat.format("LogicTrashScan find file-->{0},folder:{1}", subFile));

						BeanTrashFileInfo trashFile = new BeanTrashFileInfo(context,subFile);
						foundFiles.add(trashFile);
						if(listener != null) {
						listener.fileFound(trashFile);
						
						}
					}
					// The first file inside LOST.DIR adds the folder itself, once per scan.
					if(folder.getPath().contains("/LOST.DIR") && lostDirs.add(folder.getPath())) {
						
						BeanTrashFileInfo trashFile = new BeanTrashFileInfo(context,folder);
						trashFile.type = BeanTrashScanInfo.TrashType.LOSTDIR;
						foundFiles.add(trashFile);
						if(listener != null) {
						listener.fileFound(trashFile);
						
						}
					}
				} else {

					PathState state = cacheDetector.getPathState(subFile);
					// A subfolder counts as SD cache only under the external path and when
					// CacheCleaner marks it deletable; it is walked below either way.
					if(path.startsWith(externalPath)
							&& state!=null
							&& state.deletable) {

						BeanTrashFileInfo trashFile = new BeanTrashFileInfo(context,subFile);
						trashFile.type = BeanTrashScanInfo.TrashType.SDCACHE;
						foundFiles.add(trashFile);
						if(listener != null) {
						listener.fileFound(trashFile);
						
						}
					}
					// With recursive scanning off, or once scanning has stopped, the subfolder is
					// walked inline on this thread.
					if(!recursiveScan || !scanning) {
						scanTrashFile(subFile, strings);
						
					}
					else 
					{	
						final String[] s = strings;
						// The count rises before the task is queued and falls in finally, so
						// doInBackground cannot see zero while this subfolder is pending.
						pendingScans.incrementAndGet();
						executor.execute(new Runnable() {

							@Override
							public void run() {
								try {
									scanTrashFile(subFile,s);
								} finally {
									// Only the task that brings the count to zero wakes the
									// waiting doInBackground.
									if (pendingScans.decrementAndGet() == 0) {
										synchronized (pendingScans) {
											pendingScans.notifyAll();
										}
									}
								}

							}
						});
					}


				}
			}
		}

	}

}
