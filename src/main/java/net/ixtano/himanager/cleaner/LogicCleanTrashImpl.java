/*
 * Deletes scanned trash entries marked ready and reports each removed path to an optional
 * listener, between cleanStart and cleanCompleted. SYSTEMP entries go through the root shell and
 * others through File.delete, and SDCACHE folders are also removed recursively. After each entry,
 * its parent folder is deleted if it is left empty.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.StorageManager;

public class LogicCleanTrashImpl implements ICleanEventListener {

	Context context;
	ICleanEventListener listener;
	List trashFiles;
	RootShell cleaner;
	public LogicCleanTrashImpl (Context context,List list) {

		this.context=context;
		// The caller's list is copied, so changing it after construction does not affect the loop
		// in clean().
		trashFiles = new ArrayList();
		trashFiles.addAll(list);
		cleaner = RootShell.getInstance(context);
	}

	public LogicCleanTrashImpl (Context context,List list,ICleanEventListener ICleanEventListener) {
		this(context,list);
		listener = ICleanEventListener;

	}

	@Override
	public void clean(){
		if(listener!=null) listener.cleanStart();
		Iterator it = trashFiles.iterator();
		while(it.hasNext()) {
			BeanTrashFileInfo trashFile = (BeanTrashFileInfo) it.next();
			File file=new File(trashFile.filePath);
			boolean deleted=false;
			String path = file.getPath();
			if(trashFile.type==BeanTrashScanInfo.TrashType.SYSTEMP&&trashFile.ready)
			{
				deleted= cleaner.deleteFile(path);
				if(deleted&&listener!=null) listener.cleanning(path);
			}
			else if(trashFile.ready) {
				if(file.delete())
				{
					if(listener!=null) listener.cleanning(path);
					LogUtil.debug(this,"删除成功"+ path);
				}
			}
			// An SDCACHE entry has already been tried with File.delete above, which fails for a
			// non-empty folder; here it is reported before the recursive delete, whatever that
			// returns.
			if(trashFile.type==BeanTrashScanInfo.TrashType.SDCACHE&&trashFile.ready)
			{
				if(listener!=null) listener.cleanning(path);
				LogUtil.info("CleanTrashImpl","delete sd cache folder :" + path);
				LogUtil.info("CleanTrashImpl","delete sd cache folder :" + StorageManager.deleteRecursive(file));
			}

			// Only the direct parent is checked, even for entries that were not ready.
			if(StorageManager.isEmptyDirectory(file.getParentFile()))
				if(file.getParentFile().delete())
					if(listener!=null) listener.cleanning(file.getParentFile().getPath());
		}
		if(listener!=null) listener.cleanCompleted();
	}

	@Override
	public void cleanCompleted() {

	}

	@Override
	public void cleanStart() {

	}

	@Override
	public void cleanning(String path) {

	}
}
