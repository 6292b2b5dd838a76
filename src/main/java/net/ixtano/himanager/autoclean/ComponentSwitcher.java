/*
 * Gathers device and process information and switches apps and components on or off. Static
 * helpers read /proc and /sys files and ActivityManager for memory and CPU figures. Other static
 * helpers drive the root shell or a ShellPool to kill processes and to enable or disable packages
 * and components. A lazily created singleton caches, when it is built, the installed packages that
 * have a launch intent. getRunningProcesses and getLaunchableProcesses use that cache to classify
 * running processes, and getCleanableProcesses filters getRunningProcesses by the high-mode and
 * whitelist preferences.
 */
package net.ixtano.himanager.autoclean;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixtano.common.root.ChangeResult;
import net.ixtano.common.root.RootShell;
import net.ixtano.common.root.ShellPool;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.ComponentHelper;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;

/**
 * 资源和组件的变换器
 */
public class ComponentSwitcher {

	private Context context;
	private ActivityManager activityManager;
	private PackageManager packageManager;
	private static ComponentSwitcher instance;
	private static RootShell rootShell;

	/**
	 * Maps package name to PackageInfo for each installed package with a launch intent; it is
	 * filled once in the constructor, so packages installed later are missing from it.
	 */
	private Map launchablePackages;

	private ComponentSwitcher(Context context) {
		this.context = context;

		packageManager = context.getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		launchablePackages = new HashMap();

		for (PackageInfo packageInfo : packages) {
			Intent intent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
			if (intent != null)
				launchablePackages.put(packageInfo.packageName, packageInfo);
		}

		activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/**
	 * CPU最大频率读取结果的缓存
	 */
	private static String cpuMaxFreqOutput = "";
	static boolean isFroyoOrLater = CommonUtils.getSdkVersion()>=8;

	@SuppressWarnings("deprecation")
	public static long getTotalMemory()
	{
		FileReader freader;
		long size = 0;
		try {
			freader = new FileReader("/proc/meminfo");
			BufferedReader bufferedReader = new BufferedReader(freader, 8 * 1024);

			// Only the first line is read; /proc/meminfo begins with the MemTotal line, e.g.
			// "MemTotal: 1894236 kB", which splits into three tokens.
			String line = bufferedReader.readLine();
			String[] totalMemory = line.split("\\s+");
			// Token 1 is in kilobytes, so 1894236 becomes 1,939,697,664 bytes; an IOException
			// leaves the result at 0.
			size = Integer.valueOf(totalMemory[1]).intValue() * 1024L;
			
			bufferedReader.close();
		} catch (IOException e1) {
			LogUtil.debug("SystemInfoHelper", e1.toString());
		}
		return size;
	}

	/**
	 * Returns the proportional set size of one process in bytes, or 0 when no info array comes
	 * back.
	 */
	private long getProcessMemory(int id)
	{
		int pids[] = new int[1];
		pids[0] = id;
		Debug.MemoryInfo memInfo[] = activityManager.getProcessMemoryInfo(pids);
		return ((memInfo != null ? memInfo[0].getTotalPss() : 0)) * 1024;
	}

	/**
	 * Replaces the shared static rootShell with the instance for this context and delegates the
	 * state change for package and class to it; enablePackageComponents passes an empty class name
	 * here.
	 */
	public static ChangeResult setComponentEnabled(Context context, String packageName, String activityName, boolean state) {
		
		rootShell =  RootShell.getInstance(context);

		ComponentName cn = new ComponentName(packageName, activityName);
		LogUtil.debug("SystemInfoHelper", "Enable class ---->" + packageName + "  " + activityName);

		return rootShell.setPackageState(state, cn);
	}

	/**
	 * Not synchronized; the context of the first call is the one the instance keeps for every
	 * later caller.
	 */
	public static ComponentSwitcher getInstance(Context context) {
		if (instance == null)
			instance = new ComponentSwitcher(context);
		return instance;
	}

	@SuppressWarnings("deprecation")
	public static void killProcess(Context context, String packageName, boolean killIfPersistent) {
		
		rootShell = RootShell.getInstance(context);
		LogUtil.debug("SystemInfoHelper", "Kill process ---->" + packageName);

		// Root is used only when killIfPersistent is true and root is available. Otherwise the
		// deprecated restartPackage is called, hence the suppressed warning, and any exception is
		// printed and ignored.
		if (killIfPersistent && rootShell.isRootAvailable()) {
			// 使用root方式尝试关闭进程
			if (rootShell.killProcess(packageName))
				LogUtil.debug(context.getPackageName(), "RootShell.killProcess sucess:pid:" + packageName);
		} else {
			// 使用公用方法结束进程
			try {
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				am.restartPackage(packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static ShellPool shellExecutor;

	public static void setPackageEnabledByShell(boolean enabled, String pkgName) {
		if (shellExecutor == null)
			shellExecutor = new ShellPool();

		StringBuilder sb = new StringBuilder();
		sb.append(enabled ? "pm enable " : "pm disable ");
		// Each $ is escaped so the shell does not expand it: "com.x/.A$B" becomes "com.x/.A\$B".
		// The trailing newline ends the command for the su shell.
		sb.append(pkgName.replace("$", "\\$"));
		sb.append("\n");

		LogUtil.info("SystemInfoHelper", "run cmd: " + sb.toString());

		shellExecutor.suShell.execute(sb.toString());
	}

	/**
	 * Loads receiver components through TriggerLoader, skips widget classes and adds each
	 * remaining class name at most once.
	 */
	public static List getDisabledComponents(Context context, String packageName) {
		List lstDisabled = new ArrayList();

		PackageManager pm = context.getPackageManager();
		List<ComponentInfo> lstComponent = net.ixtano.himanager.autoclean.TriggerLoader.loadReceiverActions(context, packageName);

		AppInfo appInfo = new AppInfo();
		appInfo.components = lstComponent;
		appInfo.packageName = packageName;

		for (ComponentInfo componentInfo : lstComponent) {

			String className = componentInfo.className;
			ComponentType type = appInfo.getComponentType(className);

			ComponentName cn = new ComponentName(packageName, componentInfo.className);
			int setting = pm.getComponentEnabledSetting(cn);
			// The flag is true only for an explicit COMPONENT_ENABLED_STATE_DISABLED setting, so
			// the classes added are those in any other state.
			boolean isEnabled = setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			if (type != ComponentType.WIDGET && !isEnabled && !lstDisabled.contains(className))
				lstDisabled.add(className);
		}

		return lstDisabled;
	}

	public static boolean hasDisabledComponents(Context context, String packageName) {

		return !getDisabledComponents(context, packageName).isEmpty();
	}

	/**
	 * Passes false to setComponentEnabled for every class from getDisabledComponents. It returns
	 * true if any ChangeResult reports enabled, and false for an empty list.
	 */
	public static boolean isAnyComponentEnabled(Context context, String packageName) {

		List<String> disabledClasses = getDisabledComponents(context, packageName);
		boolean ret = false;
		for (int i = 0; i < disabledClasses.size(); i++) {
			ChangeResult changeResult = ComponentSwitcher.setComponentEnabled(context, packageName, disabledClasses.get(i), false);
			ret = ret || changeResult.enabled;
		}

		return ret;
	}

	/**
	 * Returns true at the first non-widget component whose setting is anything but
	 * COMPONENT_ENABLED_STATE_DISABLED, and false when all are disabled or the list is empty.
	 */
	public static boolean hasActiveComponent(Context context, AppInfo appInfo) {

		PackageManager pm = context.getPackageManager();
		boolean isEnabled;

		for (ComponentInfo componentInfo : (List<ComponentInfo>) appInfo.components) {
			if (appInfo.getComponentType(componentInfo.className) != ComponentType.WIDGET) {
				ComponentName cn = new ComponentName(appInfo.packageName, componentInfo.className);
				int setting = pm.getComponentEnabledSetting(cn);
				isEnabled = (setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
				if (!isEnabled) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns null when /proc/cpuinfo is missing; an IOException returns the partly filled object.
	 */
	public static CpuInfo getCpuInfo() {

		FileReader freader;
		BufferedReader bufferedReader;
		CpuInfo cpuInfo = null;
		if (!new File("/proc/cpuinfo").exists())
			cpuInfo = null;
		else {
			try {
				freader = new FileReader("/proc/cpuinfo");
				bufferedReader = new BufferedReader(freader, 8 * 1024);
				String infoLine;
				cpuInfo = new CpuInfo();
				while ((infoLine = bufferedReader.readLine()) != null) {
					// Matching is case sensitive, and a later matching line overwrites an earlier
					// one. "Hardware : X" splits on the colon and the whitespace after it into
					// "Hardware " and "X".
					if (infoLine.contains("Processor")) {
						String infos[] = infoLine.split(":\\s+");
						cpuInfo.processor = infos[1];
					}

					if (infoLine.contains("Hardware")) {
						String infos[] = infoLine.split(":\\s+");
						cpuInfo.hardware = infos[1];
					}
				}
				bufferedReader.close();
			} catch (IOException e) {
				LogUtil.debug("SystemInfoHelper", e.toString());
			}
		}

		return cpuInfo;
	}

	/**
	 * Only the first line of /proc/stat is read. Tokens count from 0, the leading label. Tokens 1
	 * to 4 (user, nice, system, idle) are stored and the rest are ignored.
	 */
	public static CpuSnapshot getCpuStat() {
		FileReader freader;
		BufferedReader bufferedReader;
		CpuSnapshot cpuSnapshot = null;

		// A missing file gives null; an IOException after the snapshot exists returns it with only
		// the fields read so far.
		if (!new File("/proc/stat").exists()) {
			cpuSnapshot = null;
		} else {
			try {
				freader = new FileReader("/proc/stat");
				bufferedReader = new BufferedReader(freader, 8 * 1024);

				cpuSnapshot = new CpuSnapshot();
				String infoLine = bufferedReader.readLine();
				String infos[] = infoLine.split("\\s+");
				// Case 1 falls through to default, which only breaks, so the order of the cases
				// has no effect. A line "cpu 100 20 30 400 ..." gives user 100, nice 20, system 30
				// and idle 400.
				for (int i = 0; i < infos.length; i++) {
					switch (i) {
					case 1:
						cpuSnapshot.userTime = Long.parseLong(infos[i]);
					default:
						break;

					case 3:
						cpuSnapshot.systemTime = Long.parseLong(infos[i]);
						break;

					case 4:
						cpuSnapshot.idleTime = Long.parseLong(infos[i]);
						break;

					case 2:
						cpuSnapshot.niceTime = Long.parseLong(infos[i]);
						break;
					}
				}

				bufferedReader.close();
				freader.close();
			} catch (IOException e1) {
				LogUtil.debug("SystemInfoHelper", e1.toString());
			}
		}

		return cpuSnapshot;
	}

	/**
	 * Returns -1 when the file is missing, 0 when reading it fails, otherwise the current
	 * frequency of cpu0 in kHz as the kernel writes it.
	 */
	public static long getCpuFrequency()
	{
		FileReader freader;
		BufferedReader bufferedReader;
		long freq = -1L;
		if (!(new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq")).exists()) {
			freq = -1L;
		} else {
			freq = 0L;
			try {
				freader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
				bufferedReader = new BufferedReader(freader, 8 * 1024);
				freq = Integer.valueOf(bufferedReader.readLine()).intValue();
				bufferedReader.close();
			} catch (IOException e1) {
				LogUtil.debug("SystemInfoHelper", e1.toString());
			}
		}
		return freq;
	}

	/**
	 * Available memory as ActivityManager reports it, in bytes.
	 */
	public static long getAvailableMemory(Context context) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}
	
	/**
	 * The result is cached in the static string and read again only while that string is empty; an
	 * IOException stores "N/A", so a failure is not retried.
	 */
	public static String getCpuMaxFrequency() {
		if (TextUtils.isEmpty(cpuMaxFreqOutput)) {
			try {
				Process process = new ProcessBuilder(new String[] {
						"/system/bin/cat",
						"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" }).start();
				InputStream instr = process.getInputStream();
				byte[] buffer = new byte[24];

				// Output of cat is read in 24-byte chunks and appended; the final trim removes the
				// trailing newline and surrounding whitespace.
				while (instr.read(buffer) != -1)
					cpuMaxFreqOutput += new String(buffer);

				instr.close();
			} catch (IOException ex) {
				ex.printStackTrace();
				cpuMaxFreqOutput = "N/A";
			}
		}

		return cpuMaxFreqOutput.trim();
	}

	/**
	 * Does nothing without root. With root it re-enables the whole package if it is disabled, then
	 * each receiver class from ComponentHelper whose setting is explicitly disabled; any exception
	 * is printed and ignored.
	 */
	public static void enablePackageComponents(Context context, String packagename) {

		RootShell rootShell = RootShell.getInstance(context.getApplicationContext());
		boolean isRooted = rootShell.isRootAvailable();

		// 有root权限时，重新启用被禁用的应用及其组件
		try {
			if (isRooted) {
				PackageManager packageManager = context.getPackageManager();
				// An empty class name is passed when the whole package is disabled.
				if (packageManager.getApplicationEnabledSetting(packagename) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
					ComponentSwitcher.setComponentEnabled(context, packagename, "", true);

				List<String> componentNames = ComponentHelper.getReceivers(context, packagename);
				if (componentNames != null && !componentNames.isEmpty()) {
					for (String s : componentNames) {
						if (!TextUtils.isEmpty(s)) {
							ComponentName component = new ComponentName(packagename, s);

							if (packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
								ComponentSwitcher.setComponentEnabled(context, packagename, s, true);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same classification as CleanScanTask.scanProcesses, but launchability comes from
	 * the cached map. No whitelist or cancellation applies, and nothing is reported while
	 * scanning. forceClean true keeps COMPONENT entries in the result.
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public List getRunningProcesses(boolean forceClean) {

		List ret = new ArrayList();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = null;
		runningProcesses = am.getRunningAppProcesses();

		List<ActivityManager.RunningServiceInfo> runningServices = null;
		runningServices = am.getRunningServices(500);

		Set<String> processedPackages = new HashSet<String>();
		Set processPids = new HashSet();

		for (RunningAppProcessInfo runningProcess : runningProcesses) {

			boolean canClean = true;
			String[] packages = runningProcess.pkgList;

			for (String packageName : packages) {
				if (!processedPackages.contains(packageName) && net.ixtano.himanager.autoclean.AppFilter.isRemovable(context, packageName)) {
					AppInfo appInfo = new AppInfo();

					try {
						PackageInfo appPackageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

						appInfo.appInfo = appPackageInfo.applicationInfo;
						appInfo.packageName = packageName;
						appInfo.label = appPackageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
						appInfo.scope = CleanScope.IDLE;
					} catch (NameNotFoundException e) {
						LogUtil.debug("SystemInfoHelper", packageName + "ex" + e.toString());
					}

					for (RunningServiceInfo service : runningServices) {
						if (!service.service.getPackageName().equalsIgnoreCase(packageName))
							continue;

						// Only the first running service of the package sets canClean, which is
						// not reset for the later packages of the same process.
						canClean = (service.flags & ActivityManager.RunningServiceInfo.FLAG_PERSISTENT_PROCESS) == 0 && (service.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) == 0;

						appInfo.enabled = true;
						if (!appInfo.running)
							appInfo.scope = CleanScope.SERVICE;

						break;
					}

					if (canClean) {
						// Packages with a launch intent are checked against up to 500 running
						// tasks; all others get COMPONENT scope.
						boolean isLaunchable = launchablePackages.get(packageName) != null;
						if (isLaunchable) {
							List<ActivityManager.RunningTaskInfo> tasks = getRunningTasks2(context);

							for (ActivityManager.RunningTaskInfo task : tasks) {
								ComponentName componentInfo = task.topActivity;
								if (componentInfo.getPackageName().equalsIgnoreCase(packageName)) {
									if (task.numRunning > 0) {
										appInfo.running = true;
										appInfo.scope = CleanScope.FOREGROUND;
										appInfo.component = componentInfo;
									}
									break;
								}
							}
						} else {
							appInfo.scope = CleanScope.COMPONENT;
						}

						appInfo.importance = runningProcess.pid;
						// importance holds the pid, which getProcessMemory then measures.
						appInfo.memorySize = getProcessMemory(appInfo.importance);

						// 判断清理范围是否包括组件
						if (!forceClean && appInfo.scope == CleanScope.COMPONENT)
							continue;

						ret.add(appInfo);

						processedPackages.add(packageName);
						processPids.add(runningProcess.pid);
					}
				}
			}
		}

		return ret;
	}

	public static List getRunningTasks2(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		return activityManager.getRunningTasks(500);
	}

	/**
	 * Lists running processes whose package has a launch intent and is removable, one entry per
	 * package in IDLE scope with its pid and memory. No service or task checks are made, and a
	 * null process list yields an empty result.
	 */
	public List getLaunchableProcesses() {
		List ret = new ArrayList();
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
		Set<String> processedPackages = new HashSet<String>();

		if (runningProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
				String[] packages = runningProcess.pkgList;
				for (String packageName : packages) {
					PackageInfo appPackageInfo = (PackageInfo) launchablePackages.get(packageName);
					if (appPackageInfo != null && !processedPackages.contains(packageName) && net.ixtano.himanager.autoclean.AppFilter.isRemovable(context, packageName)) {
						AppInfo appInfo = new AppInfo();
						appInfo.appInfo = appPackageInfo.applicationInfo;
						appInfo.packageName = packageName;
						appInfo.label = appPackageInfo.applicationInfo.loadLabel(packageManager).toString();
						appInfo.scope = CleanScope.IDLE;
						appInfo.importance = runningProcess.pid;
						appInfo.memorySize = getProcessMemory(appInfo.importance);

						ret.add(appInfo);

						processedPackages.add(packageName);
					}

				}

			}

		}
		return ret;
	}

	/**
	 * Gets the running processes with COMPONENT entries kept. It drops those entries unless the
	 * high-mode preference is on, and drops packages in the comma-terminated whitelist string:
	 * "com.a,com.b," drops com.a.
	 */
	public List getCleanableProcesses() {

		List ret = new ArrayList();

		List<AppInfo> lst =  getRunningProcesses(true);

		PreferenceHelper prefHelper = new PreferenceHelper(context);
		boolean highModel = prefHelper.getBoolean("key_pref_high_model", false);
		String whitelist = prefHelper.getString("key_pref_process_clean_wlist", "");

		for (AppInfo app : lst) {

			// 如果非高级模式清理，则组件级别的进程忽略
			if (!highModel && app.scope == CleanScope.COMPONENT)
				continue;

			// 判断进程是否在白名单中
			if (whitelist.contains(app.packageName + ","))
				continue;

			ret.add(app);
		}
		return ret;
	}

}
