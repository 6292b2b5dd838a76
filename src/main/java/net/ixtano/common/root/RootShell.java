/*
 * Runs root-level package, file and mount operations by handing command strings to the su process
 * of one static ShellPool, and turns each CommandOutput into a boolean or ChangeResult. Instance
 * methods use the stored Context for PackageManager reads and for failure reporting in
 * printOutput, so they go through getInstance; static helpers need no context. Paths are escaped
 * only for parentheses before being joined into shell lines. setPackageState is the one multi-step
 * flow: pm enable/disable, a state read-back, and on a failed enable an edited packages.xml copied
 * back with dd before a retry.
 */
package net.ixtano.common.root;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.MessageFormat;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;

public class RootShell {

	/**
	 * Static, so the static helpers and the singleton share one su cache and the same two shell
	 * process objects.
	 */
	private static final ShellPool shellPool = new ShellPool();
	private Context context;

	private static RootShell instance;

	/**
	 * The first caller's Context is stored; contexts passed on later calls are ignored.
	 */
	public static RootShell getInstance(Context context) {
		if(instance == null){
			instance = new RootShell(context);
		}
		return instance;
	}
	
	private RootShell(Context context) {
        this.context = context;
    }
	
	public boolean isRootAvailable() {
		return shellPool.isSuAvailable();
	}
	
	/**
	 * With force true only a cached failure is probed again; a cached success is returned
	 * unchanged.
	 */
	public boolean refreshRootAvailable(boolean force) {
		return shellPool.checkSuAvailable(force);
	}

	/**
	 * 如果所有的参数都保持默认，则调用此方法即可
	 * 
	 * @return 是否安装成功
	 */
	public boolean installApk(File src) {
		// -r replaces an existing install and -f selects internal storage; the absolute path is
		// inserted unquoted.
		String installCmd = MessageFormat.format("pm install -r -f {0}", src.getAbsolutePath());
		CommandOutput output = runSu(installCmd);
		printOutput("pmInstall", output);

		return output.isSuccess();
	}

    /**
     * Unlike installApk, the output is returned without logging; SDCARD maps to -s and any other
     * location, null included, to -f.
     */
    public static CommandOutput installPackage(String packagePath, InstallLocation installLocation) {
		String command = MessageFormat.format("pm install -r {0} {1}",
				installLocation == InstallLocation.SDCARD ? "-s" : "-f",
				packagePath);
		
		CommandOutput output = shellPool.suShell.execute(command);
		return output;
	}
	
	/**
	 * 通过 su 执行 reboot
	 */
	public static boolean remountSystemDir() {
		// Sends reboot through su; on failure both streams are logged and false is returned.
		String command = "reboot";
		CommandOutput output = shellPool.suShell.execute(command);
		if (!output.isSuccess()) {
			Log.v("root", "remountSystemDir stderr:" + output.stderr);
			Log.v("root", "remountSystemDir stdout:" + output.stdout);
		}
		return output.isSuccess();
	}
	/**
	 * Prefers /data/system, then /dbdata/system; returns null when neither file exists.
	 */
	private static String getPackagesXmlPath() {
		if (new File("/data/system/packages.xml").exists()) {
			return "/data/system/packages.xml";
		} else if (new File("/dbdata/system/packages.xml").exists()) {
			return "/dbdata/system/packages.xml";
		} else {
			return null;
		}
	}
	/**
	 * In sh mode
	 * 
	 * @param cmd
	 * @return
	 */
	public static CommandOutput runShell(String cmd) {
		return shellPool.shShell.execute(cmd);
	}

	/**
	 * In su mode
	 * 
	 * @param cmd
	 * @return
	 */
	public static CommandOutput runSu(String cmd) {
		return shellPool.suShell.execute(cmd);
	}

	/**
	 * A file counts as present only when ls prints exactly the given path, ignoring case; null or
	 * empty output means absent.
	 */
	public static boolean fileExists(String file) {
		CommandOutput result = runSu("ls " + file);
		if (TextUtils.isEmpty(result.stdout)) {
			return false;
		}
		return result.stdout.equalsIgnoreCase(file);
	}

	/**
	 * enabled in the result means the requested state was reached: ENABLED for an enable, DISABLED
	 * for a disable. Any exception is logged and the partly filled result is still returned.
	 */
	public ChangeResult setPackageState(boolean enabled, ComponentName cn) {
		ChangeResult result = new ChangeResult();
		String cmd, shellCommand;
		CommandOutput output;
		try {
			// An empty class name targets the whole package, otherwise the package/class
			// component.
			boolean isSimple = TextUtils.isEmpty(cn.getClassName());
			// 1. 启用/禁用程序，这里的的用法是: pm enable/disable
			// com.[package]|前缀名/com.[package]
			cmd = MessageFormat.format("pm {0} ".concat(isSimple ? "{1}" : "{1}/{2}"), enabled ? "enable" : "disable",
					cn.getPackageName(), cn.getClassName());

			// Escapes $ so the su shell does not expand names such as Outer$Inner; the escaped
			// command is reused for the retry.
			shellCommand = cmd.replace("$", "\\$");
			output = shellPool.suShell.execute(shellCommand); //通过su 执行命令
			// State is read through PackageManager after pm has run: the application setting for a
			// package, the component setting for a class.
			int componentStatic = isSimple ? context.getPackageManager().getApplicationEnabledSetting(cn.getPackageName())
					: context.getPackageManager().getComponentEnabledSetting(cn);

			if (enabled) {
				result.enabled = componentStatic == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
				// Fallback for a failed enable: both work copies under /data/local are made by dd,
				// then given the app's uid and mode 0600 so the app's own FileReader and
				// FileWriter can open them.
				if (!result.enabled) { // 启用不成功，则修改packages.xml
					int appUid = context.getApplicationInfo().uid;
					cmd = "dd if=" + getPackagesXmlPath() + " of=/data/local/packages_temp.xml";
					runSu(cmd);
					runSu("dd if=" + getPackagesXmlPath() + " of=/data/local/packages.xml");
					runSu("chown " + appUid + " /data/local/packages_temp.xml");
					runSu("chown " + appUid + " /data/local/packages.xml");
					runSu("chmod 0600 /data/local/packages_temp.xml");
					runSu("chmod 0600 /data/local/packages.xml");

					// 逐行拷贝到新文件，并去掉该包的 enabled 属性
					File temp = new File("/data/local/packages_temp.xml");
					// The app checks the temp copy itself, so if the dd or chown failed, the edit
					// is skipped and only the final state read runs.
					if (temp.exists()) {
						File file_new = null;
						FileReader reader_temp = null;
						LineNumberReader reader2 = null;
						FileWriter writer = null;
						try {
							reader_temp = new FileReader("/data/local/packages_temp.xml");
							reader2 = new LineNumberReader(reader_temp);
							file_new = new File("/data/local/packages.xml"); 
							// 创建一个新的写入流
							writer = new FileWriter(file_new);
							String line;
							while ((line = reader2.readLine()) != null) {
									// Matching is by substring, so any line mentioning the package
									// name is edited; for example enabled="2" is deleted from
									// <package name="com.a" enabled="2">, leaving the rest of the
									// line.
									if(line.contains(cn.getPackageName())){
										line = line.replace("enabled=\"false\"", "");
										line = line.replace("enabled=\"2\"", "");
									writer.write(line + "\n");
									LogUtil.debug("root", "执行修改文件，去掉enabled=false");
									}else{
									writer.write(line + "\n");		
									}
							}
							// 关闭写入流
							writer.close();
							// 关闭读取流
							reader2.close();
						} catch (IOException e) {
							// An I/O error is recorded, but the restore block below still runs.
							result.error = "修改/data/local/packages.xml文件异常：" + e.toString();
							LogUtil.debug("root", "修改/data/local/packages.xml文件异常：" + e.toString());
						}
						
						// restored only means this block threw nothing; runSu reports failures
						// through its output, not by throwing.
						try {
							LogUtil.debug("root", "修改/data/local/packages.xml文件成功，开始还原到系统");
							cmd = "dd if=/data/local/packages.xml of=" + getPackagesXmlPath();
							runSu(cmd);
							
							LogUtil.debug("root", "还原/data/local/packages.xml"+ "到系统成功,再执行启用");
							// output is replaced, so result.output holds the retry rather than the
							// first attempt.
							output = shellPool.suShell.execute(shellCommand);//重新执行加载启用包
							
							//6.删除所有修改文件
							LogUtil.debug("root", "清除修改文件/data/local/packages.xml");
							runSu("rm /data/local/packages.xml");
							runSu("rm /data/local/packages_temp.xml");
							
							result.restored = true;
						} catch (Exception e) {
							LogUtil.debug("root", "还原/data/local/packages.xml"  + "到系统异常:" + e.toString());
							result.error += "还原" + "/data/local/packages.xml" + "到系统异常:"
									+  e.toString();
						}
					}
					// 结束修改文件
					result.enabled = context.getPackageManager().getApplicationEnabledSetting(cn.getPackageName()) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
				}

			} else {
				// No fallback for disable: success comes straight from the state read.
				result.enabled = componentStatic == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			}

			// Only a failing pm run is logged here; the state reads alone decide enabled.
			result.output = output;
			if (!output.isSuccess()) {
				printOutput("setPackState", output);
			}
		} catch (Exception e) {
			LogUtil.error("root", "setPackState Exception" + e.toString());
			CommonUtils.logException(context, "RootShell.forceChangeState", e);
		}

		return result;
	}

	/**
	 * An empty path returns false before any command runs; ( and ) are backslash-escaped, so a(1)
	 * becomes a\(1\).
	 */
	public boolean deleteFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			LogUtil.debug(this, "deleteFile---> filePath is empty:");
			return false;
		}

		if (filePath.contains("(")) {
			filePath = filePath.replace("(", "\\(");
		}

		if (filePath.contains(")")) {
			filePath = filePath.replace(")", "\\)");
		}
		
		LogUtil.debug(this, "deleteFile---> filePath:" + filePath);
		String cmd = "rm -r " + filePath;
		CommandOutput output = shellPool.suShell.execute(cmd);
		printOutput("deleteFile", output);
		return output.isSuccess();
	}
	
	/**
	 * If remounting /system read-write fails, nothing is deleted and false is returned; /system
	 * goes back to read-only only after a successful rm.
	 */
	public boolean deleteSystemFile(String filePath) {
		boolean resultDel = false;
		if (remountDir("rw", "/system")) {
			if (!TextUtils.isEmpty(filePath)) {
				filePath = filePath.replace("(", "\\(");
				filePath = filePath.replace(")", "\\)");
			} else {
				filePath = "";
			}

			String cmd = "rm " + filePath;
			CommandOutput output = shellPool.suShell.execute(cmd);
			if(output.isSuccess()){
				remountDir("ro", "/system");
			}
			
			printOutput("deleteSystemFile", output);
			resultDel = output.isSuccess();
		}
		return resultDel;
	}

	/**
	 * 重新挂载目录
	 * 
	 * @param dirName 
	 *            挂载方式："ro" 或 "rw"
	 * @param dirPath 
	 *            目录
	 * @return
	 */
	public boolean remountDir(String dirName, String dirPath) {
		// Example: remountDir("rw", "/system") runs mount -o remount rw /system.
		String remountCmd = MessageFormat.format("mount -o remount {0} {1}", dirName, dirPath);
		CommandOutput output = shellPool.suShell.execute(remountCmd);
		printOutput("remountDir", output);
		return output.isSuccess();
	}

	/**
	 * 
	 * @param packageName 
	 * 				解除安装的包名
	 * @param keepData
	 * 				是否保留数据 /data/data/packagename
	 * @return
	 */
	public boolean uninstallPackage(String packageName, boolean keepData) {
		// -k keeps the package's data and cache directories.
		String uninstallCmd = MessageFormat.format(keepData ? "pm uninstall -k {0}" : "pm uninstall {0}", packageName);
		CommandOutput output = shellPool.suShell.execute(uninstallCmd);
		printOutput("pmUninstall", output);
		return output.isSuccess();
	}

	public boolean copyFileToSystem(File sourceFile, File targetFile) {
		return copyFileSystem(sourceFile.getPath(), targetFile.getPath());
	}

	/**
	 * Nothing is copied if the first remount fails; after a copy attempt /system is remounted
	 * read-only whatever the copy result.
	 */
	public boolean copyFileSystem(String sourcePath, String targetPath) {
		boolean resultUpload = false;

		if (remountDir("rw", "/system")) {
			resultUpload = copyFile(sourcePath, targetPath);
			remountDir("ro", "/system");
			LogUtil.debug(this, "copyFileSystem");
		}

		return resultUpload;
	}

	public boolean copyFile(String sourcePath, String targetPath) {
		// Copies by cat redirection inside the su shell; chmod 644 runs only after a successful
		// copy, and the result reflects whichever command ran last.
		sourcePath = sourcePath.replace("(", "\\(").replace(")", "\\)");
		targetPath = targetPath.replace("(", "\\(").replace(")", "\\)");

		String cmd = "cat " + sourcePath + " > " + targetPath;
		CommandOutput output = shellPool.suShell.execute(cmd);
		printOutput("copyFile", output);
		if (output != null && output.isSuccess()) {
			cmd = "chmod 644 " + targetPath;
			output = shellPool.suShell.execute(cmd);
		}
		// Logs the chmod output, or the failed copy output a second time when chmod was skipped.
		printOutput("chmod", output);

		return output != null && output.isSuccess();
	}

	/**
	 * 杀死目标进程
	 * 
	 * @param pid
	 * @return
	 */
	public boolean killProcess(String pid) {
		// Runs service call activity 79 through su with the pid as an s16 string argument; success
		// only means the command exited with zero.
		String killCmd = MessageFormat.format("service call activity 79 s16 {0}", pid);
		CommandOutput output = shellPool.suShell.execute(killCmd);
		printOutput("killProcess", output);
		return output.isSuccess();
	}


	/**
	 * out must be non-null. Example status: "pmInstall:
	 * result:trueexit_value:0,stdout:Success,stderr:null", logged at warn level on failure and at
	 * debug level otherwise.
	 */
	public void printOutput(String tag, CommandOutput out) {
		String status = MessageFormat.format("{0}: result:{1},stdout:{2},stderr:{3}", tag, out.isSuccess() + "exit_value:" + out.exitValue, out.stdout,
				out.stderr);
		if (!out.isSuccess()) {
			LogUtil.warn(this, status);
		} else {
			LogUtil.debug(this, status);
		}

		// On failure, a new Exception carrying the status text is also passed to
		// CommonUtils.logException.
		if (!out.isSuccess()) {
			Exception ex = new Exception(status);
			CommonUtils.logException(context, "RootShell.printOutput:" + status, ex);
		}
	}

	
}
