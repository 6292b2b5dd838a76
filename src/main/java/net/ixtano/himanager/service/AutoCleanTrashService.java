/*
 * Runs one automatic clean pass as a wakeful intent service. doWork reads three switches from
 * settings and, if any is on, runs the cache, history and trash scans in that order. Listener
 * classes in this package then read and write this service's fields: they raise pendingTasks when
 * a scan starts, fill the size and count totals, and call onTaskFinished when a clean ends. A
 * summary notification is posted once pendingTasks is back at zero.
 */
package net.ixtano.himanager.service;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanTrashFileInfo;
import net.ixtano.himanager.cleaner.ICacheEventListener;
import net.ixtano.himanager.cleaner.IHistoryEventListener;
import net.ixtano.himanager.cleaner.ITrashEventListener;
import net.ixtano.himanager.cleaner.LogicCacheScan;
import net.ixtano.himanager.cleaner.LogicCleanTrashImpl;
import net.ixtano.himanager.cleaner.LogicHistoryScan;
import net.ixtano.himanager.cleaner.LogicSettingHelper;
import net.ixtano.himanager.cleaner.LogicTrashScan;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.NotificationHelper;
import net.ixtano.himanager.ui.cleaner.FmActCleanerMain;

/**
 * 清理缓存，清理历史记录，清理垃圾文件
 * */
public class AutoCleanTrashService extends WakefulIntentService {
	private boolean cacheEnabled;
	private boolean historyEnabled;
	private boolean trashEnabled;
	private long trashTotalSize;
	long cacheTotalSize;
	long historyCount;

	/**
	 * Counts tasks that have started but not finished. Each scanStart callback adds one and
	 * onTaskFinished subtracts one, and the summary is posted only when the count returns to zero.
	 */
	int pendingTasks;

	private NotificationHelper notifier;
	private Intent resultIntent;

	/**
	 * Created at the start of releaseWakeLock and read later by HistoryScanListener and scanTrash
	 * for their per-item checks, so it must be set before any scan runs.
	 */
	LogicSettingHelper settingHelper;

	public AutoCleanTrashService() {
		super(AutoCleanTrashService.class.getSimpleName());
		LogUtil.debug(this, "CleanService contruct");
	}

	@Override
	protected void doWork(Intent intent) {
		// Any exception from the pass is logged with the class name instead of thrown, so doWork
		// returns normally to the base class.
		try {
			releaseWakeLock();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.logException(getApplicationContext(),
					this.getClass().getSimpleName() + " error", e);
		}
	}

	private void releaseWakeLock(){
		settingHelper = new LogicSettingHelper(getBaseContext());
		// 设置项的键为资源 id 的字符串形式
		cacheEnabled = settingHelper.getBoolean(String.valueOf(R.id.auto_clean_cache_switch), false);
		historyEnabled = settingHelper.getBoolean(String.valueOf(R.id.auto_clean_history_switch), false);
		trashEnabled = settingHelper.getBoolean(String.valueOf(R.id.auto_clean_trash_switch), false);
		// When all three switches are off, nothing is scanned, notified or rescheduled.
		// pendingTasks is reset here so that a new pass counts from zero.
		if(cacheEnabled || historyEnabled || trashEnabled){
			resultIntent = new Intent(getBaseContext(), FmActCleanerMain.class);
			notifier = new NotificationHelper(getBaseContext());
			pendingTasks = 0;
			notifyStatus(R.string.ll_start_cleaning_status);
			scanCache();
			scanHistory();
			scanTrash();
			new LogicSettingHelper(this).setNextCleanTime();
		}
	}

	private void postNotification(String title, String text, int id) {
		// Status updates and the final result both use id 1000 (16 is the auto-cancel flag), so each one replaces the
		// notification shown before it.
		notifier.showLegacyNotification(resultIntent, 1000,
				R.drawable.ic_menu_cleaner, title, text, id);
	}

	void notifyStatus(int statusResId) {
		postNotification(getString(R.string.clear_notifier_cleaning), getString(statusResId), 16);
	}

	private void scanCache() {
		if (cacheEnabled) {
			cacheTotalSize = 0;// 将被清理的缓存大小
			ICacheEventListener cacheListener = new CacheScanListener(this);
			new LogicCacheScan(getApplicationContext()).scanAppEntryCache(cacheListener);
		}
	}

	private void scanHistory() {
		if (historyEnabled) {
			IHistoryEventListener historyListener = new HistoryScanListener(this);
			new LogicHistoryScan(getApplicationContext(), historyListener).scanAllHistory();
		}
	}

	private void scanTrash() {
		if (trashEnabled) {
			LogUtil.debug(this, "cleanTrash");
			ITrashEventListener eventListener = new TrashScanListener(this);
			LogicTrashScan scanner = new LogicTrashScan(this, eventListener, false);
			List<BeanTrashFileInfo> result = scanner.scan();
			LogUtil.debug(this, "cleanTrash scanCompleted size:" + result.size());
			List<BeanTrashFileInfo> finalList = new ArrayList<BeanTrashFileInfo>();
			for (BeanTrashFileInfo info : result) {
				// Trash types default to checked, so a type never stored in settings is still
				// cleaned. For example, kept items of size 200 and 300 add 500 to trashTotalSize.
				if (settingHelper.getCleanItemChecked(info.type.name(), true)) {
					finalList.add(info);
					trashTotalSize += info.size;
				}
			}
			new LogicCleanTrashImpl(getApplicationContext(), finalList,
					new TrashCleanListener(this)).clean();
		}
	}

	/**
	 * Called by each clean listener when its clean completes. With cache and trash both started,
	 * pendingTasks goes to 2 and then to 1 and 0. Only the call that reaches zero formats
	 * cacheTotalSize plus trashTotalSize, and it uses the message with the history count only when
	 * historyCount is above zero.
	 */
	final void onTaskFinished() {
		pendingTasks--;
		if (pendingTasks == 0) {
			String size = FormatUtils.formatSize(cacheTotalSize + trashTotalSize);
			LogUtil.debug(this, "displayCompleteCleanningResult" + size + "mHistoryCount " + historyCount);

			String msg = historyCount > 0 ? getString(R.string.ll_compleate_clean_status_format,
					size, historyCount) : getString(R.string.ll_compleate_clean_status_format_no_history, size);
			postNotification(getString(R.string.clear_notification_finished), msg, 16);
		}
	}
}
