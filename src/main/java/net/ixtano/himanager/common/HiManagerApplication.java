/*
 * Holds state for the whole process, shared between screens. This covers string arrays for cache
 * types, sort orders and clean types, per-package move checkbox states, and a set of entries for
 * each clean type. It also keeps the current app list and a traffic query command. onCreate loads
 * the arrays and seeds empty sets under three clean-type keys, which addCleanItem fills.
 * getBackgroundHandler lazily builds a pair of handlers, one on the main looper and one on a
 * worker thread, that other classes post work to.
 */
package net.ixtano.himanager.common;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixtano.himanager.R;
import net.ixtano.himanager.net.LogicSmsQueryTraffic;
import net.ixtano.himanager.softmng.AppEntry;

public class HiManagerApplication extends Application {
	
	/**
	 * querySizeInfo uses this to choose the per-user size query.
	 */
	public static final boolean isJellyBeanMr1 = Build.VERSION.SDK_INT >= 17;
    public static final boolean isJellyBean = Build.VERSION.SDK_INT >= 16;
    public static final boolean isXiaomi = Build.MANUFACTURER.contains("Xiaomi");
    // From API 17 the animation scales are global settings that an app cannot write.
    public static final boolean animationScaleUnsupported = isJellyBeanMr1;
    
    public static CharSequence[] cacheTypeNames;
    public static CharSequence[] appSortNames;
    public static CharSequence[] cleanTypeNames;
    
	/**
	 * Keys are package names and values are Booleans. A package with no entry reads as unchecked
	 * in isMoveChecked.
	 */
	public HashMap moveStates = new HashMap();
	public Map cleanTypeSets = new HashMap();
	public DualHandler backgroundHandler;
	public List appList;
	public LogicSmsQueryTraffic.QueryCmd queryCmd;
	
	public Set getCleanTypeSet(String type){ 
		return (Set)cleanTypeSets.get(type);
	}
	
	public LogicSmsQueryTraffic.QueryCmd getQueryCmd() {
		return queryCmd;	}
	
	@SuppressWarnings("unchecked")
	public void setAppList(List list){
		// The first call creates the list. Later calls clear and refill that same list object, so
		// anyone holding a reference to appList sees the new contents.
		if(appList == null) {
			appList = new ArrayList(list);
		}
        appList.clear();
        appList.addAll(list);
	}

	public void setQueryCmd(LogicSmsQueryTraffic.QueryCmd cmd) {
		queryCmd = cmd;
	}
	
	@SuppressWarnings("unchecked")
	public void setMoveState(AppEntry aentry, boolean flag){
		moveStates.put(aentry.packageName, flag);
	}
	
	@SuppressWarnings("unchecked")
	public boolean addCleanItem(String type, AppEntry aEntry) {
		// Duplicates within one type are rejected by the set, using AppEntry equality; an unknown
		// type gets a new set holding aEntry.
		Set temp = getCleanTypeSet(type);
		if(temp != null) {
		    return temp.add(aEntry);
		} else {
			Set set = new HashSet();
			set.add(aEntry);
			return cleanTypeSets.put(type, set) != null;
		}
	}
	
	public boolean isMoveChecked(AppEntry aEntry) {
		boolean flag = false;
		if(moveStates.get(aEntry.packageName) != null) {
			flag = (Boolean)moveStates.get(aEntry.packageName);
		}
		return flag;
	}
	
	/**
	 * Created lazily and kept for the life of the process: the secondary handler runs on a
	 * dedicated HandlerThread, the primary on the main looper.
	 */
	public DualHandler getBackgroundHandler(){
		if(backgroundHandler == null) {
		    HandlerThread thread = new HandlerThread("Handler from HiManagerMain");
		    thread.start();
		    Handler handler = new Handler(thread.getLooper());
		    Handler handler1 = new Handler(Looper.getMainLooper());
		    backgroundHandler = new DualHandler(handler1, handler);
		}
		return backgroundHandler;
	}

	
	/**
	 * Searches appList linearly and ignores case. Returns null when the list is unset, empty or
	 * has no match.
	 */
	public AppEntry findAppByPackage(String s) {
		if(appList != null && !appList.isEmpty()) {
			Iterator iterator = appList.iterator();
			do {
				if(!iterator.hasNext()) {
					break;
				}
				AppEntry appEntry = (AppEntry)iterator.next();
				if(appEntry.packageName.equalsIgnoreCase(s)) {
					return appEntry;
				}
			} while(true);
		}
		return null;
	}
	
	public void onCreate() {
		cacheTypeNames = getResources().getTextArray(R.array.cache_type_list);
		appSortNames = getResources().getTextArray(R.array.app_sort_list);
		cleanTypeNames = getResources().getTextArray(R.array.clean_type_list);
		if(cleanTypeSets == null) {
            cleanTypeSets = new HashMap();
        }
        // Replaces any sets already stored under these three keys with fresh empty ones.
        cleanTypeSets.put("clean_type_apps", new HashSet());
        cleanTypeSets.put("clean_type_cache", new HashSet());
        cleanTypeSets.put("clean_type_files", new HashSet());
	}
	
	public void onTerminate(){
		super.onTerminate();
		cleanTypeSets = null;
	}
	
}
