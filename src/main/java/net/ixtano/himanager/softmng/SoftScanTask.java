/*
 * Scans the internal and external SD card roots for files whose extension is in the configured
 * set, and turns each match into an AppEntry in one shared ScanResult2. The files of each folder
 * are checked on the thread scanning it. Each subfolder is handed to the thread pool as its own
 * task, registered with the Phaser first so that scan can wait for the whole tree. The listener
 * hears of the scan start, each folder and item, and the finished result; stop makes every folder
 * loop quit at its next entry.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Phaser;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.VolumeType;
import net.ixtano.himanager.common.WakefulAsyncTask;

public class SoftScanTask extends WakefulAsyncTask {

    private boolean running;

    private ScanResult2 result;

    private HashSet extensions = new HashSet();
    /**
     * Allows up to 5 threads and 10 queued folders; beyond that, CallerRunsPolicy makes the
     * submitting thread scan the subfolder itself, so no folder is rejected.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 3, TimeUnit.SECONDS,
            new ArrayBlockingQueue(10), new ThreadPoolExecutor.CallerRunsPolicy());
    /**
     * One party for scan and one for each subfolder task until it has run.
     */
    final Phaser folderScans = new Phaser(1);

    private Context context;
    private ScanListener listener;

    /**
     * The context must implement ScanListener, or the cast throws ClassCastException.
     */
    public SoftScanTask(Context context) {
        super(context);
        this.context = context;
        listener = (ScanListener) context;
    }

    /**
     * Also runs on pool threads, sharing the single result, which the first call creates before
     * any subfolder task starts; addFile adds to it under its lock.
     */
    ScanResult2 scanDir(HashSet extensions, File file) {
        if (null == this.result) {
            this.result = new ScanResult2();
        }

        if (null != file) {
            if (file.exists()) {
                final File[] files = file.listFiles();
                if (null != files) {
                    if (null != listener) {
                        listener.onFolderScanned(file.getPath());
                    }

                    for (File target : files) {
                        // Directories whose path contains /IxtaNo_Net are skipped whole.
                        if (target.isDirectory()
                                && target.getPath().contains("/IxtaNo_Net")) {
                            continue;
                        }

                        String filePath = target.getPath();
                        // Checked per entry, so stop takes effect within the current folder.
                        if (!running) {
                            break;
                        }

                        if (target.isFile()) {
                            // An empty extension set adds no files, though subfolders are still
                            // walked.
                            if (extensions.size() > 0) {
                                String suffix = "";
                                // The suffix keeps its dot and is lowercased, e.g. Game.APK gives
                                // .apk, so extensions must be stored lowercase with the dot; a
                                // name without a dot gives "".
                                int index = target.getName().lastIndexOf(".");
                                if (index != -1) {
                                    suffix = target.getName().substring(index,
                                            target.getName().length());
                                }

                                if (extensions.contains(suffix.toLowerCase())) {
                                    LogUtil.debug(this, MessageFormat.format(
                                            "scanItemFound folder file-->{0},folder:{1}", filePath));
                                    addFile(target, false);
                                }
                            }
                        } else if (!filePath.startsWith(".")) {
                            // Registering before execute keeps the phase from advancing before the
                            // new task runs.
                            folderScans.register();
                            executor.execute(new ScanRunnable(this, extensions, target));
                        }
                    }
                }
            }
        }

        return this.result;
    }

    /**
     * Entries named .apk that yield no package info are dropped; other matches are labelled,
     * marked MORETOOLS and reported to the listener from the scanning thread.
     */
    private void addFile(File file, boolean isInFolder) {
        AppEntry item = TrashFileUtils.loadApkInfo(context, file);

        // 非apk文件，或能解析出包信息的apk
        if (!file.getName().toLowerCase().endsWith(".apk")
                || null != item.packageInfo) {
            item.loadLabel(context);

            item.type = AppType.MORETOOLS;
            item.inFolder = isInFolder;

            synchronized (result) {
                result.addItem(item);
            }
            if (null != listener) {
                listener.onItemFound(item);
            }
        }
    }

    @Override
    protected Object runInBackground(Object... params) {
        return scan(params);
    }

    /**
     * A null or empty array keeps the current set rather than clearing it.
     */
    public void setExtensions(String[] exts) {
        if (null == exts || exts.length <= 0) {
            return;
        }

        extensions.clear();

        for (String s : exts) {
            extensions.add(s);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Returns once both root folders and every subfolder task on the pool are scanned.
     */
    protected ScanResult2 scan(Object... params) {
        running = true;

        // Files in each root are checked on the calling thread; only the subfolders go to the
        // pool.
        scanDir(extensions, StorageManager.getInstance().getVolumeInfo(VolumeType.SDCARD).dir);

        // 支持扩展SD卡
        scanDir(extensions, StorageManager.getInstance().getVolumeInfo(VolumeType.EXT_SDCARD).dir);

        // Arrives for the calling thread's own party and waits for every registered folder task.
        folderScans.arriveAndAwaitAdvance();
        return result;
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onCancelled() {
        LogUtil.debug(this, "task onCancelled");
        super.onCancelled();
        // Interrupts the running pool threads and discards the queued folder tasks.
        executor.shutdownNow();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        running = false;
        if (null != listener) {
            listener.onScanFinished((ScanResult2) result);
        }
        // Every folder scan has ended by now; this lets the pool's threads go.
        executor.shutdown();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (null != listener) {
            listener.onScanStarted();
        }
    }

}
