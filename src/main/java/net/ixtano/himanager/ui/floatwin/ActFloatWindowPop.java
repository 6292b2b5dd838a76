/*
 * Pop-up activity of the resource monitor, sized to 90% of the display width and three quarters of
 * its height, with three tabbed pages: quick toggles, the running app list and settings. onCreate
 * builds views and tabs through initialize and setupTabs, and the pager adapter keeps tabs and
 * pages in step, calling updateView on each tab change. Clean progress reaches updateView as a
 * status value, and the kill button starts a clean on the current tab's app list. While the
 * activity is in front monitoring is on and a delayed task is posted to hide the floating window;
 * on pause monitoring stops and the floating window is shown again.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.power.LogicPowerMode;
import net.ixtano.himanager.taskclean.AppListListener;
import net.ixtano.himanager.taskclean.AppPrefs;
import net.ixtano.himanager.taskclean.CleanAction;
import net.ixtano.himanager.taskclean.CleanState;
import net.ixtano.himanager.taskclean.IndicatorManager;
import net.ixtano.himanager.taskclean.IndicatorType;
import net.ixtano.himanager.taskclean.SettingsTab;
import net.ixtano.himanager.ui.common.WidgetLoading;
import net.ixtano.himanager.ui.net.NetMain;
import net.ixtano.himanager.ui.task.FmActTaskMain;

/**
 * 资源监视器的弹出界面
 */
public class ActFloatWindowPop extends FragmentActivity implements OnClickListener {
    
    private TextView statusText;
    private TextView killButton;
    
    private ViewPager viewPager;
    
    // 缓存当前的Tab页面
    View currentPage;
    
    // 用于保存当前tab的tag，在销毁时保存
    String currentTab = "";
    
    // 缓存list 数据
    HashMap tasksByTag = new HashMap();
    // 缓存tab 对应的页面
    ArrayList pages = new ArrayList();
    
    private ActFloatWindowPop$PagerTabsAdapter pagerAdapter;
    boolean ready;
    
    DisplayMetrics metrics = new DisplayMetrics();
    
    LayoutInflater inflater;
    HiManagerApplication app;
    
    private TabHost tabHost;
    AppPrefs cleanManager;
    IndicatorManager powerSettings;
    FloatWindowIndicator taskIndicator;
    FloatWindowIndicator netIndicator;
    // 用于调度的Handler
    private PopMessageHandler observer;
    WidgetLoading loadingView;
    LogicPowerMode powerMode;
    
    /**
     * True only while setupTabs adds tabs, so the tab change listener skips the memory info switch
     * during setup.
     */
    boolean tabSwitching;
    
    /**
     * Status changes touch views only when the given page contains a list, which is the app list
     * page; on any page the kill button and status line are shown only on the MEM tab. appLen is
     * the row count of the current tab's adapter, or 0 when the tab has no listener.
     */
    final void updateView(CleanState status, View currentPage, String taskName) {
        
        boolean memOn = currentTab.equalsIgnoreCase(SettingsTab.MEM.name());
        
        ListView ls = currentPage != null ? (ListView) currentPage.findViewById(android.R.id.list) : null;
        if (ls != null) {
            loadingView = (WidgetLoading) currentPage.findViewById(android.R.id.progress);
            TextView emptyView = (TextView) currentPage.findViewById(android.R.id.empty);
            int appLen = tasksByTag.get(currentTab) != null ?
                    (((AppListListener) tasksByTag.get(currentTab)).adapter.getCount()) : 0;
            switch (status) {
                // BEGIN_CLEAN locks the kill button and paging, and only CLEANED unlocks them, so
                // the two must come in pairs.
                case BEGIN_CLEAN: {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setText(getString(R.string.status_cleaning));
                    killButton.setEnabled(false); // 清理时 禁用按钮
                    viewPager.setEnabled(false);// 清理时禁用滑动
                    statusText.setTextAppearance(getApplicationContext(), R.style.StatusInfoText);
                    break;
                }
                case CLEANING: {
                    statusText.setText(getString(R.string.status_cleaning, taskName));
                    break;
                }
                // CLEANED shows taskName as the result text and sets the empty message only when
                // the list ended with no rows.
                case CLEANED: {
                    loadingView.setVisibility(View.GONE);
                    killButton.setEnabled(true);
                    statusText.setText(taskName);
                    statusText.setTextAppearance(getApplicationContext(), R.style.StatusInfoTextOK);
                    viewPager.setEnabled(true);
                    emptyView.setText(appLen > 0 ?
                            "" : getString(R.string.message_nothing_showed));;
                    break;
                }
                // LOADED puts the row count into the kill button label; for example 5 rows fill
                // the running items text with 5.
                case LOADED: {
                    killButton.setText(getString(R.string.status_clean_running_items, appLen));
                    emptyView.setText(appLen == 0 ?
                            getString(R.string.message_no_running_task) : "");

                    loadingView.setVisibility(View.GONE);
                    break;
                }
                case INSTANT_ITEM: {

                    statusText.setText(getString(R.string.status_cleared));
                    statusText.setTextAppearance(getApplicationContext(), R.style.StatusInfoText);
                    break;
                }

                default:
                    break;
            }
        }
        killButton.setVisibility(memOn ? View.VISIBLE : View.GONE);
        statusText.setVisibility(memOn ? View.VISIBLE : View.GONE);
        
    }
    
    /**
     * Turns the memory and mobile indicators on or off together; memory info is enabled only when
     * enabling on the MEM tab, and is always turned off when disabling.
     */
    private void setMonitoring(boolean enable) {
        powerSettings.setTaskEnabled(IndicatorType.MEM_INDICATOR, enable, true);
        powerSettings.setTaskEnabled(IndicatorType.MOBILE_INDICATOR, enable, true);
        if (enable) {
            if (currentTab.equalsIgnoreCase(SettingsTab.MEM.name())) {
                powerSettings.setTaskEnabled(IndicatorType.MEM_INFO, true, false);
            }
        } else {
            powerSettings.setTaskEnabled(IndicatorType.MEM_INFO, false, false);
        }
    }
    
    /**
     * Order matters: the observer must exist before setupTabs hands it to the app list listener,
     * and powerSettings, killButton and statusText must be ready before setupTabs changes tabs,
     * because onTabChanged and updateView use them.
     */
    void initialize() {
        cleanManager = AppPrefs.getInstance(getApplicationContext());
        powerMode = new LogicPowerMode(this);
        observer = new PopMessageHandler(this);
        ready = false;
        app = (HiManagerApplication) getApplicationContext();
        
        powerSettings = IndicatorManager.getInstance(getApplicationContext());
        powerSettings.setUiHandler(observer);

        viewPager = (ViewPager) findViewById(R.id.pager);
        taskIndicator = (FloatWindowIndicator) findViewById(R.id.indicator_task);
        taskIndicator.setOnClickListener(this);
        netIndicator = (FloatWindowIndicator) findViewById(R.id.indicator_net);
        netIndicator.setOnClickListener(this);
        killButton = (TextView) findViewById(android.R.id.button1);
        killButton.setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.message_info);
        setupTabs();
    }
    
    void setupTabs() {
        // Held true while tabs are added, since the first addTab already selects a tab and fires
        // onTabChanged.
        tabSwitching = true;
        
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // page one is switch panel
        pages.add(inflater.inflate(R.layout.fm_act_float_window_toggle, null));
        // page 2 is running app list panel
        pages.add(inflater.inflate(R.layout.fm_act_float_window_pop, null));
        tasksByTag.put(SettingsTab.MEM.name(), new AppListListener(this, CleanAction.LOAD,
                (View) pages.get(1), this.observer));
        
        // page 3 is setting
        FloatWindowSetting set = new FloatWindowSetting(this);
        pages.add(set);
        
        pagerAdapter = new ActFloatWindowPop$PagerTabsAdapter(this, this, tabHost, viewPager);
        
        pagerAdapter.addTab(SettingsTab.TOGGLES.name(), getString(R.string.tag_toggle));
        pagerAdapter.addTab(SettingsTab.MEM.name(), getString(R.string.tag_task));
        pagerAdapter.addTab(SettingsTab.SETUP.name(), getString(R.string.action_settings));
        
        // set current view to first panel
        currentPage = (View) pages.get(0);
        tabSwitching = false;
        // Opening the saved tab after tabSwitching is cleared runs onTabChanged fully, so memory
        // info is enabled when the saved tab is MEM.
        tabHost.setCurrentTabByTag(cleanManager.getDefaultTab());
        
    }
    
    void adjustWindowSize() {
        // For a 1080 by 1920 display the window becomes 972 by 1440 pixels.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        getWindow().setLayout((int) (metrics.widthPixels * 0.90),
                metrics.heightPixels * 3 / 4);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP: {
                // A finger lifted beyond the window's width or height, or at a negative
                // coordinate, closes the pop-up; every other event, including a lift inside, goes
                // on to normal dispatch.
                if ((ev.getX() > getWindow().getAttributes().width)
                        || (ev.getY() > getWindow().getAttributes().height) || (ev.getY() < 0)
                        || (ev.getX() < 0)) {
                    finish();
                    return true;
                }
            }
            default: {
                break;
            }
        }
        
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
            case R.id.indicator_task: {
                // Task click;
                Intent intent = new Intent(getApplicationContext(), FmActTaskMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.indicator_net: {
                Intent intent = new Intent(getApplicationContext(), NetMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            }
            case android.R.id.button1: {
                // kill running app;
                if (tasksByTag.get(currentTab) != null) {
                    ((AppListListener) tasksByTag.get(currentTab)).action = CleanAction.KILL;
                    new CleanMemoryTask(this, this).execute(tasksByTag.get(currentTab));
                }
                break;
            }
        
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Only landscape and portrait changes resize the window, recomputed from the new display
        // metrics.
        switch (newConfiguration.orientation) {
        
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                adjustWindowSize();
                break;
            
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.fm_act_float_window_main);
        initialize();
        adjustWindowSize();
    }
    
    @Override
    protected void onDestroy() {
        // Registers again the observers that the first page unregistered on creation, then saves
        // the tab and clears the paused flag that onResume set.
        powerMode.registerObservers();
        cleanManager.setDefaultTab(currentTab);
        IndicatorManager.paused = false;
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // On leaving, the floating window comes back and monitoring stops.
        FloatWindow.getInstance(getApplicationContext()).show();
        setMonitoring(false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        setMonitoring(true);
        // paused stays true until onDestroy; the hide task is posted 200 ms later on the
        // application's secondary background handler.
        IndicatorManager.paused = true;
        Handler t = app.getBackgroundHandler()
                .getSecondaryHandler();
        t.postDelayed(new HideFloatWindowTask(this), 200L); // to
        // hide.
    }
    
}
