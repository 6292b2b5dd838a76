/*
 * Runs the main cleaning screen: on each start it scans running apps and services in two
 * background tasks, fills the summary once both have finished, and cleans the selection when
 * asked. The scan listeners receive this activity; refreshIfReady calls updateSummary only after
 * both appsLoaded and servicesLoaded are true. checkAndStartClean refuses while a scan is pending
 * or running or when nothing is selected; on the first clean it swaps the info view for the result
 * view, and the animation listener starts the clean. startClean always runs the app clean task and
 * runs the service clean task only when root is available, sizing the progress bar to match.
 * onStop cancels all four tasks.
 */
package net.ixtano.himanager.ui.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppListScanner;
import net.ixtano.himanager.autoclean.CleanScanTask;
import net.ixtano.himanager.autoclean.CleanServicesTask;
import net.ixtano.himanager.autoclean.CleanTask;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.cleaner.FmActCleanerMain;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

public class FmTaskMain extends FmActivityBase implements OnClickListener{
	
	WidgetProgressButton progressButton;
	WidgetQuickening quickeningView;
	WidgetCpuRamRomInfo infoView;
	
	WidgetSettingItem cleanerItem;
	WidgetSettingItem appItem;
	private WidgetSettingItem serviceItem;
	private WidgetSettingItem summaryItem;
	
	private PreferenceHelper prefs;
    
    /**
     * Raw lists recreated empty on every onStart, so selections from an earlier visit are dropped.
     */
    List selectedApps;
    List selectedServices;
    
    /**
     * 保存条目数
     */
    int processCount,serviceCount;
    /**
     * 标记进度条的“进度”
     */
    int completedCount;
    
    /**
     * 是否支持“停止服务”（有ROOT权限时）
     */
    boolean servicesSupported;
    
    /**
     * Scan tasks are kept so checkAndStartClean can test their status and onStop can cancel them.
     */
    private CleanScanTask scanAppsTask;
    /**
     * Read by refreshIfReady; the summary waits until both are true.
     */
    boolean appsLoaded,servicesLoaded;
    private AppListScanner scanServicesTask;
    CleanTask cleanAppsTask;
    CleanServicesTask cleanServicesTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_activity_task_main);
		
		setTitleText(getString(R.string.app_name));
        // The title bar's home button opens settings through TaskMainSettingsClickListener.
        setHomeClickListener(new TaskMainSettingsClickListener(this));
        
        initViews();
    }

    private void initViews(){
    	prefs = new PreferenceHelper(getApplicationContext());
    	
    	progressButton = (WidgetProgressButton) findViewById(R.id.v_progress);
    	quickeningView = (WidgetQuickening) findViewById(R.id.quickening_view);
        // The CPU/RAM/ROM info view uses the platform id android.R.id.extractArea in this layout.
        infoView = (WidgetCpuRamRomInfo) findViewById(android.R.id.extractArea);
        
        cleanerItem = (WidgetSettingItem) findViewById(R.id.wit_clean_processes);
        cleanerItem.setOnClickListener(this);
        
        appItem = (WidgetSettingItem) findViewById(R.id.wit_clean_app);
        appItem.setOnClickListener(this);
        
        serviceItem = (WidgetSettingItem) findViewById(R.id.wit_clean_service);
        serviceItem.setOnClickListener(this);
        
        summaryItem = (WidgetSettingItem) findViewById(R.id.wit_summary);
        summaryItem.setOnClickListener(this);
        
        // The progress button has two listeners: one for its button and one for its cancel
        // control.
        progressButton.setButtonOnClickListener(new TaskMainBackClickListener(this));
		progressButton.setCancleOnClickListener(new TaskMainResetClickListener(this));
    }
    
    @Override
    public void onClick(View v) {
    	Intent intent;
    	// Three items open FmActTaskMain with "FocusItem" 0, 1 or 2 (processes, app, summary); the
    	// service item opens FmActCleanerMain instead.
    	switch (v.getId()) {
		case R.id.wit_clean_processes:
			intent = new Intent(getApplicationContext(), FmActTaskMain.class);
			intent.putExtra("FocusItem", 0);
			startActivity(intent);
			break;
		case R.id.wit_clean_app:
			intent = new Intent(getApplicationContext(), FmActTaskMain.class);
			intent.putExtra("FocusItem", 1);
			startActivity(intent);
			break;
		case R.id.wit_clean_service:
			startActivity(new Intent(getApplicationContext(), FmActCleanerMain.class));
			break;
		case R.id.wit_summary:
			intent = new Intent(getApplicationContext(), FmActTaskMain.class);
			intent.putExtra("FocusItem", 2);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
    
    /**
     * 开始清理app和serivce, 根据ROOT权限决定
     */
  void startClean(ArrayList selectedApps, List selectedServices) {
  	//按钮转换成进度条显示
	progressButton.showLoading();
	
	// Root is checked again on every clean. With 5 apps and 3 services the maximum is 8 when root
	// is available and 5 without it, because services are cleaned only with root.
	completedCount = 0;
	servicesSupported = RootShell.getInstance(getApplicationContext()).isRootAvailable();
	int maxProgress = servicesSupported ? selectedApps.size() + selectedServices.size() :selectedApps.size(); 
	progressButton.setMaxProgress(maxProgress);
	
	// Each clean task gets its own callback, built with this activity and the list it works on.
	cleanAppsTask = new CleanTask(getApplicationContext(), selectedApps, new TaskMainCleanCallback(this, selectedApps));
	cleanAppsTask.execute();
	
	if (servicesSupported) {
		cleanServicesTask = new CleanServicesTask(getApplicationContext(), selectedServices, new TaskProgressListener(this, selectedServices));
		cleanServicesTask.execute();
	}
  }

  // Refuses to clean while a scan is still running or nothing was found; otherwise shows the result view first
  void checkAndStartClean(List apps, List services) {
	// The progress resets before any check, even when the clean is refused.
	progressButton.setProgress(0);
	// A scan blocks cleaning while PENDING or RUNNING; a null or FINISHED task does not. Because
	// && binds tighter than ||, each null check guards only its own task's status checks.
	if (scanAppsTask != null && (scanAppsTask.getStatus() == AsyncTask.Status.RUNNING || scanAppsTask.getStatus() == AsyncTask.Status.PENDING)
			|| scanServicesTask != null && (scanServicesTask.getStatus() == AsyncTask.Status.RUNNING || scanServicesTask.getStatus() == AsyncTask.Status.PENDING)) {
		ToastUtils.showShortToast(getApplicationContext(), getString(R.string.toast_scan_in_progress));
	} else if (selectedServices.isEmpty() && selectedApps.isEmpty()) {
		ToastUtils.showShortToast(getApplicationContext().getApplicationContext(), getString(R.string.cleaner_release_memory_none));
	} else if (!quickeningView.isShown()) {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_grow_from_top);
		quickeningView.startAnimation(animation);
		quickeningView.setVisibility(View.VISIBLE);
		Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_shrink_to_right);
		infoView.startAnimation(animation1);
		infoView.setVisibility(View.GONE);
		animation1.setAnimationListener(new TaskMainAnimationEndListener(this, apps, services));
	} else {
		// The casts require callers to pass ArrayList instances.
		startClean((ArrayList) apps, (ArrayList) services);
	}
  }
     
  @Override
	public void onStart() {
		super.onStart();
		// Counters and lists are reset before both scans start, so the summary is built only from
		// this visit's results.
		selectedApps = new ArrayList();
        selectedServices = new ArrayList();
        completedCount = 0;
        processCount = 0;
        serviceCount = 0;
        
        startScanApps();
        startScanServices();
	}

  @Override
	public void onStop() {
		super.onStop();
		// All four tasks are cancelled when the screen stops, and onStart starts a fresh scan, so
		// work never continues while hidden.
		if (cleanAppsTask != null) cleanAppsTask.cancel(true);
		if (cleanServicesTask != null) cleanServicesTask.cancel(true);
		if (scanAppsTask != null) scanAppsTask.cancel(true);
		if (scanServicesTask != null) scanServicesTask.cancel(true);
	}
	final void refreshIfReady() {
		if (appsLoaded && servicesLoaded) updateSummary();
	}
  	final void startScanApps() {
  		// The "key_pref_high_model" preference is passed to the scan task together with a fixed
  		// true flag.
  		scanAppsTask = new CleanScanTask(getApplicationContext(), prefs.getBoolean("key_pref_high_model",false), true, new TaskScanListener(this));
		scanAppsTask.execute();
  	}
  	
	final void startScanServices() {
		scanServicesTask = new AppListScanner(getApplicationContext(), true, new WListScanListener(this));
		scanServicesTask.execute();
	}
  	
  	/**
  	 * Builds the result text from the counts. With 4 processes and no root it reads "<processes
  	 * label>:4\n<no-cleanup text><root-required text>"; with root and both counts at zero the text
  	 * stays empty and the "nothing to release" message is shown. Afterwards the progress button is
  	 * switched back to its BACK button state.
  	 */
  	public void updateSummary(){
  		String results = "";
  		if (processCount > 0)
			results += getString(R.string.task_processes_label) + ":" + processCount;
		// The cleaner item's detail is always the counter tip followed by "0".
		cleanerItem.setDetail(getString(R.string.cleaner_counter_tip) + "0");
				
		// With root, the service line and the app item detail change only when serviceCount is
		// above zero; without root, both get the root-required message.
		if (servicesSupported) {
			if (serviceCount > 0) {
				results += "\n" +  getString(R.string.clean_string_msg_service) + ":" + serviceCount;
				appItem.setDetail(getString(R.string.task_services_label) + "0");
			}
		}else {
			results +=  "\n" + getString(R.string.no_cleanup_app) + getString(R.string.clean_service_require_root);
			appItem.setDetail(getString(R.string.no_cleanup_app) + getString(R.string.clean_service_require_root));
		}
		
		quickeningView.setResultText(TextUtils.isEmpty(results) ? getString(R.string.cleaner_release_memory_none) : results);
  		progressButton.setButtonState(ButtonState.BACK);
  		progressButton.showButton();
  	}

}
