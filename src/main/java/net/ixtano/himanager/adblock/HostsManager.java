/*
 * Manages a rooted device's ad-block hosts file by keeping an ad-block copy, a one-time backup of
 * the original, and the live hosts file, all moved with root shell copies. Version numbers are
 * read from a marker line in the live copy, the bundled asset or the first line fetched over HTTP,
 * and compared to decide whether a download is needed. Enabling or restoring also records the
 * "ad_hold_state" preference and switches the iptables rules. Heavier work (initial copy, saving
 * hold state) is posted to the application's secondary background handler, while download progress
 * comes back through the messenger.
 */
package net.ixtano.himanager.adblock;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

import net.ixtano.common.file.FileDownloader;
import net.ixtano.common.root.CommandOutput;
import net.ixtano.common.root.RootShell;
import net.ixtano.common.root.ShellPool;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.FileUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;

public class HostsManager {
    /**
     * Download progress from FileDownloader is delivered here and handled by HostsDownloadHandler,
     * which keeps a reference to this manager.
     */
    final Messenger messenger;
    Context context;
	Handler handler;
    RootShell rootShell;
    private ShellPool shellPool;

	public HostsManager( Context context,Handler handler ) {
        messenger = new Messenger(new HostsDownloadHandler(this));
		this.context = context;
		this.handler = handler;
        rootShell = RootShell.getInstance(context);
        shellPool = new ShellPool();
	}

    /**
     * 获取文件头信息
     *
     * @param file 指定文件
     * @return HOSTS版本信息
     */
    private String readHostsContent(File file) {
        // Stays empty when the file is missing, so callers treat a missing file the same as an
        // unmarked one.
        String firstLine = "";
        if (file.exists()) {
            // The chmod to 644 runs first so the plain read below can see a file that would
            // otherwise be unreadable to the app.
            setPermissions(file.getAbsolutePath());
            firstLine = FileUtils.readFirstLine(file);
            // If the normal read yields nothing, the file is read again through the shell with
            // cat, and only its first line is kept.
            if (TextUtils.isEmpty(firstLine)) {
                CommandOutput commandOutput = RootShell.runShell("cat " + file.getAbsolutePath());
                if (!TextUtils.isEmpty(commandOutput.stdout)) {
                    StringReader stringReader = new StringReader(commandOutput.stdout);
                    BufferedReader bufferedReader = new BufferedReader(stringReader);
                    try {
                        firstLine = bufferedReader.readLine();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        stringReader.close();
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return firstLine;
    }

	final boolean copyAssetToFile(String assetFileName, File destination) {
		boolean isSuccess = false;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			inputStream = context.getAssets().open(assetFileName);
			// Read the entire resource into a local byte buffer.
			byte[] buffer = new byte[inputStream.available()];
			int readLength = inputStream.read(buffer);
			File filesRoot = new File(filesDirPath(context));
			// The app files directory must exist before the destination is written; if it can
			// neither be found nor created, the failure is logged and false returned.
			if (!(filesRoot.exists() || filesRoot.mkdirs())) {
				LogUtil.info("", ("Create \"" + filesDirPath(context) + "\" fail!"));
				CommonUtils.logException(context, "create files folder failed", new Exception(filesDirPath(context)));
				return false;
			}
			fileOutputStream = new FileOutputStream(destination);
			fileOutputStream.write(buffer, 0, readLength);
			fileOutputStream.close();
			isSuccess = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	final boolean moveToHiHosts(File from) {
		File target = new File(HostsPaths.HI_HOSTS_PATH);
		// The source is deleted whatever the copy result, so on failure the downloaded data is
		// gone and only false reports it.
		final boolean isSuccess = rootShell.copyFileToSystem(from, target);
        from.delete();
		return isSuccess;
	}

	/** Files under /system/etc are checked through the root shell, which sees them as the system does. */
	private static boolean systemFileExists(File file) {
		// The exit status of ls is used as the existence test.
		return RootShell.runSu("ls " + file.getPath()).isSuccess();
	}

	public static String filesDirPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

    private void setPermissions( String path ) {
        final String command = "chmod 644  " + path + "  \n";
        // Mode 644 lets the owner read and write and everyone else only read.
        shellPool.suShell.execute(command);
    }

    private int parseVersion( String firstLine ) {
        // Takes the text between the last ">" before the first "</" and that "</"; for
        // "##<tag>12</tag>" the split on "</" keeps "##<tag>12", the split on ">" gives "12", so
        // 12 is returned. A line without this shape throws instead of returning a value.
        return Integer.valueOf(firstLine.split("</")[0].split(">")[1]);
    }

	final boolean isAdBlockEnabled() {
		final File hosts = new File(HostsPaths.HOSTS_PATH);
		final String firstLine = readHostsContent(hosts);
		if (TextUtils.isEmpty(firstLine)) {
			return false;
		}
		// Ad blocking counts as active only when the live hosts file's first line carries the
		// marker tag.
		return firstLine.contains("##<ixtano>");
	}

	final int getAssetVersion() {
		InputStream inputStream = null;
		Scanner scanner = null;
		try {
			// Scans the bundled hosts asset line by line and parses the first line containing the
			// marker; 0 means no marker was found or the asset could not be read.
			inputStream = context.getAssets().open("HiHosts.hidr");
			scanner = new Scanner(inputStream);
			while (scanner.hasNextLine()) {
				final String line = scanner.nextLine();
				if (line.contains("##<ixtano>")) {
					scanner.close();
					inputStream.close();
					return parseVersion(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (scanner != null) {
				scanner.close();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}

	/**
	 * 比较去广告的版本(云端版本>设备版本则返回1，获取云端版本失败返回-1，否则返回0)
	 */
	public int compareVersions() {
		// A negative value means the server version could not be fetched, which is passed on as
		// -1; for example, server 5 and local 3 give 1, server 3 and local 3 give 0.
		final int net_version = getNetVersion();
		if (net_version < 0) {
			return -1;
		}
		return (getAdVersion() < net_version) ? 1 : 0;
	}

    public void sendPackageRemovedBroadcast( String packName ) {
        Intent intent = new Intent("action_changelist_package_removed");
        intent.putExtra("packName", packName);
        context.sendBroadcast(intent);
    }

    /**
	 * 下载最新的去广告 hosts 文件
	 */
	public boolean downloadHosts( Context context ) {
    // The download runs on its own, so true only means it was started; the result arrives later
    // through the messenger.
    new FileDownloader(context, "http://downloads.example/app_v20/removead/HiHosts.hidr", 100,
        this.context.getString(net.ixtano.himanager.R.string.notification_hog_tag), this.context.getString(net.ixtano.himanager.R.string.notification_hog_title_downloading), null, messenger, 0L, 0L).startDownload();
		return true;
	}

	public void init() {
        LogUtil.debug(this, "init host...");
        // Without root the copy task cannot work, so the user is asked to grant superuser access
        // instead.
        if (rootShell.isRootAvailable()) {
			HiManagerApplication app = (HiManagerApplication) context.getApplicationContext();
			app.getBackgroundHandler().getSecondaryHandler().post(new HostsCopyTask(this));
		} else {
			ToastUtils.showToast(context, context.getString(net.ixtano.himanager.R.string.su_grant));
		}
    }

	/**
	 * 保留用户去广告设置状态
	 */
    public void saveHoldState() {
        HiManagerApplication app = (HiManagerApplication) context.getApplicationContext();
        app.getBackgroundHandler().getSecondaryHandler().post(new HoldStateSaveTask(this));
    }

	/***
	 * 获取设备本地最新版本
	 */
	public int getAdVersion() {
		final File hiHosts = new File(HostsPaths.HI_HOSTS_PATH);
		// Before any ad-block copy exists on the device, the bundled asset's version stands in for
		// the local version.
		if (!hiHosts.exists()) {
			return getAssetVersion();
		} else {
			final String firstLine = readHostsContent(hiHosts);
			if (TextUtils.isEmpty(firstLine)) {
				return 0;
			}
			// A first line without the marker tag counts as version 0, so any server version above
			// 0 is reported as newer.
			return firstLine.contains("##<ixtano>") ? parseVersion(firstLine) : 0;
		}
	}

	/**
	 * 还原HOSTS文件
	 */
	public boolean restoreHosts() {
		final File hosts = new File(HostsPaths.HOSTS_PATH);
		final File hihosts_bkup = new File(HostsPaths.HI_HOSTS_BACKUP_PATH);
		boolean isSuccess = false;
		// Restoring works only from the backup made by applyAdBlock; without it the hosts file is
		// left unchanged and false is returned.
		if (systemFileExists(hihosts_bkup)) {
			setPermissions(hihosts_bkup.getAbsolutePath());
			hosts.getAbsoluteFile();
			isSuccess = rootShell.copyFileToSystem(hihosts_bkup, hosts);
		}
        PreferenceHelper helper = new PreferenceHelper(context);
        // The hold state is stored as the inverse of the restore result, so a successful restore
        // records ad blocking as off, and a failed one leaves it recorded as on.
        helper.setBoolean("ad_hold_state", !isSuccess);
		// The iptables rules are turned off whether or not the file copy succeeded.
		IpTablesHelper.disableAdBlock(context);
		return isSuccess;
	}

	/**
	 * 启动去广告
	 */
	public boolean applyAdBlock() {
        final File hiHosts = new File(HostsPaths.HI_HOSTS_PATH);
        final File hihosts_bkup = new File(HostsPaths.HI_HOSTS_BACKUP_PATH);
        final File hosts = new File(HostsPaths.HOSTS_PATH);
        setPermissions(hosts.getAbsolutePath());
        boolean isSuccess = true;
        if (systemFileExists(hiHosts)) {
            setPermissions(hiHosts.getAbsolutePath());
            // The backup is taken only once, so later applies never overwrite the original hosts
            // saved the first time.
            if (!systemFileExists(hihosts_bkup)) {
                LogUtil.debug("LogicAdHosts", "backup hosts  success!");
                rootShell.copyFileToSystem(hosts, hihosts_bkup);
            }
            // When no ad-block copy exists, this copy is skipped and isSuccess stays true, so the
            // hold state is still recorded as on.
            isSuccess = rootShell.copyFileToSystem(hiHosts, new File(HostsPaths.HOSTS_PATH));
            LogUtil.debug("LogicAdHosts", "copy to hosts : " + isSuccess);
        }
        PreferenceHelper helper = new PreferenceHelper(context);
        helper.setBoolean("ad_hold_state", isSuccess);
		// The iptables rules are turned on whatever the outcome of the hosts copy.
		IpTablesHelper.enableAdBlock(context, true);
		return isSuccess;
	}
	
    public int getNetVersion() {
        LogUtil.info(context, " getNetHostsVersion");
        InputStream inputStream;
        try {
            final URL url = new URL("http://downloads.example/app_v20/removead/HiHosts.hidr");
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            inputStream = connection.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        // Any failure to open the connection, or a null stream, is reported as -1, which
        // compareVersions treats as "server version unknown".
        if (inputStream == null) {
            LogUtil.debug("LogicAdPlatform", "getInputStreamFromURL is null");
            return -1;
        }

        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        int netVersion = 0;
        try {
            // Only the first line of the remote file is read, and it must carry the version in the
            // same tag form that parseVersion expects.
            line = reader.readLine();
            PreferenceHelper helper = new PreferenceHelper(context);
            // The last check time is saved as soon as a line is read, before parsing, so it is
            // updated even if the version cannot be parsed.
            helper.setLong("key_pref_last_check_adbank_time", System.currentTimeMillis());
            LogUtil.debug("getNetHostsVersion", "Hosts netVersion:" + line);
            // Only IOException is caught here, so a parse failure on a malformed or null first
            // line propagates to the caller.
            netVersion = parseVersion(line);
            return netVersion;
        } catch (IOException e) {
            e.printStackTrace();
            return netVersion;
        } finally {
            try {
                reader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
