/*
 * Shows per-app network traffic with Wi-Fi and mobile-data check columns, plus firewall mode
 * controls. onCreate builds appList and its adapter, then loadData posts a reload task and a
 * traffic task to the application's secondary background handler. Fresh package lists arrive
 * through onPackagesLoaded, which marks foreground apps and merges them into appList in place.
 * Outside search mode it then refills traffic, sorts, and messages updateHandler. Firewall state
 * from DataSyncChecker drives the toggles and select-all panel in updateModeUi, while the search,
 * sort and flow-type menus and the select-all panels all act on the same appList.
 */
package net.ixtano.himanager.ui.net;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.net.AppListAdapter;
import net.ixtano.himanager.net.AppNetStat;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallHelper;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.net.PackagesCallback;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.ItemConfig;
import net.ixtano.himanager.ui.common.MyToggleButton;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class NetFirewall extends ListActivity implements TextWatcher, OnClickListener, PackagesCallback {
	
	/**
	 * Shared instance from FlowStatsManager.getInstance; it supplies package info, fills traffic
	 * data, clears logs and holds this activity as a stats listener between onResume and onPause.
	 */
	FlowStatsManager firewallManager;
	AppListAdapter adapter;
	/**
	 * Created once in onCreate and handed to the adapter. syncAppList changes it in place rather
	 * than replacing it, so the adapter keeps working on the same object.
	 */
	List appList;
	
	private MyToggleButton modeToggle;
	private MyToggleButton wifiToggle;
	private TextView modeText;
	private LinearLayout modeLayout;
	private LinearLayout selectAllLayout;
	
	// 是否全选wifi列
	private boolean allNetEnabled;
    // 是否全选data列
    private boolean allDataEnabled;
	
    private EditText searchEdit;
    private View searchView;
    private View searchPanel;
    
    /**
     * True while the search panel is shown. During that time onPackagesLoaded still merges data
     * but skips the traffic refill, the sort and the update message.
     */
    private boolean searchMode;
    
    private ArrayList tempList = new ArrayList();
    
    // 应用程序对象
    HiManagerApplication app;
    
    // 排序方式的显示文字
    private String[] sortNames;
    // 排序方式
    int sortType = 0;
    // 正序还是倒序
    boolean sortDesc = true;
    // 排序菜单项
    ArrowPopupWindow sortMenu;
    
    private FirewallStatusReceiver firewallPresenter;
    DialogHelper tipDialog;
    private TextView flowTypeText;
    
    PreferenceHelper prefs;
    
    View headerView;
    
    /**
     * Receives message 0 after a merge that changed something, and is also passed to the adapter,
     * the reload task and scheduled saves.
     */
    Handler updateHandler = new FirewallHandler(this);
    
    /**
     * Merges loadedList into currentList in place, keyed by pkgName, so the list the adapter holds
     * stays the same object. A null loadedList empties currentList and returns true. Appending a
     * new package also sets pkgChanged, so a list that only gained packages returns true.
     */
    private boolean syncAppList(List loadedList, List currentList) {
    	// Stays true only when loadedList is null; for a non-null list it is reset below and set
    	// again on each change found.
    	boolean pkgChanged = true;
    	
    	if (loadedList != null) {
    		// listview中所有程序副本
        	Map oldApps = new HashMap();
        	// 从文件读取的所有程序
        	Map freshApps = new HashMap();
        	
        	// 创建副本
        	for (AppNetStat stat : (List<AppNetStat>)currentList) {
        		oldApps.put(stat.pkgName, stat);
        	}
        	
        	for (AppNetStat stat : (List<AppNetStat>)loadedList) {
        		freshApps.put(stat.pkgName, stat);
        	}
        	
        	// 标识程序列表是否发生变化
    		pkgChanged = false;

        	// Each fresh entry is either appended or has its changed fields copied onto the
        	// existing object, so existing AppNetStat objects are reused. For current [a, b] and
        	// loaded [b', c], b takes b''s changed fields, c is appended, and a is removed below,
        	// giving [b, c] and a result of true.
        	for (AppNetStat freshStat : (List<AppNetStat>)loadedList) {
        		AppNetStat stat = (AppNetStat)oldApps.get(freshStat.pkgName);
        		
    			// 添加增量程序
        		if (stat == null) {
        			currentList.add(freshStat);
        			pkgChanged = true;
        			continue;
        		}
        		
    			// 程序名发生变化
        		if (!stat.appName.equals(freshStat.appName)) {
        			LogUtil.debug(this, "chang appName:");
        			stat.appName = freshStat.appName;
        			pkgChanged = true;    			
        		}
        		
        		// 程序状态发生变化
    			if (stat.connState != freshStat.connState) {
    				LogUtil.debug(this, "chang connState:");
    				stat.connState = freshStat.connState;
    				
    				pkgChanged = true;
    			}
    			
    			// 下载流量发生变化
    			if (stat.totalTx != freshStat.totalTx) {
    				LogUtil.debug(this, "chang dataRx:");
    				stat.totalTx = freshStat.totalTx;
    				
    				pkgChanged = true;
    			}
    			
    			// 上传流量发生变化
    			if (stat.totalRx != freshStat.totalRx) {
    				LogUtil.debug(this, "chang dataTx:");
    				stat.totalRx = freshStat.totalRx;
    				
    				pkgChanged = true;
    			}
    			
    			// wifi流量发生变化
    			if (stat.statTime != freshStat.statTime) {
    				LogUtil.debug(this, "chang wifiRx:");
    				stat.statTime = freshStat.statTime;
    				
    				pkgChanged = true;
    			}
    			
    			// 程序运行状态发生变化
    			if (stat.flagged != freshStat.flagged) {
    				LogUtil.debug(this, "chang isRunning:");
    				stat.flagged = freshStat.flagged;
    				
    				pkgChanged = true;
    			}
        	}
        	
        	// Removal goes through the iterator so entries can be dropped while walking
        	// currentList. Entries appended above are present in freshApps, so they are kept.
        	Iterator iter = currentList.iterator();
        	while (iter.hasNext()) {
        		AppNetStat stat = (AppNetStat) iter.next();
        		// 原有程序已删除，要删除对应条目
        		if (!freshApps.containsKey(stat.pkgName)) {
        			// 删除冗余条目
        			iter.remove();
        			LogUtil.debug(this, "remove pkg:" + stat);
        			pkgChanged = true;
        		}
        	}
    	} else {
    		currentList.clear();
    	}
    	
    	return pkgChanged;
    }
    
	/**
	 * Maps FIREWALL_FLOW_TYPE to a label: 0 is all traffic, 7 and 30 are day windows, and -1 is
	 * the mobile package period. Any other value leaves the current text unchanged.
	 */
	final void updateFlowTypeLabel() {
        int flowType = prefs.getInt("FIREWALL_FLOW_TYPE", 0);
        if (flowType == 0) {
        	flowTypeText.setText(this.getString(R.string.lbl_flow_type_all));
        } else if (flowType == 7) {
        	flowTypeText.setText(this.getString(R.string.lbl_seven_day_flow));
        } else if (flowType == 30) {
        	flowTypeText.setText(this.getString(R.string.lbl_thirty_day_flow));
        } else if (flowType == -1) {
        	flowTypeText.setText(this.getString(R.string.lbl_flow_type_mobile));
        }
    }
	
	/**
	 * 标记正在运行的应用程序
	 */
	final void markRunningApps(List freshApps) {
		// Every entry is overwritten, set true only when its pkgName is in the foreground set, so
		// flags from an earlier load never carry over.
		Set runningApps = FirewallHelper.getForegroundPackages(app);
		
		Iterator iter = freshApps.iterator();
    	while (iter.hasNext()) {
    		AppNetStat stat = (AppNetStat) iter.next();
    		
    		// 是否正在运行
			if (runningApps.contains(stat.pkgName)) {
				stat.flagged = true;
			} else {
				stat.flagged = false;
			}
    	}
	}
	
    /**
     * 读取列表内容
     */
    void loadData() {
    	
    	// Both tasks are posted to the same secondary handler, the reload task first and then the
    	// traffic task.
    	List oldApps = this.appList;
    	FirewallReloadTask reloadTask = new FirewallReloadTask(this, 
    			oldApps, app, adapter, updateHandler);
    	// 加载程序列表
		app.getBackgroundHandler().getSecondaryHandler().post(reloadTask);
		
		// 加载流量统计
		FirewallLoadTask loadTask = new FirewallLoadTask(this, this.adapter);
		app.getBackgroundHandler().getSecondaryHandler().post(loadTask);
    }

    
    /**
     * Fills traffic for a day window taken from FIREWALL_FLOW_TYPE. For -1 the window is the
     * current package's elapsed days, or, when there is no package, the day of the month minus one
     * (for example 14 on the 15th). Any other value, such as 0, 7 or 30, is passed straight
     * through.
     */
    final void applyFlowFilter(List freshApps) {
    	int flowType = prefs.getInt("FIREWALL_FLOW_TYPE", 0);
    	if (flowType == -1) {
    		FlowPackageInfo pkgInfo = firewallManager.findCurrentPackageInfo();
    		if (pkgInfo != null) {
    			firewallManager.fillFlowData(freshApps, pkgInfo.getElapsedDays());
    		} else {
    			Calendar calendar = Calendar.getInstance();
    			firewallManager.fillFlowData(freshApps, 
    					calendar.get(Calendar.DAY_OF_MONTH) - 1);
    		}
    	} else {
    		firewallManager.fillFlowData(freshApps, flowType);
    	}
    }
    
	final void sortAppList() {
		// Uses the sortType and sortDesc fields, which onCreate loads from preferences before
		// loadData runs.
		FirewallHelper.sortApps(appList, sortType, sortDesc);
	}
	
	/**
	 * Persists the current sort, so the next onCreate and the sort menu's highlighted item both
	 * use it.
	 */
	final void saveSortPrefs() {
		prefs.setInt("FIREWALL_SORT_TYPE", sortType);
		prefs.setBoolean("FIREWALL_SORT_DESC", sortDesc);
	}
	
	/**
	 * Reads the firewall state and mode from DataSyncChecker on every call. When the firewall is
	 * off, the mode toggle is unchecked and the Wi-Fi toggle is set to stay disabled. Blacklist
	 * and whitelist differ only in their description and checked state. Norootwhitelist shows
	 * allow-all on both labels and hides the select-all panel and the adapter's select boxes. Any
	 * other mode string leaves labels and layout as they were.
	 */
	public void updateModeUi() {
		boolean iptablesReady = DataSyncChecker.isEnabled(app);

		modeToggle.setChecked(iptablesReady);
		wifiToggle.setAlwayDisable(!iptablesReady);

		// 黑名单模式
		String modeSetting = DataSyncChecker.getMode(app);
		if ("blacklist".equals(modeSetting)) {
			wifiToggle.setTextOn(this.getString(R.string.btn_allow));
			wifiToggle.setTextOff(this.getString(R.string.btn_block));
			modeText.setText(this.getString(R.string.lbl_blacklist_mode_desc));
			wifiToggle.setChecked(true);
			modeLayout.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.setSelectBoxHidden(false);
			}
		} else if ("whitelist".equals(modeSetting)) {
			wifiToggle.setTextOn(this.getString(R.string.btn_allow));
			wifiToggle.setTextOff(this.getString(R.string.btn_block));
			modeText.setText(this.getString(R.string.lbl_whitelist_mode_desc));
			wifiToggle.setChecked(false);
			modeLayout.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.setSelectBoxHidden(false);
			}
		} else if ("norootwhitelist".equals(modeSetting)) {
			wifiToggle.setTextOn(this.getString(R.string.btn_allow_all));
			wifiToggle.setTextOff(this.getString(R.string.btn_allow_all));
			modeText.setText(this.getString(R.string.lbl_netrestore_mode_desc));
			wifiToggle.setChecked(true);
			modeLayout.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.setSelectBoxHidden(true);
			}
		}
	}
	
	@Override
	public void onPackagesLoaded(List results) {
		// 程序列表未创建
		if (appList == null) {
			// appList is assigned in onCreate, so a callback that arrives before that point is
			// dropped.
			return;
		}

		// Marking runs on the results before the merge, so a change in foreground state alone is
		// copied by syncAppList and counts as a change.
		this.markRunningApps(results);
		boolean pkgChanged = this.syncAppList(results, appList);
		
		// 如果处于搜索模式，就不做其它处理了
		if (searchMode) {
			return;
		}

		// The traffic refill and the sort happen here in the callback; redrawing is left to
		// updateHandler through message 0.
		if (pkgChanged) {
			this.applyFlowFilter(appList);
			
			this.sortAppList();
			updateHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Filtering is done in onTextChanged alone; the other two TextWatcher callbacks are left
	 * empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case android.R.id.text2:
			// The flow-type menu always offers the all, seven-day and thirty-day items. The mobile
			// item is added only when a current package exists, because its listener is given that
			// package.
			ArrowPopupWindow dropMenu = new ArrowPopupWindow(view);

            ItemConfig menuItem = new ItemConfig();
            menuItem.setText(this.getString(R.string.lbl_flow_type_all));
            menuItem.setClickListener(new FlowTypeAllClickListener(this, dropMenu));
            dropMenu.addItem(menuItem);

            FlowPackageInfo pkgInfo = firewallManager.findCurrentPackageInfo();
            if (pkgInfo != null) {
                menuItem = new ItemConfig();
                menuItem.setText(this.getString(R.string.lbl_flow_type_mobile));
                menuItem.setClickListener(new FlowTypeMobileClickListener(this, pkgInfo, dropMenu));
                dropMenu.addItem(menuItem);
            }

            menuItem = new ItemConfig();
            menuItem.setText(this.getString(R.string.lbl_seven_day_flow));
            menuItem.setClickListener(new FlowTypeOtherClickListener(this, dropMenu));
            dropMenu.addItem(menuItem);
            
            menuItem = new ItemConfig();
            menuItem.setText(this.getString(R.string.lbl_thirty_day_flow));
            menuItem.setClickListener(new FirewallModeClickListener(this, dropMenu));
            dropMenu.addItem(menuItem);

            dropMenu.show2();
			break;
		case R.id.btn_show_search:
			searchPanel.setVisibility(View.VISIBLE);
			searchView.setVisibility(View.GONE);
			searchMode = true;
			break;
		case R.id.btn_sort:
			sortMenu = new ArrowPopupWindow(view);
			
            // Builds one item per sort name. The item matching the saved FIREWALL_SORT_TYPE gets
            // the bright icon and, unless its index is 3, 4 or 5, an arrow for the current
            // direction; the other items show a down arrow. For example, saved type 1 with
            // sortDesc false labels item 1 with ↑ and items 0 and 2 with ↓.
            for (int i = 0; i < sortNames.length; i++) {
            	ItemConfig sortItem = new ItemConfig();
                // Read on each pass with the current sortType as the default. It is the same value
                // every pass and is handed to each listener as the previous type.
                int prevType = prefs.getInt("FIREWALL_SORT_TYPE", sortType);
                if (prevType == i) {
                	if (i == 5 
                			|| i == 3 
                			|| i == 4) {
                		sortItem.setText(sortNames[i]);
                	} else {
                		sortItem.setText(sortNames[i] + (sortDesc ? "↓" : "↑"));
                	}
                	sortItem.setIcon(this.getResources().getDrawable(R.drawable.corner_bottom_bright));
                } else {
                	if (i == 5
                			|| i == 3 
                			|| i == 4) {
                		sortItem.setText(sortNames[i]);
                	} else {
                		sortItem.setText(sortNames[i] + "↓");
                	}
                	sortItem.setIcon(this.getResources().getDrawable(R.drawable.corner_bottom));
                }
                
                sortItem.setClickListener(new FirewallTabClickListener(this, 
                		i, prevType));
                this.sortMenu.addItem(sortItem);
            }
            
            this.sortMenu.setAnimStyle(5);
            sortMenu.show2();
			break;
		case R.id.btn_cancel_search:
			// Leaving search clears the text, which runs onTextChanged with an empty string and so
			// resets the adapter filter.
			searchMode = false;
			searchPanel.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			searchEdit.setText("");

        	// 隐藏输入法键盘
        	AppUtils.hideKeyboard(this.getApplicationContext(), 
        			searchEdit.getWindowToken());
			break;
		case R.id.btn_clear:
			searchEdit.setText("");
			break;
		case R.id.btn_toggle_mobile:
			// Both branches run the same root-checked dialog with opposite flag pairs, chosen by
			// whether the firewall is currently on.
			if (DataSyncChecker.isEnabled(app)) {
				new RootPrivilegeDialogCallback(this, this, true, false).checkRoot();
			} else {
				new RootPrivilegeDialogCallback(this, this, false, true).checkRoot();
			}
			break;
		case R.id.btn_toggle_mode:
			new WhitelistToggleDialog(this, this, true).checkRoot();
			break;
		case R.id.selectall_panel_wifi:
			// Select-all flips the whole column: if every app is checked, all become unchecked;
			// otherwise all become checked. allNetEnabled ends true exactly when the column is now
			// fully checked. For example, three apps with one unchecked give false, all three are
			// set, and the flag ends true. An empty list leaves the flag false.
			this.allNetEnabled = true;
			for (AppNetStat stat : (List<AppNetStat>)appList) {
				if (!stat.wifiChecked) {
					// 有一个未选
					this.allNetEnabled = false;
					break;
				}
			}
			
			Iterator iter = appList.iterator();
			while (iter.hasNext()) {
				AppNetStat stat = (AppNetStat) iter.next();
				stat.wifiChecked = !this.allNetEnabled;
			}
			
			// 如果已经全部选中，则全不选，反之亦然
			this.allNetEnabled = !this.allNetEnabled;
			// The save is scheduled with updateHandler and appList before the adapter redraws the
			// checks.
			FirewallHelper.scheduleSave(app, updateHandler, appList);
			
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.selectall_panel_mobile:
            // Same rule as the Wi-Fi column, applied to dataChecked and allDataEnabled.
            this.allDataEnabled = true;
            for (AppNetStat stat : (List<AppNetStat>) appList) {
                if (!stat.dataChecked ) {
                    // 有一个未选
                    this.allDataEnabled = false;
                    break;
                }
            }
            
            Iterator it = appList.iterator();
            while (it.hasNext()) {
                AppNetStat stat = (AppNetStat) it.next();
                stat.dataChecked = !this.allDataEnabled;
            }
            
            // 如果已经全部选中，则全不选，反之亦然
            this.allDataEnabled = !this.allDataEnabled;
            FirewallHelper.scheduleSave(app, updateHandler, appList);
            
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            break;
		case R.id.btn_traffic_clean:
			// Stored flow logs are cleared first. Then each entry's in-memory totals and statTime
			// are zeroed, so the list shows the cleared state without a reload.
			firewallManager.clearAppFlowLogs();
			for (AppNetStat stat : (List<AppNetStat>)appList) {
				stat.totalTx = 0L;
				stat.totalRx = 0L;
				stat.statTime = 0L;
			}
			
            if (adapter != null)
                adapter.notifyDataSetChanged();
            ToastUtils.showShortToast(app, 
            		this.getString(R.string.msg_traffic_cleaned));
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// appList and the adapter are created before loadData posts tasks that receive them. The
		// sort fields are read from preferences before any sort can run. flowTypeText is looked up
		// last, just before updateFlowTypeLabel, which writes to it.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_net_firewall);
		
		app = (HiManagerApplication)this.getApplication();
		firewallPresenter = new FirewallStatusReceiver(this, app);
		prefs = new PreferenceHelper(app);
		searchView = this.findViewById(android.R.id.inputArea);
		searchPanel = this.findViewById(android.R.id.inputExtractEditText);
		
		// 排序按钮
		this.findViewById(R.id.btn_sort).setOnClickListener(this);
		
		// 查找按钮
		this.findViewById(R.id.btn_show_search).setOnClickListener(this);
		// 清空查找内容按钮
		this.findViewById(R.id.btn_clear).setOnClickListener(this);
		// 关闭查找按钮
		this.findViewById(R.id.btn_cancel_search).setOnClickListener(this);
		// 开关总阀
		modeToggle = (MyToggleButton) findViewById(R.id.btn_toggle_mobile);
		modeToggle.setOnClickListener(this);
		wifiToggle = (MyToggleButton) findViewById(R.id.btn_toggle_mode);
		// Set from the toggle's state as inflated; updateModeUi below replaces it with the real
		// firewall state.
		wifiToggle.setAlwayDisable(!modeToggle.isChecked());
		wifiToggle.setOnClickListener(this);
		
	    sortNames = this.getResources().getStringArray(R.array.array_firewall_sort);
	    
	    // wifi全选标签
        modeLayout = (LinearLayout)findViewById(R.id.selectall_panel_wifi);
		modeLayout.setOnClickListener(this);
		// 移动数据全选标签
        selectAllLayout = (LinearLayout)findViewById(R.id.selectall_panel_mobile);
		selectAllLayout.setOnClickListener(this);
		
        // 模式文字显示
        modeText = (TextView) this.findViewById(R.id.mode_text);
        searchEdit = (EditText) this.findViewById(R.id.search_edit);

        // The header is inflated without a parent and carries the traffic-clean button, whose
        // clicks go to onClick.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_launcher, null);
        Button resetButton = (Button) headerView.findViewById(R.id.btn_traffic_clean);
        resetButton.setOnClickListener(this);
        tipDialog = new DialogHelper(this);
        searchEdit.addTextChangedListener(this);
        
        firewallManager = FlowStatsManager.getInstance(app);
        appList = new ArrayList();
        
        adapter = new AppListAdapter(app, updateHandler, appList);
        
        sortType = prefs.getInt("FIREWALL_SORT_TYPE", sortType);
        sortDesc = prefs.getBoolean("FIREWALL_SORT_DESC", sortDesc);
        this.loadData();
        
        this.updateModeUi();
        
        // Registered here and unregistered in onDestroy, so it spans the whole life of the
        // activity, unlike the stats listener.
        firewallPresenter.register();
        flowTypeText = (TextView)this.findViewById(android.R.id.text2);
        flowTypeText.setOnClickListener(this);
        this.updateFlowTypeLabel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		firewallPresenter.unregister();
	}

	@Override
	protected void onPause() {
		super.onPause();

        a_2.a(this);
        // Removing the stats listener here pairs with addStatListener in onResume.
        firewallManager.removeStatListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
        a_2.b(this);
        firewallManager.addStatListener(this);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each change filters the adapter with the whole current text, including the empty string
		// that the cancel and clear buttons set.
		if (adapter != null) {
			LogUtil.info(this, "filtering...");
			adapter.getFilter().filter(s);
		}
	}

}
