/*
 * The main cleaner screen. It shows used, total and available space for the data, SD card and
 * external SD volumes, runs cache, history and SMS scans that fill the setting rows, and, when the
 * clean button is pressed, runs one clean task per checked supported row. onResume binds the three
 * indicators and then calls startScans. runSelectedCleanTasks shows a progress dialog, rebuilds
 * cleanTasks from the checked rows and executes them. onTaskFinished counts completions against
 * cleanTasks.size(); when the last one finishes it dismisses the dialog, rescans, offers the
 * conversation dialog when pendingItems is non-empty, and calls onResume. syncSelectAllCheckbox
 * raises updatingCheckbox around its programmatic setChecked.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicAutoClean;
import net.ixtano.himanager.cleaner.LogicCacheScan;
import net.ixtano.himanager.cleaner.LogicCleanTask;
import net.ixtano.himanager.cleaner.LogicHistoryScan;
import net.ixtano.himanager.cleaner.LogicSettingHelper;
import net.ixtano.himanager.cleaner.LogicSmsScan;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.common.VolumeInfo;
import net.ixtano.himanager.common.VolumeType;
import net.ixtano.himanager.ui.common.FmBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.WidgetProgressIndicator;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmCleanerMain extends FmBase implements View.OnClickListener {

	LogicCacheScan cacheScanTask;
	LogicHistoryScan historyScanTask;
	LogicSmsScan smsScanTask;
	MessageDialog progressDialog;
	
	HiManagerApplication app;
	/**
	 * Message items handed to CleanHistoryTask when the history row is cleaned; nothing in this
	 * class fills it.
	 */
	List smsItems;
	
	SelectButton selectButton;
	WidgetProgressIndicator dataIndicator;
	WidgetProgressIndicator sdCardIndicator;
	WidgetProgressIndicator extSdCardIndicator;
	
	/**
	 * Number of clean tasks finished in the current round. It is reset when a round starts and
	 * again after its last task finishes.
	 */
	int completedTasks = 0;
	List cleanTasks;
	//待处理的短信，彩信记录
	List pendingItems;
	LogicSettingHelper settingHelper;
	
	//监控 SelectAll checkbox 的变化
	boolean allChecked;
	//是否正在更新真个checkbox 的状态
	boolean updatingCheckbox;
	
	public static FmCleanerMain newInstance(String backName) {
		Bundle args = new Bundle();
		args.putString("extra_title_data", backName);
		
        FmCleanerMain fm = new FmCleanerMain();
        fm.setArguments(args);
        return fm;
    }
	
	/**
	 * The isAdded check avoids using a null activity after detach. Posting to the row view runs
	 * the update on the main thread, even when the caller is a background callback.
	 */
	final void updateSettingItemDetail(int id, String detail, boolean checked) {
		WidgetSettingItem item = isAdded() ? (WidgetSettingItem) getActivity().findViewById(id) : null;
		if (item != null) item.post(new ItemUpdateTask(this, item, detail, id, checked));
	}
	
	/**
	 * An unmounted volume leaves the indicator's visibility and text untouched. For a mounted
	 * volume, progress is used divided by total, as a percentage.
	 */
	private void bindIndicator(WidgetProgressIndicator indicator, VolumeInfo volumeInfo) {
		float percent = 0;
		if (volumeInfo.mounted) {
			indicator.setVisibility(View.VISIBLE);
			String line2 = getString(R.string.device_partition_1, 
					FormatUtils.formatSize(volumeInfo.total));
			String line3 = getString(R.string.device_partition_2, 
					FormatUtils.formatSize(volumeInfo.used));
			String line4 = getString(R.string.device_partition_3, 
					FormatUtils.formatSize(volumeInfo.available));
			indicator.setTexts(line2, line3, line4);
			if (volumeInfo.total != 0L) {
				// Example: 3 GB used of 8 GB gives 37.5, which is stored as 37 by the int cast
				// below. A total of 0 keeps the percentage at 0 instead of dividing by zero.
				percent = ((float) volumeInfo.used / (float) volumeInfo.total) * 100;
			}
			indicator.setProgress((int) percent);
		}
	}
	
	/**
	 * Any row that has no tag yet gets Boolean.FALSE, so later code can read a tag from every row;
	 * only direct children of the container are included.
	 */
	final List collectSettingItems() {
		List items = new ArrayList();
		LinearLayout container = (LinearLayout) getActivity().findViewById(R.id.cleaner_main_container);
		for(int i=0; i<container.getChildCount(); i++){
			View sub = container.getChildAt(i);
			if (sub instanceof WidgetSettingItem) {
				items.add(sub);
				if (sub.getTag() == null) {
						sub.setTag(Boolean.valueOf(false));
				}
			}
		}
		return items;
	}
	
	/**
	 * Completions that arrive after the fragment is detached are ignored and do not advance the
	 * counter.
	 */
	final void onTaskFinished() {
		if (isAdded()) {
			//一个清理任务完成后
			completedTasks ++;
			// With no checked tasks nothing runs and this point is not reached for that round;
			// runSelectedCleanTasks then dismisses the progress dialog itself.
			if (cleanTasks != null && completedTasks == cleanTasks.size()) {
				if (progressDialog != null) progressDialog.dismiss();
				ToastUtils.showShortToast(getActivity(),
						getString(R.string.cleaner_status_cleaned));
				
				//所有任务都完成后，开始下一轮扫描
				startScans();
				//提示需要手工删除的短信，彩信记录
				showResultDialog();
				
				// Resetting here as well as in runSelectedCleanTasks keeps a finished round from
				// counting toward the next one.
				completedTasks = 0;
				// onResume is called directly to re-read volume sizes after space was freed; it
				// also calls startScans.
				onResume();
			}
		}
	}

	/**
	 * Each check skips a scan that was never created. Only the task currently stored in each field
	 * is cancelled.
	 */
	void cancelScans() {
		if (cacheScanTask != null) cacheScanTask.cancel(true);
		if (historyScanTask != null) historyScanTask.cancel(true);
		if (smsScanTask != null) smsScanTask.cancel(true);
	}
	
	/**
	 * Every call replaces the three task fields with new scans, so a scan started earlier is no
	 * longer reachable by cancelScans.
	 */
	void startScans() {
		//假定为全选状态
		allChecked = true;
		
		//开始扫描
		cacheScanTask = new LogicCacheScan(getActivity(), 
				new CacheScanListener(this));
		cacheScanTask.execute();
		
		historyScanTask = new LogicHistoryScan(getActivity(), 
				new HistoryScanListener(this));
		historyScanTask.execute();
		
		smsScanTask = new LogicSmsScan(getActivity(), 
				new SmsScanListener(this));
		smsScanTask.execute();
		
		// The auto-clean row's click listener and detail text are set again on each round, so the
		// detail picks up changes made in ActAutoCleanSetting when the user returns.
		WidgetSettingItem autoCleanItem = (WidgetSettingItem) getActivity().findViewById(R.id.cleaner_main_auto_clean);
		autoCleanItem.setOnClickListener(this);
		autoCleanItem.setDetail(LogicAutoClean.getAutoCleanDetail(getActivity()));
	}
	
	/**
	 * CompoundButton calls its OnCheckedChangeListener synchronously inside setChecked, so the
	 * flag is true exactly while that listener handles this programmatic change; if the state is
	 * unchanged, no callback fires.
	 */
	void syncSelectAllCheckbox() {
		updatingCheckbox = true;
		selectButton.getCheckBox().setChecked(allChecked);
		updatingCheckbox = false;
	}
	
	/**
	 * 执行已选中的清理任务
	 */
	void runSelectedCleanTasks() {
		// Nothing runs when the fragment is not attached, so there is no dialog and no tasks.
		if (isAdded()) {
			completedTasks = 0;
			progressDialog = new MessageDialog(getActivity());
			progressDialog.setMessageText(getString(R.string.cleaner_processing));
			progressDialog.show();
			
			// cleanTasks is created in onActivityCreated, so it is non-null from then on and is
			// emptied here for the new round.
			if (cleanTasks != null) cleanTasks.clear();
			
			//检查分组checkbox 设置，记录待清理的任务
			List items = collectSettingItems();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				WidgetSettingItem item = (WidgetSettingItem) iterator.next();
				// Only the cache and history rows map to tasks; any other checked row, such as the
				// conversation row, adds nothing.
				if (item.getCheckBox().isChecked()) {
					switch (item.getId()) {
						case R.id.list_item_title_sys_cache:
							LogicCleanTask task = new LogicCleanTask(new CleanCacheTask(this, app));
							cleanTasks.add(task);						
							break;
						case R.id.list_item_title_msg_history:
							task = new LogicCleanTask(new CleanHistoryTask(this, app, smsItems));
							cleanTasks.add(task);
							break;
					}
				}
			}
			
			// With nothing checked, no task runs and onTaskFinished is never reached, so the
			// dialog has to be dismissed here.
			if (cleanTasks != null && cleanTasks.isEmpty()) progressDialog.dismiss();
			//运行清理任务
			if (cleanTasks != null) {
				for (Iterator iterator = cleanTasks.iterator(); iterator.hasNext();) {
					LogicCleanTask task = (LogicCleanTask) iterator.next();
					// All tasks are started back to back. Completion order is not relied on, only
					// the count in onTaskFinished.
					task.execute();
				}
			}
		}
	}
	
	/**
	 * pendingItems is not filled in this class; the dialog is skipped when it is null or empty.
	 */
	void showResultDialog() {
		if (pendingItems != null && !pendingItems.isEmpty()) {
			DialogHelper helper = new DialogHelper(getActivity());
		    helper.showConfirm(getString(R.string.cleaner_conversation), 
		    		getString(R.string.cleaner_conversation_delete_tip), 
		    		new ConversationClickListener(this), 
		    		getString(android.R.string.ok), true);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String backName = (String) getArguments().get("extra_title_data");

		app = (HiManagerApplication) getActivity().getApplicationContext();
		settingHelper = new LogicSettingHelper(getActivity().getApplicationContext());
		// The list must exist before runSelectedCleanTasks adds tasks to it.
		cleanTasks = new ArrayList();
		
		selectButton = (SelectButton) getActivity().findViewById(android.R.id.button1);
		selectButton.getCheckBox().setOnCheckedChangeListener(
				new SelectAllListener(FmCleanerMain.this));
		selectButton.setSelectButtonOnClickListener(
				new CleanClickListener(FmCleanerMain.this, backName));
		
		dataIndicator = (WidgetProgressIndicator) getActivity().findViewById(R.id.cleaner_indicator_data);
		sdCardIndicator = (WidgetProgressIndicator) getActivity().findViewById(R.id.cleaner_indicator_sdcard);
		extSdCardIndicator = (WidgetProgressIndicator) getActivity().findViewById(R.id.cleaner_indicator_ext_sdcard);
		
		List items = collectSettingItems();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			WidgetSettingItem item = (WidgetSettingItem) iterator.next();
			item.setOnClickListener(this);
			// Tagging each checkbox with its row's id lets a checkbox event be traced back to its
			// row.
			item.getCheckBox().setTag(item.getId());
			item.getCheckBox().setOnCheckedChangeListener(new MainItemCheckListener(
					FmCleanerMain.this, item));
		}
	}

	@Override
	public void onClick(View v) {
		// The cast holds because every view given this listener is a WidgetSettingItem: the
		// collected rows and the auto-clean row.
		WidgetSettingItem item = (WidgetSettingItem) v;
		
		switch (v.getId()){
			case R.id.list_item_title_sys_cache:
				AppUtils.replaceFragment(getActivity(), R.id.activity_content_container,
						FmCleanerCache.newInstance(item.getTitle()), true);
				break;

			case R.id.list_item_title_msg_history:
				final Intent historyIntent = new Intent(getActivity(), FmCleanerHistory.class);
				startActivity(historyIntent);
				break;

			case R.id.list_item_title_msg_conversation:
				AppUtils.replaceFragment(getActivity(), R.id.activity_content_container,
						FmCleanerConversation.newInstance(getActivity()), true);
				break;
				
			case R.id.cleaner_main_trash_file:
				AppUtils.replaceFragment(getActivity(), R.id.activity_content_container,
						FmCleanerTrash.newInstance(getActivity()), true);
				break;
				
			case R.id.cleaner_main_space_analysis:
				final String state = Environment.getExternalStorageState();
				// Any state other than MEDIA_MOUNTED, including read-only media, shows the
				// no-SD-card toast instead of opening the analysis screen.
				if (!state.equals(Environment.MEDIA_MOUNTED)) {
					ToastUtils.showShortToast(getActivity(), R.string.sdcard_error_no_sdcard);
					break;
				}
				final Intent intent = new Intent(getActivity(), 
						FmActFileAnalysis.class);
				startActivity(intent);
				break;
				
			case R.id.cleaner_main_auto_clean:
				final Intent autoCleanIntent = new Intent(getActivity(), 
						ActAutoCleanSetting.class);
				startActivity(autoCleanIntent);
				break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return LayoutInflater.from(getActivity()).inflate(R.layout.cleaner_main, null);
	}

	@Override
	public void onDestroy() {
		cancelScans();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		VolumeInfo dataVolumeInfo = StorageManager.getInstance()
				.getVolumeInfo(VolumeType.DATA);
		
		VolumeInfo sdCardVolumeInfo = StorageManager.getInstance()
				.getVolumeInfo(VolumeType.SDCARD);
		
		VolumeInfo extSdCardVolumeInfo = StorageManager.getInstance()
				.getVolumeInfo(VolumeType.EXT_SDCARD);
		bindIndicator(dataIndicator, dataVolumeInfo);
		bindIndicator(sdCardIndicator, sdCardVolumeInfo);
		bindIndicator(extSdCardIndicator, extSdCardVolumeInfo);
		// The SD card indicator shows its line only when the external SD indicator is visible
		// after binding.
		sdCardIndicator.setShowLine(extSdCardIndicator.getVisibility() == View.VISIBLE);
		
		// Every resume starts a new round of all three scans.
		startScans();
	}
}
