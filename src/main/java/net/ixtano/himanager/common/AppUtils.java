/*
 * Static helpers around installed packages: package info, labels, icons, APK files, launcher
 * activities, install state and sizes, plus small UI helpers for fragments, the keyboard, widgets
 * and the quit prompt. Most lookups go through getPackageInfo, which yields null for unknown
 * packages instead of throwing, or through a query for MAIN activities. The instance side keeps a
 * Context for getAppInfo, postMessage and canMoveToSdCard. canMoveToSdCard combines root
 * availability, isMoveDisabled, startup receivers, app type, launcher presence and the preferred
 * storage volume into one answer. postMessage passes a package name to the application's secondary
 * background handler.
 */
package net.ixtano.himanager.common;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.ComponentInfo;
import net.ixtano.himanager.autoclean.ComponentType;
import net.ixtano.himanager.autoclean.TriggerLoader;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.AppType;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.widgets.WidgetSwitcherSeven;
import net.ixtano.himanager.ui.widgets.WidgetSwitcherSingle;

public class AppUtils {
	
	/**
	 * Set by the constructor; the instance methods getAppInfo, canMoveToSdCard and postMessage use
	 * it.
	 */
	Context context;
	Handler handler = new DialogMessageHandler(this);
	/**
	 * Static, so it is shared by every caller in the process; showQuitTips raises it and
	 * resetQuitTipCount sets it back to zero.
	 */
	private static int quitTipCount = 0;
	
	public AppUtils(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * Reports only the largest whole unit elapsed, with 30-day months and 360-day years. For
	 * example, 90000 seconds ago gives min 1500, hr 25 and day 1, so the result is "1" plus
	 * time_day. The result is empty when time is zero or negative, or when less than one second
	 * has passed, which includes times in the future.
	 */
	public static String getTimeAgo(Context context, long time){
		String siteAge = "";
		if(time > 0L) {
			long timeNow = (System.currentTimeMillis() - time) / 1000L; // count in second 
			long min = timeNow / 60; // by minute
			long hr = min / 60; // by hour
			long day = hr / 24; // by day
			int month = (int)(day / 30); // by month
			int year = month / 12; // by year
			if(year >= 1)
				siteAge = (new StringBuilder(String.valueOf(year))).append(context.getString(
						R.string.time_year)).toString();
			else
			if(month >= 1)
				siteAge = (new StringBuilder(String.valueOf(month))).append(context.getString(
						R.string.time_month)).toString();
			else
			if(day >= 1L)
				siteAge = (new StringBuilder(String.valueOf(day))).append(context.getString(
						R.string.time_day)).toString();
			else
			if(hr >= 1L)
				siteAge = (new StringBuilder(String.valueOf(hr))).append(context.getString(
						R.string.time_hour)).toString();
			else
			if(min >= 1L)
				siteAge = (new StringBuilder(String.valueOf(min))).append(context.getString(
						R.string.time_minu)).toString();
			else if(timeNow >= 1L) {
				siteAge = (new StringBuilder(String.valueOf(timeNow))).append(context.getString(
						R.string.time_sec)).toString();
		    }
		}
		
		return siteAge;
	}
	
	/**
	 * If the file does not exist, lastModified stays 0, so the epoch start is formatted in the
	 * default time zone.
	 */
	public static String getFileModifiedTime(String filePath) {
		File modifietime = new File(filePath);  
        long lastModified = 0;
        if(modifietime.exists()) {
            lastModified = modifietime.lastModified();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        return  simpleDateFormat.format(new Date(lastModified));
	}
	
	public static void resetQuitTipCount(){
		quitTipCount = 0;
	}
	
	/**
	 * Refreshes both widget providers at once by creating each provider class and calling its
	 * onUpdate directly with the widget ids currently placed for it.
	 */
	public static void updateWidgets(Context context){
		LogUtil.debug("ApnHelper", "fire updating widget...");

		Class<?>[] classes = new Class[] { WidgetSwitcherSeven.class, WidgetSwitcherSingle.class };
		// send to other widget updater
		final AppWidgetManager wm = AppWidgetManager.getInstance(context);

		for (Class<?> clz : classes) {
			try {
				AppWidgetProvider updater = (AppWidgetProvider) clz.newInstance();
				int[] ids = wm.getAppWidgetIds(new ComponentName(context, clz));
				// Providers with no placed widgets are skipped, so onUpdate never sees an empty id
				// array.
				if (ids != null && ids.length > 0) {
					updater.onUpdate(context, wm, ids);
				}
			} catch (Exception ignore) {
				// A failure for one provider, such as a failed newInstance, is logged and the loop
				// moves on to the next provider.
				LogUtil.error("ApnHelper", "update other widget error", ignore);
			}
		}
	}
	
	public static void hideKeyboard(Context context, IBinder token) {
		InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(token, 0);
	}
	
	public static void installApk(Context context, File file) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed when context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Removes whatever fragments are in containerId and shows fragment there, with no transition
	 * animation. When addToBackStack is true, pressing back undoes the replacement. commit() runs
	 * the transaction later on the main thread, not at once.
	 */
	public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
    	FragmentManager manager = activity.getSupportFragmentManager();
	    FragmentTransaction transaction = manager.beginTransaction();
	    transaction.replace(containerId, fragment);
	    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
	    if(addToBackStack) {
	    	transaction.addToBackStack(null);
	    }
	    transaction.commit();
    }
	
	/**
	 * When the pref_tips_quit preference is set, only the first call shows a short toast, and it
	 * counts that call. Later calls until resetQuitTipCount, and every call while the preference
	 * is unset, show the exit dialog. That dialog has exit, share and rate buttons and a
	 * not-prompt option keyed to pref_tips_quit. It always returns true.
	 */
	public static boolean showQuitTips(Activity activity) {
	if((new PreferenceHelper(activity)).getBoolean("pref_tips_quit", false) 
	    && quitTipCount < 1) {
		ToastUtils.showShortToast(activity, R.string.tips_quit);
		quitTipCount++;
	} else {
		DialogHelper dialog = new DialogHelper(activity);
		dialog.showCheckDialogWithExtra(activity.getString(R.string.options_exit), 
		    activity.getString(R.string.tips_quit_now), "",
		    null,
		    activity.getString(R.string.not_prompt), "pref_tips_quit",
		    false, true, activity.getString(android.R.string.ok),
		    new ExitClickListener(activity), activity.getString(R.string.options_share), 
		    new ShareClickListener(activity),
		    activity.getString(R.string.options_rate), 
		    new RateClickListener(activity));
		}
		return true;
	}
	
	/**
	 * Returns true in three cases. First, the package is found and the given applicationInfo has
	 * FLAG_EXTERNAL_STORAGE set. Second, a non-system, non-forward-locked app declares
	 * installLocation preferExternal or auto. Third, the app leaves installLocation unspecified
	 * and the system default install location is 2. Every other path returns false, including
	 * failed lookups and failed reflection.
	 */
	public static boolean isMoveDisabled(Context context, ApplicationInfo applicationInfo) {
		boolean flag = false;
		PackageInfo pkgInfo = null;
        PackageManager pm = context.getPackageManager();
        String pkgUri = applicationInfo.packageName;
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(pkgUri, 0);
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data.
            // If getApplicationInfo throws, pkgInfo stays null, so the later checks leave flag
            // false.
            pkgInfo = pm.getPackageInfo(pkgUri, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
		// True when the app is not on external storage or the package could not be found; only the
		// opposite case reaches the else branch that sets flag.
		boolean result = appInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0;
		if(result) {
			LogUtil.debug(context, "isMoveDisable not ext sdcard");
			if((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
				&& (applicationInfo.flags & 0x100000) == 0) { // FLAG_FORWARD_LOCK
		        if(pkgInfo != null) {
		        	LogUtil.debug(context, "isMoveDisable & FLAG_SYSTEM & FLAG_FORWARD_LOCK == 0");
			        try {
		            	// Read through reflection, so a missing field or a failed access falls
		            	// into the catch below and leaves flag false.
		            	int installLocation = PackageInfo.class.getField("installLocation").getInt(pkgInfo);

		                LogUtil.debug(context, "isMoveDisable installLocation:" + installLocation);

                        if (installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL 
                        		|| installLocation == PackageInfo.INSTALL_LOCATION_AUTO) {
                                flag = true;
                        } else if(installLocation == -1) { // INSTALL_LOCATION_UNSPECIFIED
            		        LogUtil.debug(context, "isMoveDisable installLocation: INSTALL_LOCATION_UNSPECIFIED");
		                	
            		        // Reaches the hidden package manager service.
            		        // ServiceManager.getService("package") returns the raw binder,
            		        // IPackageManager.Stub.asInterface wraps it, and getInstallLocation
            		        // returns the system-wide default location.
            		        Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            		        Method getService = serviceManager.getMethod("getService", String.class);
            		        Object retObject = getService.invoke(null,"package");

            		        Class<?> pmStub = null;
            		        for(Class<?> clazz : Class.forName("android.content.pm.IPackageManager").getDeclaredClasses()) {
            		            if(clazz.getSimpleName().equals("Stub")) {
            		                pmStub = clazz;
            		                break;
            		            }
            		        }
            		        if(pmStub == null){
            		            LogUtil.debug(context, "Unable to locate iPackageManager.Stub class!");
            		            // Returning here skips the default-location check, so the app
            		            // counts as not movable.
            		            return false;
            		        }
            		        retObject = pmStub.getDeclaredMethod("asInterface", Class.forName("android.os.IBinder")).invoke(null, retObject);
            		        
            		        if(retObject == null) {
            		        	LogUtil.debug(context, "service is null, can't call  install location");
            		            return false;
            		        }
            		        
            		        Method method = retObject.getClass().getMethod("getInstallLocation");
            		        int loc = (Integer) method.invoke(retObject);
            		        LogUtil.debug(context, "isMoveDisable loc: " + loc);
            		        // 2: system default location is external storage
            		        if(loc == 2) {
            		        	flag = true;
            		        }
                        }
			        } catch (Exception ignore) {
			        	ignore.printStackTrace();
			        }
		        }
		    }
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * True only when the package exists and FLAG_UPDATED_SYSTEM_APP is set, meaning a system app
	 * that has an installed update over it.
	 */
	public static boolean hasApplicationFlag(Context context, String packageName) {
		PackageInfo packageInfo = getPackageInfo(context, packageName);
		return packageInfo != null && (packageInfo.applicationInfo.flags & 
				ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}
	
	/**
	 * True only when the package is known, its sourceDir names an existing regular file, and
	 * versionCode equals version exactly; a higher or lower installed version gives false.
	 */
	public static boolean isInstalledWithVersion(Context ctx, String pkgName, int version) {
		boolean flag = false;
		PackageInfo packageInfo = getPackageInfo(ctx, pkgName);
		if(packageInfo != null && packageInfo.applicationInfo.sourceDir != null) {
			File file = new File(packageInfo.applicationInfo.sourceDir);
			if(!file.exists() || !file.isFile() || packageInfo.versionCode != version) {
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Calls a hidden size query through reflection. The sizes arrive later in dataObserver, so
	 * true only means the call was made. On API 17 and above the per-user variant gets the user id
	 * as uid / 100000; for example, uid 1010123 gives user 10. A null name or any reflection
	 * failure returns false.
	 */
	public static boolean querySizeInfo(Context context, String aString,
			IPackageStatsObserver dataObserver) {
		// call the PackageManager.getPackageSizeInfo with reflection api
		LogUtil.debug(context, "queryPackageSize" + aString);
		boolean result = true;
		if(aString != null) {
			PackageManager pm = context.getPackageManager();
			try {
				if(HiManagerApplication.isJellyBeanMr1) {
	                Method method = pm.getClass().getDeclaredMethod("getPackageSizeInfoAsUser", String.class,
							int.class, IPackageStatsObserver.class);
					method.invoke(pm, aString, android.os.Process.myUid() / 100000, dataObserver);
				} else {
					Method method = pm.getClass().getDeclaredMethod("getPackageSizeInfo", String.class,
							IPackageStatsObserver.class);
					method.invoke(pm, aString, dataObserver);
				}
			} catch (Exception ex) {
				LogUtil.error(context, ex.toString());
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
	
	public static boolean hasStartupReceiver(Context context, AppEntry entry) {
		boolean flag = false;
		// TriggerLoader lists the receiver actions the package declares.
		List componentList = TriggerLoader.loadReceiverActions(context, entry.packageName);
		Iterator iterator = componentList.iterator();
		do {
			if(!iterator.hasNext()) {
				break;
			}
			ComponentInfo componentInfo = (ComponentInfo)iterator.next();
			// The loop stops at the first BOOT_COMPLETED or WIDGET receiver; an empty list leaves
			// flag false.
			if(componentInfo.type == ComponentType.BOOT_COMPLETED
					|| componentInfo.type == ComponentType.WIDGET) {
				flag = true;
				break;
			}
		} while(true);
		return flag;
	}
	
    /**
     * Queries every launcher activity on the device and returns the first one in packageName. The
     * result is null for an empty or null name, or when no launcher activity matches.
     */
    public static ResolveInfo findLauncherActivity(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                if (packageName.equals(info.activityInfo.packageName)) {
                    return info;
                }
            }
        }
        return null;
    }
    
    /**
     * Does the same search as findLauncherActivity, with the same null results.
     */
    public static ResolveInfo findLauncherActivityByPackage(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                if (packageName.equals(info.activityInfo.packageName)) {
                    return info;
                }
            }
        }
        return null;
    }

	/**
	 * Unlike replaceFragment, this stacks fragment on top of whatever the container already holds
	 * instead of removing it.
	 */
	public static void addFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
		FragmentManager manager = activity.getSupportFragmentManager();
	    FragmentTransaction transaction = manager.beginTransaction();
	    transaction.add(containerId, fragment);
	    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
	    if(addToBackStack) {
	    	transaction.addToBackStack(null);
	    }
	    transaction.commit();
    }

    public static boolean shouldSkipUpdate(Context context) {
		return false;
	}
    
    /**
	 * 是否是HiManger的自身组件
	 * @param pkgName
	 * @return
	 */
	public static boolean isHiManagerPackage(String pkgName){
		// This is a plain prefix test, and a null pkgName throws NullPointerException.
		return pkgName.startsWith("net.ixtano.");
	}
    
    /**
     * Builds one AppInfo per installed package and loads each label and icon right away, so the
     * cost grows with the number of packages. versionName is filled with the APK file's
     * modified-time text, not with a version string.
     */
    public static List getInstalledAppItems(Context context){
		ArrayList mAppItems = new ArrayList();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		Set names = new HashSet();
		for (PackageInfo installedPackage : packages) {
			AppInfo appItem = new AppInfo();
			String packageName = installedPackage.packageName;
			appItem.appInfo = installedPackage.applicationInfo;
			appItem.label = installedPackage.applicationInfo.loadLabel(pm).toString();
			appItem.icon = installedPackage.applicationInfo.loadIcon(pm);
			appItem.packageName = packageName;
			appItem.versionName = AppUtils.getFileModifiedTime(installedPackage.applicationInfo.sourceDir);
			// If a package name appears twice, only its first entry is kept.
			if (!names.contains(packageName)){
				mAppItems.add(appItem);
				names.add(packageName);
			}
		}
		return mAppItems;
	}
    
    /**
	 * 获得有Launcher的所有应用
	 * @param ctx
	 * @return 
	 */
	public static HashSet getLauncherPackageNames(Context ctx) {
		// Being a set, it keeps a package that has several launcher activities only once.
		HashSet memos = new HashSet();
		Intent it = new Intent("android.intent.action.MAIN");
		it.addCategory("android.intent.category.LAUNCHER");
		List<ResolveInfo> resolveInfoList = ctx.getPackageManager().queryIntentActivities(it, 0);
		for (ResolveInfo info : resolveInfoList) {
			String pkgName = info.activityInfo.packageName;
			memos.add(pkgName);
		}
		return memos;
	}
    
    /**
	 * 检查指定app是否已经被禁用
	 * @param ctx
	 * @param pkgName
	 * @return
	 */
	public static boolean isDisabledApp(Context ctx, String pkgName) {
		boolean isDisabled = false;
		try {
			if (isPackageInstalled(ctx, pkgName)) {
				// Only COMPONENT_ENABLED_STATE_DISABLED counts. Default, enabled and user-disabled
				// states all give false, and so does a package that isPackageInstalled rejects.
				isDisabled = ctx.getPackageManager().getApplicationEnabledSetting(pkgName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDisabled;
	}
	
	/**
	 * 获取有MAIN入口的包名列表
	 * @param ctx
	 * @return
	 */
	public static List getLauncherPackageList(Context ctx) {
		List list = new ArrayList();
		// No category is added, so every MAIN activity is matched, not just launcher ones. A
		// package with several such activities appears once for each.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		PackageManager pm = ctx.getPackageManager();
		List apps = pm.queryIntentActivities(intent, 0);
		for (int i = 0; i < apps.size(); i++) {
			ResolveInfo info = (ResolveInfo)apps.get(i);
			if (info == null) {
				continue;
			}
			list.add(info.activityInfo.packageName);
		}
		return list;
	}

	/**
	 * Requires both a package manager record and an existing regular file at sourceDir. A known
	 * package whose APK file is gone counts as not installed.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean flag = false;
		PackageInfo packageInfo = getPackageInfo(context, packageName);
		if(packageInfo != null) {
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			if(applicationInfo.sourceDir != null) {
				File file = new File(applicationInfo.sourceDir);
				flag = file.exists() && file.isFile();
			}
		}
		return flag;
	}

	/**
	 * Flags 0 return only the basic package fields. An unknown name gives null instead of an
	 * exception, and the callers above rely on that null.
	 */
	public static PackageInfo getPackageInfo(Context ctx, String pkgUri) {
		PackageManager pm = ctx.getPackageManager();
		PackageInfo appInfo = null;
		try {
			appInfo = pm.getPackageInfo(pkgUri, 0);
		} catch (NameNotFoundException e) {
			// just do nothing
		}
		return appInfo;
	}

	/**
	 * 获取用户应用列表
	 * @param ctx
	 */
	public static List getUserApps(Context ctx) {
		List usrAppItems = new ArrayList();
		PackageManager pm = ctx.getPackageManager();
		// The launcher set is built once before the loop, so each system app is checked with a
		// single set lookup.
		HashSet homePkgNames = getLauncherPackageNames(ctx);
		List items = getInstalledAppItems(ctx);
		if(items != null){
			Iterator apps = items.iterator();
			// The checks run in order and stop at the first match: non-system apps, then disabled
			// system apps, then system apps with a launcher entry. So each item is added at most
			// once.
			while(apps.hasNext()){
				AppInfo appItem = (AppInfo)apps.next();
				String packageName = appItem.packageName;
				// 非系统应用
				if(appItem.appInfo!= null && (appItem.appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
					usrAppItems.add(appItem);
					continue;
				}
				// 在系统中已经被禁用的应用
				boolean isDisabled = pm.getApplicationEnabledSetting(packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
				if(isDisabled) {
					usrAppItems.add(appItem);
					continue;
				}
				// 有启动入口的应用
				if(homePkgNames.contains(packageName)) {
					usrAppItems.add(appItem);
				}
			}
		}
		return usrAppItems;
	}
	
	/**
	 * Never returns null. When the lookup fails it returns a File with an empty path, so callers
	 * should check exists() before using it.
	 */
	public static File getApkFile(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo applicationInfo = null;
		File file = null;
		try {
			applicationInfo = pm.getApplicationInfo(packageName, 0);
			file = new File(applicationInfo.sourceDir);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(file == null) {
			file = new File("");
		}
		return file;

	}
	
	/**
	 * Returns null when the package is unknown.
	 */
	public static Drawable getAppIcon(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		Drawable drawable = null;
		try {
			drawable = pm.getApplicationIcon(packageName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	/**
	 * Returns an empty string when the package is unknown.
	 */
	public static String getAppLabel(Context ctx, String pkgUri) {
		String appName = "";
		PackageManager pm = ctx.getPackageManager();
		try {
			 appName = pm.getApplicationLabel(pm
					 .getApplicationInfo(pkgUri, 0)).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	public void postMessage(final String packageName) {
    	// The cast requires the context's application to be HiManagerApplication;
    	// getBackgroundHandler creates the worker thread on first use.
    	HiManagerApplication application = (HiManagerApplication)context.getApplicationContext();
    	// LoadItemsRunnable receives this instance and packageName and runs on the worker thread,
    	// not the main thread.
    	application.getBackgroundHandler().getSecondaryHandler().post(new LoadItemsRunnable(this, packageName));
	}
	
	/**
	 * Returns null for a package that is not installed; otherwise it builds the entry and loads
	 * its label before returning.
	 */
	public AppEntry getAppInfo(String packageName) {
		PackageInfo packageInfo = getPackageInfo(context, packageName);
		AppEntry appEntry = null;
		if(packageInfo != null) {
			appEntry = new AppEntry(context, packageInfo);
		    appEntry.loadLabel(context);
		}
		return appEntry;
	}

    /**
     * Needs an installed package; otherwise the result is false. It is then false if any of these
     * holds: no root while mabe is true, a boot or widget receiver, a non-USER type, ASEC install,
     * no launcher activity, a preferred volume other than EXT_SDCARD, or the manufacturer flag.
     * For example, with no root and isMoveDisabled false, mabe is true and the result is false.
     */
    boolean canMoveToSdCard(String packageName) {
    	boolean result = true;
    	PackageInfo packageInfo = getPackageInfo(context, packageName);
    	AppEntry appEntry = getAppInfo(packageName);
    	if(appEntry != null) {
		    ResolveInfo info = findLauncherActivity(context,packageName);
		    boolean hasLauncher = info != null ? true : false;
		    VolumeType volType = StorageManager.getInstance().getPreferredSdcard();
		    boolean sdcardPresent = volType != null && volType == VolumeType.EXT_SDCARD;
		    boolean rootPermit = RootShell.getInstance(context).isRootAvailable();
		    // Without root, mabe equals !isMoveDisabled; with root it is always true, and the
		    // first term of the test below drops out.
		    boolean mabe = rootPermit || !isMoveDisabled(context, packageInfo.applicationInfo);
		    result = (!rootPermit && mabe || hasStartupReceiver(context, appEntry) || appEntry.type != AppType.USER || appEntry.isAsec() || (!hasLauncher || !sdcardPresent) || HiManagerApplication.isXiaomi) ? false : true;
    	} else {
    		result = false;
    	}
	    return result;
    }
    
}
