/*
 * Looks up, in a bundled SQLite database, the external-storage paths that hold cache files for a
 * package, and schedules a delayed prompt to clean the ones that exist. All state is static and
 * shared. The constructor opens the database and resets cleanExtras. scheduleCleanDialog fills
 * cleanExtras and posts notifyTask to handler, and CleanNotifyTask and CleanResultHandler then
 * read cleanExtras and context to build the dialog. A separate path-to-PathState table is loaded
 * on the first getPathState call and reused while it is non-empty. db stays null until the
 * constructor has run.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.provider.AssetsDatabaseManager;

public class CacheCleaner {
	
	/**
	 * Static, so the context of the most recently constructed instance is the one the handler
	 * classes use.
	 */
	static Context context;
	/**
	 * 路径状态:标签及是否可删除.
	 */
	public static Map<String, PathState> pathStates = new HashMap<String, PathState>(); 
	private static SQLiteDatabase db;
	/**
	 * Launcher package names; any cache path owned by one of them is marked non-deletable.
	 */
	private static List whitelist;
	private static Runnable notifyTask = new CleanNotifyTask();
	static Bundle cleanExtras;
	
	/**
	 * Each new instance replaces context, db and cleanExtras for every instance, so a
	 * still-pending notifyTask reads a fresh, empty Bundle.
	 */
	public CacheCleaner(Context context){
		this.context = context;
		AssetsDatabaseManager.init(context);
		db = AssetsDatabaseManager.getInstance().openDatabase("sdcache.db");
		cleanExtras = new Bundle();
	}
	
	/**
	 * 根据包名查询其相关的可删除品的路径.
	 * @param packname
	 * @return
	 */
	private ArrayList queryCachePaths(String packname){
		ArrayList<String> pathList = new ArrayList<String>();
		Cursor c = null;
		// An unknown package gives -1, which is still used as the pkgid filter. The paths returned
		// are relative to the external storage root, and any query failure is logged and yields an
		// empty list.
		int pkgid = queryPackageId(packname);
		try{
			String[] columns = new String[]{"path"};
			String where = "pkgid="+pkgid;
			c = db.query("cache_path", columns, where, null, null, null, null);
			if(c!=null && c.getCount()>0){
				while(c.moveToNext()){
					String path = c.getString(c.getColumnIndexOrThrow("path"));
					pathList.add(path);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c!=null) c.close();
		}
		return pathList;
	}
	
	/**
	 * 根据应用程序包名查询程序名称.
	 * @param packname
	 * @return
	 */
	static String queryPackageLabel(String packname){
		Cursor c = null;
		try{
			c = db.query("cache_pkgs", null, "pkgname=?", new String[]{packname}, null, null, null);
			if(c!=null && c.moveToFirst()){
				return c.getString(c.getColumnIndexOrThrow("pkglable"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c!=null) c.close();
		}
		// Returns the empty string when the package has no row or the query throws, so the dialog
		// text then starts with the prefix string.
		return "";
	}
	
	/**
	 * 根据包名查询当前应用的相关程序id.
	 * @param packname
	 * @return
	 */
	private int queryPackageId(String packname){
		Cursor c = null;
		try{
			c = db.query("cache_pkgs", null, "pkgname=?", new String[]{packname}, null, null, null);
			if(c!=null && c.moveToFirst()){
				// Takes the first column of the matching row as the id; -1 means no row matched or
				// the query failed.
				return c.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally{
			if(c!=null)c.close();
		}
		return -1;
	}
	/**
	 * 获取路径与标签即状态的映射表.
	 * 若该表不为空则直接返回，否则从数据库中加载.
	 * @return
	 */
	private Map getPathStates(){
		// An empty table is reloaded, so a load that finds no rows is repeated on every call.
		if(pathStates!=null && !pathStates.isEmpty()) {
			return pathStates;
		}else{
			loadPathStates();
		}
		return pathStates;
	}
	
	private void loadPathStates(){
		Cursor c = null;
		try{
			// Each joined row pairs one path with one owning package, so a path shared by several
			// packages arrives in several rows and is folded into one PathState.
			c = db.rawQuery("select cache_path.path, cache_pkgs.pkgname,cache_pkgs.pkglable from " +
					"cache_path inner join cache_pkgs on cache_path.pkgid = cache_pkgs.id", null);
			String path,pkgname,pkglabel;
			if(c!=null){
				while(c.moveToNext()){
					path = c.getString(0);
					pkgname = c.getString(1);
					pkglabel = c.getString(2);
					// Once any owner is a launcher package the path stays non-deletable, because
					// later rows never set deletable back to true. Otherwise a new label is
					// prepended, e.g. labels "A" plus row label "B" gives "B,A". The duplicate
					// check is a substring test on the joined string.
					if(pathStates.containsKey(path)){
						PathState ps = pathStates.get(path);
						if(getWhitelist().contains(pkgname)){
							ps.deletable = false;
						}else if(!ps.labels.contains(pkglabel)){
							ps.labels = pkglabel + ","+ps.labels;
						}else continue;
						pathStates.put(path, ps);
					}else{
						PathState ps = new PathState(this);
						ps.labels = pkglabel;
						if(getWhitelist().contains(pkgname)){
							ps.deletable = false;
						}else{
							ps.deletable = true;
						}
						pathStates.put(path, ps);
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally{
			if(c!=null)c.close();
		}
	}
	private List getWhitelist(){
		// An empty list is treated like null and fetched again on each call.
		if(whitelist==null || whitelist.isEmpty()){
			whitelist = AppUtils.getLauncherPackageList(context);
		}
		return whitelist;
	}
	
	public PathState getPathState(File file){
		// Turns an absolute path into the relative key used in cache_path, e.g. root /mnt/sdcard
		// and file /mnt/sdcard/x/cache give /x/cache. A path not in the table yields null.
		String path = file.getPath().replace(StorageManager.getInstance().getExternalStoragePath(), "");
		return (PathState) getPathStates().get(path);
	}
	
	public void cancelNotify(){
		if(handler!=null)
			handler.removeCallbacks(notifyTask);
	}
	
	public void scheduleCleanDialog(String packname){
		ArrayList suggestPaths = queryCachePaths(packname);
		ArrayList<String> paths = new ArrayList<String>();
		long totalSize = 0;
		int fileCnt = 0;
		if(!suggestPaths.isEmpty()){
			Iterator pathIter = suggestPaths.iterator();
			while(pathIter.hasNext()){
				String cpath = (String) pathIter.next();
				// Database paths are relative, so the storage root is prepended. Paths that do not
				// exist are skipped and add nothing to the size or count.
				String truePath = StorageManager.getInstance().getExternalStoragePath()+cpath;
				File file = new File(truePath);
				if(file.exists()){
					totalSize += StorageManager.getInstance().getDirectorySize(file);
					paths.add(truePath);
					fileCnt++;
				}
			}
		}
		// Nothing is posted when no suggested path exists. Because the extras are shared, a second
		// call within the 5000 ms delay overwrites them, and every posted task shows the later
		// package.
		if(fileCnt>0){
			cleanExtras.putString("packname", packname);
			cleanExtras.putLong("size", totalSize);
			cleanExtras.putStringArrayList("paths", paths);
			handler.postDelayed(notifyTask, 5000);
		}
	}
	/**
	 * Created during class initialization, after notifyTask, and bound to the looper of the thread
	 * that first initializes CacheCleaner.
	 */
	static Handler handler = new CleanResultHandler();
	
}
