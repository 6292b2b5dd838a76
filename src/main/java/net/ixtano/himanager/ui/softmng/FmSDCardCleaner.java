/*
 * Scans the SD card for .apk files, lists them, and lets the user delete, move, clean up or
 * install them one at a time or in bulk. A SoftScanTask fills the list through the ScanListener
 * callbacks, which post each change to the UI thread. A bulk action starts in runAction, which
 * builds a confirmation; dispatchOperation then installs, opens a folder picker whose answer
 * arrives in onActivityResult, or hands the items to startOperation, which runs a CleanTask over a
 * ScanResult2. updateButtons switches the bottom buttons between a normal mode and a check-box
 * selection mode.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.common.VolumeType;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.softmng.AppComparator;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.AppListAdapter;
import net.ixtano.himanager.softmng.CleanTask;
import net.ixtano.himanager.softmng.ScanListener;
import net.ixtano.himanager.softmng.ScanResult2;
import net.ixtano.himanager.softmng.SoftScanTask;
import net.ixtano.himanager.softmng.TrashFileUtils;
import net.ixtano.himanager.ui.common.ActListBase;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;

/**
 * 
 * <p>简介: sdcard垃圾清理</p>
 * <p>详述: sdcard垃圾清理、垃圾扫描界面</p>
 */
public class FmSDCardCleaner extends ActListBase 
								 implements View.OnClickListener,
								 			AdapterView.OnItemClickListener,
								 			ScanListener{
	 
	/**
	 * At most one scan task is kept: startScan replaces it and stopScan clears it.
	 */
	private SoftScanTask scanTask;
	/**
	 * Set only by startOperation, which stops any previous task first, so one clean task runs at a
	 * time.
	 */
	private CleanTask cleanTask;
	
	private SelectButton selectButton;
	
	AppListAdapter fileAdapter;
	/**
	 * Field drawn checked in the sort menu; only sortBy with defValue true sets it.
	 */
	SortField currentSortField;
	/**
	 * Reused for every clean operation: startOperation resets it and refills it with the chosen
	 * items.
	 */
	private ScanResult2 cleanResult;
	/**
	 * Shows scan and install progress; cancelling it stops the scan.
	 */
	MessageDialog progressDialog;
	DialogHelper messageDialog;

	/**
	 * Indexed by an id's position in cleanOptionIdsC, so its first entries must line up with that
	 * list.
	 */
	String[] cleanOptionLabels;
	String[] fileTypeLabels;
	String[] 	scanTypeLabels;
	private String[] menuLabels;
	private String[] sortOptionLabels;
	
	ArrayList cleanOptionIdsA = new ArrayList();
	/**
	 * Ids offered by the bulk menu: 5, then 4, both acting on every listed item.
	 */
	ArrayList cleanOptionIdsC = new ArrayList();
	ArrayList cleanOptionIdsB = new ArrayList();
	/**
	 * Items chosen by the last runAction; onActivityResult reads its size for the move
	 * confirmation.
	 */
	List selectedFiles;
	/**
	 * Trash folder set by actions 2 and 5; runAction creates it if missing, and other actions
	 * leave the earlier value in place.
	 */
	File targetDir;
	/**
	 * Sort fields in menu order; position i picks sortOptionLabels[i].
	 */
	private ArrayList sortFields = new ArrayList();
	/**
	 * Last SortOrder used per SortField, read by sortBy to decide the next order.
	 */
	private HashMap sortOrders;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softmng_clean_main);
		initViews();
		startScan();
	}

	@Override
	protected void onDestroy() {
		// Both tasks are stopped before the activity is torn down, so neither keeps working for a
		// screen that is gone.
		stopOperation();
		stopScan();
		super.onDestroy();
	}

	private void initViews() {
		setTitleText(getString(R.string.cleaner_title));
		setMenuClickListener(this);
		sortOrders = new HashMap();
		messageDialog = new DialogHelper(this);
		fileAdapter = new AppListAdapter(this, R.layout.file_list_item);
		selectButton = ((SelectButton)findViewById(android.R.id.button1));
		selectButton.setSelectButtonOnClickListener(this);
		selectButton.setCheckBoxVisible(false);
		setListAdapter(fileAdapter);
		getListView().setOnItemClickListener(this);

		cleanResult = new ScanResult2();
		progressDialog = new MessageDialog(this);
		// Cancelling the progress dialog stops the scan only, not a running clean task.
		progressDialog.setOnCancelListener(new CleanerCancelListener(this));
		cleanOptionLabels = getResources().getStringArray(R.array.cleaner_option_labels);
		sortOptionLabels = getResources().getStringArray(R.array.cleaner_sort_labels);
		fileTypeLabels = getResources().getStringArray(R.array.cleaner_file_labels);
		scanTypeLabels = getResources().getStringArray(R.array.cleaner_scan_labels);
		menuLabels = getResources().getStringArray(R.array.app_manager_action_labels);
		  
		sortFields.add(SortField.TITLE);
		sortFields.add(SortField.DATE);
		sortFields.add(SortField.SIZE);
		sortFields.add(SortField.PATH);

		this.cleanOptionIdsA.add(Integer.valueOf(1));
		this.cleanOptionIdsA.add(Integer.valueOf(2));
		this.cleanOptionIdsA.add(Integer.valueOf(3));
		this.cleanOptionIdsA.add(Integer.valueOf(6));
		this.cleanOptionIdsA.add(Integer.valueOf(5));

		this.cleanOptionIdsB.add(Integer.valueOf(3));
		this.cleanOptionIdsB.add(Integer.valueOf(1));
		this.cleanOptionIdsB.add(Integer.valueOf(2));
		this.cleanOptionIdsB.add(Integer.valueOf(6));
		this.cleanOptionIdsB.add(Integer.valueOf(7));

		this.cleanOptionIdsC.add(Integer.valueOf(5));
		this.cleanOptionIdsC.add(Integer.valueOf(4));
		// Starts in normal mode: delete and clean-up buttons, check boxes hidden.
		updateButtons(1);
	}
	 
	/**
	 * Sets the bottom buttons for a mode: 2 is selection mode (cancel and select all, check boxes
	 * shown); any other value gives delete and clean up, with check boxes hidden only for 1.
	 */
	void updateButtons(int type) {
		boolean canSelect = false;
		
		// 0 is View.VISIBLE, kept for every type except 1.
		int visibility = 0;
		if (type == 1) {
			visibility = View.GONE;
		}
		String opStr = type == 2 ? getString(R.string.cancel) : getString(R.string.delete);
		selectButton.setButton2Text(opStr);
		opStr = type == 2 ? getString(R.string.select_all) : getString(R.string.clean_up);
		selectButton.setButton3Text(opStr);
		
		// canSelect is taken now, so the select-all listener keeps this value even if the list
		// changes later.
		if(fileAdapter.getCount()>0)
			canSelect = true;
		
		// In selection mode the cancel-labelled button gets a SortMenuClickListener.
		if (type == 2) {
			selectButton
					.setButton2OnClickListener(new SortMenuClickListener(this));
			selectButton
					.setButton3OnClickListener(new BatchSelectClickListener(this, canSelect));
		} else {

			selectButton.setButton3OnClickListener(new CleanerAcceptListener(this));
			selectButton.setButton2OnClickListener(new CleanerMenuClickListener(this));
		}
		
		fileAdapter.setCheckVisibility(visibility); 

	}
	
	/**
	 * Prepares a bulk action by id: 7 returns to normal mode, 1 goes straight to
	 * dispatchOperation, and 2, 3, 4, 5 and 6 show a confirm dialog whose OK runs a
	 * DeleteByTypeClickListener for the id. Any id other than 4, 5 and 7 stops first unless
	 * TrashFileUtils.checkCountPositive accepts the checked count.
	 */
	void runAction(int actionId) {
		if (actionId == 7) {
			updateButtons(1);
			return;
		} 
		
		// 4 and 5 act on the whole list, so they skip the checked-count test.
		if ((actionId != 5)  && (actionId != 4)
				&& (!TrashFileUtils.checkCountPositive(this, fileAdapter.checkedItems().size())))
				return;
		
		boolean result = true;
		boolean spDelete = false;
		String spMessage = "";
		// Read before the switch so the counts in the messages are the checked items; 4 and 5
		// replace it with all items.
		this.selectedFiles = this.fileAdapter.checkedItems();	//读取选中的文件
		
		switch (actionId) {
			case 1 :
				dispatchOperation(actionId, this.selectedFiles, null);
				break;
			case 2 ://删除
				spMessage = getString(R.string.cleaner_delete_confirm,
				Integer.valueOf(this.selectedFiles.size()));
				this.targetDir = TrashFileUtils.getTrashFile("");
				spDelete = true;
				break;
			case 3  ://清理
				spMessage = getString(R.string.clean_up_confirm, //清理确认
				Integer.valueOf(this.selectedFiles.size()));
				spDelete = true;
				break;
			case 4 :
				// Filter mode 2 is applied before allItems() is read, so the list taken is what
				// the adapter holds under that mode.
				this.fileAdapter.applyFilterMode(2);
				spMessage = getString(R.string.cleaner_move_all_confirm);
				this.selectedFiles = this.fileAdapter.allItems();
				spDelete = true;
				break;
			case 5 :
				this.fileAdapter.applyFilterMode(2);
				spMessage = getString(R.string.cleaner_delete_all_confirm); 
				this.targetDir = TrashFileUtils.getTrashFile(""); 
				this.selectedFiles = this.fileAdapter.allItems(); 
				spDelete = true;
				break;
			case 6 ://安装
				spMessage = getString(R.string.cleaner_uninstall_confirm, 
						Integer.valueOf(this.selectedFiles.size()));  
				spDelete = true; 
				break;
			default:
				break;
		}
		
		// Applies to a trash folder set now or by an earlier call; if it cannot be created the
		// action ends with a toast and no dialog.
		if ((this.targetDir != null) && (!this.targetDir.exists())) { 
			result = this.targetDir.mkdirs();
			if (!result) {
				ToastUtils.showShortToast(this, getString(R.string.toast_create_dir_failure));
				return;
			}
		} 
		
		// result is true whenever this line is reached; case 1 and unknown ids leave spDelete
		// false and show no dialog.
		if ((result) && (spDelete)) {
			this.messageDialog.showConfirm(getString(R.string.tip),
					spMessage, new DeleteByTypeClickListener(this, actionId),
					getString(android.R.string.ok), true);
		}
		
	}
	
	
	/**
	 * Runs a confirmed action: 6 installs the checked apks, with root through a task on a
	 * background handler and without root one by one through AppUtils.installApk; 1 and 4 first
	 * ask for a folder via ActDirSelect; any other id goes to startOperation with the given items
	 * and target.
	 */
	void dispatchOperation(int typeId, List items, File target) {
		 
		if(typeId == 6){
	        if(RootShell.getInstance(this).refreshRootAvailable(true)){
	          this.progressDialog.setMessageText(getString(R.string.sys_install_status_text));
	          this.progressDialog.show();
			  //在后台运行
			  HiManagerApplication app = (HiManagerApplication)getApplicationContext(); 
			  // The progress dialog is shown first; the work itself is posted to the application's
			  // secondary background handler.
			  app.getBackgroundHandler().getSecondaryHandler().post(new RenameApkTask(this, app));
	        }else{
	        	// Without root, the adapter's checked items are used, not the items argument.
	        	for(AppEntry info : (ArrayList<AppEntry>)this.fileAdapter.checkedItems()){
	        		AppUtils.installApk(this, info.apkFile);
	        	}
	        }
	        return;
	    }
		
		// The request code is the action id, which onActivityResult passes on to
		// DeleteFileClickListener.
		if ((typeId == 4) || (typeId == 1))
			startActivityForResult(new Intent(this, ActDirSelect.class), typeId);
		else
			startOperation(items, target, typeId);
	}
	
    
	/**
	 * Stops any running clean task before resetting and refilling the shared cleanResult, so two
	 * tasks never work on the same result at once.
	 */
	void startOperation(List appList, File targetDir, int opType) {
		stopOperation();
		cleanResult.reset();
		cleanResult.addItems(appList); 		
		
		cleanTask = new CleanTask(this, cleanResult, targetDir, opType);
		cleanTask.execute();
	}
 
	/**
	 * Does nothing to a missing task, but always clears the field and logs.
	 */
	final void stopScan() {
		if (scanTask != null) {
			scanTask.stop();
			scanTask.cancel(true);
		}
		 this.scanTask = null;
		LogUtil.debug(this, "stopScan");
	}

	private void stopOperation() {
		LogUtil.debug(this, "stopOper");
		if (cleanTask != null) {
			cleanTask.stop();
			cleanTask.cancel(true); 
		}
		this.cleanTask = null;
	}

	
	//开始扫描
	@Override
	public void onScanStarted() {
		// Callbacks may arrive while the activity is closing; they are ignored then so no dialog
		// appears on a finishing screen.
		if(isFinishing())
			return;
		// The list is emptied at each scan start, so a rescan never stacks results.
		fileAdapter.clear();
		progressDialog.showMessage(getString(R.string.cleaner_scanning_message));
		progressDialog.show();
	}
  
	//扫描结束
	@Override
	public void onScanFinished(ScanResult2 result) {
		if(isFinishing())
			return;
		// defValue and checked both false always give descending order and leave currentSortField
		// unchanged, so the date sort is not marked in the sort menu.
		sortBy(SortField.DATE, false, false);
		progressDialog.dismiss();
		// MessageFormat fills {0} with the item count and {1} with the decimal-formatted total
		// size.
		messageDialog.showMessage(getString(R.string.cleaner_scan_complete), MessageFormat.format(
				getString(R.string.sd_scan_complete_message), new Object[]{
						Integer.valueOf(result.count()),
						FormatUtils.formatSizeDecimal(result.totalSize)}));
	}
	
	@Override
	public void onFolderScanned(String folderPath){
		// Folder progress is shown only while the dialog is up, so updates after dismissal are
		// dropped.
		if ((!progressDialog.isShowing()) || (isFinishing()))
	            return;
	    progressDialog.showMessageDelayed(new StringBuilder(
	    			String.valueOf(getString(R.string.message_task_scanning)))
	    			.append(folderPath).toString());
	}
	
	@Override
	public void onItemFound(AppEntry appInfo) {  
		// Adapter changes are posted to the UI thread whichever thread reports the item.
		runOnUiThread(new AddAppTask(this, appInfo));
	}
	
	@Override
	public void onItemRemoved(AppEntry appInfo){ 
		runOnUiThread(new RemoveAppTask(this, appInfo));
	}
	
	@Override
	public void onItemDeleted(AppEntry appInfo){ 
		runOnUiThread(new RemoveAppFromListTask(this, appInfo));
	}

	@Override
	public void onOperationFinished(String result) {
		// An empty or null result means nothing to report, so no toast.
		if (TextUtils.isEmpty(result))
			return; 
		ToastUtils.showShortToast(getApplicationContext(), result);
	}
	
	 @Override
	 public void onActivityResult(int requestCode,
			 int resultCode, Intent data){
	        // Only result code 1 from the folder picker is handled; that code must come with an
	        // Intent carrying select_dir.
	        if (resultCode == 1) {
	          String selectDir = data.getStringExtra("select_dir");
	          // This local targetDir shadows the field; the trash folder field is left as it was.
	          File targetDir = new File(selectDir);
	          boolean result = CommonUtils.makeDirectories(selectDir);
	          if (!result) {
	            this.messageDialog.showMessage(getString(R.string.tip), getString(R.string.toast_create_dir_failure_message));
	            return;
	          }
	          // requestCode is the action id, 1 or 4, that dispatchOperation used to open the
	          // picker.
	          this.messageDialog.showConfirm(getString(R.string.tip), getString(R.string.cleaner_move_confirm, new Object[] { Integer.valueOf(this.selectedFiles.size()), selectDir }), new DeleteFileClickListener(this, targetDir, requestCode), getString(android.R.string.ok), true);
	        }
	      }
	 
	/**
	 * Handles the rescan view and the sort button; the popup is built on every click but only the
	 * sort case fills and shows it.
	 */
	@Override
	public void onClick(View v) { 
		ItemMenuBuilder inflater = null;
		ArrowPopupWindow popupWindow = null;
		popupWindow = new ArrowPopupWindow(v);
		inflater = ViewUtils.createItemMenu(this, popupWindow);

		boolean result = this.fileAdapter.getCount() > 0;
		switch (v.getId()) {
		case android.R.id.text1:
			// A rescan needs the primary SD card mounted; while a scan runs, startScan stops it
			// instead.
			if (StorageManager.getInstance() .getVolumeInfo(VolumeType.SDCARD).mounted) {
				startScan();
			} else { 
				ToastUtils.showShortToast(this, getString(R.string.toast_sd_card_not_readable));
			}
			break;
		case R.id.btn_control:
			for (SortField sortField : (ArrayList<SortField>) sortFields) { 
				// The current sort field gets the checked background.
				int resId = currentSortField == sortField ? 
						R.drawable.list_setting_item_checked_bg : R.drawable.list_setting_item_bg;
				// Labels come by position in sortFields: TITLE 0, DATE 1, SIZE 2, PATH 3.
				inflater.addItem(sortOptionLabels[sortFields
						.indexOf(sortField)], resId,
						new ConfirmCleanClickListener(this, sortField));
			}
			// The menu is shown only when there are items to sort.
			if (result)
				inflater.show();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, 
			int position, long id) {
		
		// Item menus are blocked while a scan or clean task is running.
		if (((scanTask != null) && (scanTask.isRunning()))
				|| ((cleanTask != null) && (cleanTask.isRunning())))
			return;
		
		AppEntry appInfo = this.fileAdapter.itemOfView(view);
		ArrowPopupWindow popupWindow = new ArrowPopupWindow(view);
		ItemMenuBuilder inflater = ViewUtils.createItemMenu(this, popupWindow);

		// menuLabels entries 0, 1 and 2 are paired with the open, delete and share handlers, so
		// their order must match.
		inflater.addItem(this.menuLabels[0], R.drawable.context_menu_open_btn,
				new OpenFileClickListener(this, appInfo));
		inflater.addItem(this.menuLabels[1], R.drawable.context_menu_delete_btn,
				new ConfirmDeleteClickListener(this, appInfo));
		inflater.addItem(this.menuLabels[2],
				R.drawable.context_menu_share_btn, new ShareAppClickListener(
						this, appInfo));
		inflater.show();

	}
	
	/**
	 * Sorts the list by a field and stores the order used. With no stored order the result is DESC
	 * unless checked is true and defValue false. With a stored order it is DESC when the stored
	 * one is ASC and defValue is true, or when checked and defValue are both false; else ASC. So
	 * defValue true toggles, (false, false) forces DESC, and checked alone forces ASC. Example:
	 * DATE stored as DESC, sortBy(DATE, true, x) gives ASC.
	 */
	public void sortBy(SortField sortField, boolean defValue, boolean checked){
	    // An empty list is left alone and no order is stored.
	    if (this.fileAdapter.getCount() <= 0)
	      return;
	    
	    if(sortOrders.get(sortField) == null){
	    	sortOrders.put(sortField, (!checked) && (!defValue) || (defValue) ? SortOrder.DESC : SortOrder.ASC);	    	
	    }else{
	    	sortOrders.put(sortField,  
	    			(sortOrders.get(sortField) == SortOrder.ASC) && (defValue) || (!checked) && (!defValue) ? SortOrder.DESC : SortOrder.ASC);
	    }
	    this.fileAdapter.sort(new AppComparator(this, (SortOrder) sortOrders.get(sortField), sortField));
	    // Only a defValue call marks the field as current for the sort menu.
	    if (defValue){
	      this.currentSortField = sortField;
	    }
	  }
	
	/**
	 * Acts as a toggle: a running scan is stopped and no new one starts; otherwise a fresh
	 * SoftScanTask searches for .apk files.
	 */
	void startScan(){
		if ((this.scanTask != null) && (this.scanTask.isRunning()))
		      this.scanTask.stop();
	    else
	    {
	      this.scanTask = new SoftScanTask(this);
	      this.scanTask.setExtensions(new String[] { ".apk" });
	      this.scanTask.execute(new Void[0]);
	    }
	}
	
}
