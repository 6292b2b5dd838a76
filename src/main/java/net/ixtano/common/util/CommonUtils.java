/*
 * Static helpers used across the app. They read manifest meta-data, version and channel values;
 * create directory chains; decide whether an ad type such as "adwall" is hidden; show the root and
 * feedback screens; log exceptions; and end the process when it is idle. getMetaData is the base
 * of several others: loadTestMode, getAppKey, getUmengChannel and isHiddenForType all read through
 * it. It returns null on a failed lookup, and each caller handles that in its own way.
 */
package net.ixtano.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.umeng.a.a_2;
import com.umeng.fb.b_2;

import net.ixtano.common.StringIds;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 通用工具类
 */
public class CommonUtils {
	/**
	 * 测试模式标志
	 */
	public static boolean testMode = false;
	
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 获取系统版本SDK号
	 * @return 获取失败则为-1
	 */
	public static int getSdkVersion() {
		// Falls back to -1 only if reading SDK_INT throws.
		int sdk = -1;
		try {
			sdk = android.os.Build.VERSION.SDK_INT;
		} catch (Exception e) { }
		
		return sdk;
	}

	/**
	 * 获取AndroidManifest中的meta-data配置
	 * 
	 * @return 获取失败则为null
	 */
	public static Object getMetaData(Context context, String key) {
		Object data = null;
		
		try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; that case lands in the
            // NullPointerException branch and returns null.
            data = ai.metaData.getSerializable(key);
        } catch (PackageManager.NameNotFoundException e) {
        	LogUtil.error("CommonUtil", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
        	LogUtil.error("CommonUtil", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        
        return data;
	}
	
	/**
	 * 显示Root对话框
	 */
	public static void showRootDialog(Activity activity) {
		// A null listener leaves the cancel button to simply dismiss the dialog.
		showRootDialogWithListener(activity, null);
	}
	
	/**
	 * 覆盖转场动画，兼容API级别小于5的设备
	 */
	public static void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
		// Only API level 5 and above are tried. The method is looked up by reflection, and each of
		// the listed failures is printed and ignored, which leaves the default transition.
		if (CommonUtils.getSdkVersion() > 4) {
			try {
				Method method = Activity.class.getMethod("overridePendingTransition", new Class[] {
						Integer.TYPE, Integer.TYPE });

				method.invoke(activity, enterAnim, exitAnim);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 显示Root对话框，带OnClickListener参数
	 * @param listener 取消按钮的监听器
	 */
	public static void showRootDialogWithListener(Activity activity, OnClickListener listener) {
		// The positive button starts the download through RootDownloadListener; only the cancel
		// button uses the caller's listener.
		OnClickListener downloadListener = new RootDownloadListener(activity);
		
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(StringIds.kindly_remind);
		alert.setMessage(StringIds.root_tips);
		alert.setPositiveButton(StringIds.root_download, downloadListener);
		alert.setNegativeButton(android.R.string.cancel, listener);

		alert.show();
	}
	
	/**
	 * 显示Umeng反馈界面
	 * @param ext 扩展属性
	 */
	public static void showFeedback(Activity activity, Map ext) {
        // The FeedbackListener is registered first, and then b_2.a is called with the activity.
        b_2.a(new FeedbackListener(ext));
        b_2.a(activity);
	}
	
	/**
	 * 加载并设置当前模式
	 */
	public static void loadTestMode(Context context) {
		Object value = getMetaData(context, "IXTANO_TEST_MODE");
		// Without the IXTANO_TEST_MODE meta-data, testMode keeps its current value. A value that
		// is present must be a Boolean for this cast.
		if (value != null) {
			testMode = (Boolean) value;
		}
	}
	
	/**
	 * Umeng记录异常
	 */
	public static void logException(Context context, String appKey, Throwable throwable) {
		StringBuilder log = new StringBuilder();
		
		// Builds the line "D:<appKey>", then lines for the exception class, its message and each
		// stack frame. A null throwable leaves only the first line. The text is then passed to
		// a_2.a.
		log.append("D:").append(appKey).append("\n");
		
		if (throwable != null) {
			log.append("exception:").append(throwable.getClass().getName()).append("\n");
			log.append("message:").append(throwable.getMessage()).append("\n");
			
			StackTraceElement[] traces = throwable.getStackTrace();
			if (traces != null && traces.length > 0) {
				log.append("trace:").append("\n");
				for (StackTraceElement trace : traces) {
					log.append(trace.toString()).append("\n");
				}
			}
		}
		
		a_2.a(context, log.toString());
	}

	/**
	 * 如果进程处于空闲状态则杀死
	 * @param context 上下文
	 * @param widgetProviders 小部件图标数组
	 */
	public static void killIfIdle(Context context, Class[] widgetProviders) {
		LogUtil.debug(context.getPackageName(), "killSelfIfIDLE");
		
		boolean canKill = true;
		AppWidgetManager wm;
        // Looks at no more than 100 running services and 100 running tasks.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // a service & activity is running
        List<RunningServiceInfo> sericeInfoList = am.getRunningServices(100);
        List<RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
        
        // Any running service of this package keeps the process alive.
        for (RunningServiceInfo info : sericeInfoList) {
        	if (info.service.getPackageName().equalsIgnoreCase(context.getPackageName())) {
        		canKill = false;
        		break;
        	}
        }

        // a task is running
        for (RunningTaskInfo info : taskInfoList) {
            // A task whose top activity is in this package and has running activities also keeps
            // it alive.
            if (info.topActivity.getPackageName().equalsIgnoreCase(context.getPackageName()) 
            		&& info.numRunning > 0) {
            	LogUtil.debug(context.getPackageName(), "killSelfIfIDLE can't kill self, reason:has running activity");
            	canKill = false;
            	break;
            }
        }
        
        //检查小部件是否工作
        int[] ids;
        // Any provider class with at least one placed widget id keeps the process alive. An
        // exception while asking leaves canKill as it was.
        if (widgetProviders != null && widgetProviders.length > 0) {
	        try {
				wm = AppWidgetManager.getInstance(context);
				for (Class c : widgetProviders) {
			        ids = wm.getAppWidgetIds(new ComponentName(context, c));
			        if (ids != null && ids.length > 0) {
			            canKill = false;
			        }
				}
	        } catch (Exception ignore) {
	        }
        }
        
        if (canKill) {
            Process.killProcess(Process.myPid());
        }
	}
	
	/**
	 * 空闲时杀死自己
	 * @param context 上下文
	 */
	public static void killSelfIfIdle(Context context) {
		killIfIdle(context, null);
	}

	/**
	 * 创建外部目录
	 * @param path 相对于外部存储的路径
	 */
	public static boolean createExternalDirectory(String path) {
		boolean isExists = false;
		
		File sdcardDir = Environment.getExternalStorageDirectory();
		// The path is joined onto the external storage root, so "app/data" becomes
		// <root>/app/data.
		path = sdcardDir + "/" + path;
		isExists = makeDirectories(path);
		
		return isExists;
	}
	
	public static int getVersionCode(Context context) {
		int version = 0;

		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
		}

		return version;
	}
	
	/**
	 * 对应类型的广告是否需要隐藏
	 * @param type 广告类型
	 * @return true则隐藏广告，false则显示
	 */
	private static boolean isHiddenForType(Context context, String type) {
		PreferenceHelper prefs = new PreferenceHelper(context);
		String umengChannel = getUmengChannel(context);

		//检查本地设置
		Object value = CommonUtils.getMetaData(context, "HIDDEN_FIRST_TIMES");
		if (value != null) {
			String params = value.toString();
			if (!params.trim().equals("")) {
				String[] groups = params.split(";");
				for (String g : groups) {
					LogUtil.debug("TEST", "local line:" + g + " in " + params);
					String[] info = g.split(":");
					// Each local group is read as channel:type:limit, and the use count for the
					// type is stored under count_<type>.
					String countKey = "count_" + info[1];

					// Worked case: with "ch1:adwall:3" on channel ch1, the first three calls see
					// counts 0, 1 and 2, increment them and return true. The fourth call sees 3,
					// which is not below 3, and falls through.
					if (umengChannel.equals(info[0])
							&& type.equals(info[1]) 
							&& prefs.getInt(countKey, 0) < Integer.parseInt(info[2])) {
						// A limit of 9999 hides every time without counting, so the stored count
						// stays where it is.
						if (Integer.parseInt(info[2]) != 9999) {
						    prefs.setInt(countKey, prefs.getInt(countKey, 0) + 1);
							LogUtil.debug("TEST", "type:" + type + ",count:" + info[2]);
							LogUtil.debug("TEST", "local isToHide:true");
						}
						return true;
					}
				}
			}
		}
		
		//检查云端设置, 优先级低于本地设置
		 String str = a_2.b(context, "ad_hidden");
		
		 // Remote rules come from a_2.b for "ad_hidden" and are checked only when no local rule
		 // matched.
		 if (str != null && !str.trim().equals("")) {
			 String[] groups = str.split(";");
			 if (groups != null && groups.length > 0) {
				 for (String g : groups) {
					 LogUtil.debug("TEST", "remote line:" + g + " in " + str);

					 String[] args = g.split(":");
					 LogUtil.debug("TEST", "umengChannel:" + umengChannel + ",type:" + type + ",getAppVersionCode(ctx):" + getVersionCode(context));

					 // A remote group must have exactly three fields, channel:type:versionCode,
					 // and hides only when the version code equals this build's. Groups with any
					 // other field count are skipped.
					 if (args != null && args.length == 3 && umengChannel.equals(args[0]) && type.equals(args[1]) && getVersionCode(context) == Integer.parseInt(args[2])) {
							LogUtil.debug("TEST", "local isToHide:true");
							return true;
					 }
				 }
			 }
		 }
		 
		 LogUtil.debug("TEST", "isToHide:false");
		 return false;
	}
	
	/**
	 * 创建目录
	 * 
	 * @param path Ex: /mnt/sdcard/hello/world
	 */
	public static boolean makeDirectories(String path) {
		boolean isExists = false;
		
		// Paths outside external storage are always tried. Paths under it are tried only when the
		// storage is mounted; otherwise false is returned.
		if (!path.startsWith(Environment.getExternalStorageDirectory() + "")
				|| Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			
			String[] dirs = path.split("/");
			StringBuilder dirPath = new StringBuilder();
			// Rebuilds the path one segment at a time from the root, so "/mnt/sdcard/hello" yields
			// /mnt, /mnt/sdcard and /mnt/sdcard/hello. Empty segments from leading or doubled
			// slashes are skipped, and a relative path is treated as rooted at /.
			for (String dir : dirs) {
				if (dir != null && !dir.trim().equals("")) {
					dirPath.append("/").append(dir);
					File f = new File(dirPath.toString());
					
					if (!f.exists()) {
						LogUtil.debug("CommonUtil", "making dir:" + dirPath.toString());
						if (!f.mkdir()) {
							// The first segment that mkdir cannot create ends the call with false;
							// directories made before it stay.
							return isExists;
						}
					}
				}
			}
			
			isExists = true;
		}
		
		return isExists;
	}
	
	public static String getVersionName(Context context) {
		String version = null;

		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
		}

		return version;
	}

	/**
	 * 是否隐藏广告墙
	 */
	public static boolean isAdwallHidden(Context context) {
		return isHiddenForType(context, "adwall");
	}
	
	public static String getDeviceId2(Context context) {
		String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		return deviceId;
	}
	
	/**
	 * 获取AppKey，去掉开头的"id"前缀
	 * @return AppKey
	 */
	public static String getAppKey(Context context) {
		// The IXTANO_APPKEY meta-data must be present, because getMetaData's result is used
		// directly. A leading "id" in any letter case is cut, so "ID1234" becomes "1234".
		String key = getMetaData(context, "IXTANO_APPKEY").toString();
		if (key.toLowerCase().startsWith("id")) {
			key = key.substring(2);
		}
		
		return key;
	}
	
	/**
	 * 获取Umeng渠道标识
	 * @return 渠道标识或者空字符串
	 */
	public static String getUmengChannel(Context context) {
		Object umengChannel = CommonUtils.getMetaData(context, "UMENG_CHANNEL");
		// Returning "" instead of null lets isHiddenForType compare channels with equals.
		if (umengChannel == null) {
			umengChannel = "";
		}
		
		return umengChannel.toString();
	}

}
