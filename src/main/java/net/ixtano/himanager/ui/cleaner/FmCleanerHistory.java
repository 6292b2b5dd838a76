/*
 * Shows the history categories that can be cleared as checkable setting rows: four call log types,
 * several app histories and the clipboard, along with a select-all box and a delete button.
 * onCreate binds each row to a HistoryType. Rows without an icon are hidden; every visible row
 * gets a HistoryGroupItem, recorded in itemTasks under its type. Every onResume resets the
 * HistoryGroupItem attached as each row's tag and then starts a LogicHistoryScan, whose events go
 * to a HistoryEventHandler. onDestroy cancels the scan that was started last.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanHistory.HistoryType;
import net.ixtano.himanager.cleaner.LogicHistoryScan;
import net.ixtano.himanager.cleaner.LogicSettingHelper;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmCleanerHistory extends FmActivityBase {
	
	HiManagerApplication app;
	LogicSettingHelper settingHelper;
	LogicHistoryScan historyScanTask;
	/**
	 * Raw map from HistoryType to HistoryGroupItem. It is created lazily in bindHistoryItem and
	 * stays null if every row ends up hidden.
	 */
	Map itemTasks;
	
	SelectButton selectButton;

	WidgetSettingItem outgoingItem;
	WidgetSettingItem incomingItem;
	WidgetSettingItem missedItem;
	WidgetSettingItem refuseItem;
	
	WidgetSettingItem playStoreItem;
	WidgetSettingItem gmailItem;
	WidgetSettingItem mapsItem;
	WidgetSettingItem talkItem;
	WidgetSettingItem browserItem;
	WidgetSettingItem earthItem;
	WidgetSettingItem clipboardItem;
	
	MessageDialog progressDialog;
	
	Drawable getIcon(int resId) {
		return getResources().getDrawable(resId);
    }
	
	/**
	 * Picks the browser package whose icon decides whether the browser-history row is shown. When
	 * isJellyBeanMr1 is true, the Google package name is checked instead of the stock one.
	 */
	String getBrowserPackage() {
        if (HiManagerApplication.isJellyBeanMr1) {
    		return "com.google.android.browser";
    	} else {
    		return "com.android.browser";
    	}
    }
	
	/**
	 * Rows whose tag is null are skipped. A new scan task then replaces historyScanTask on every
	 * call, so only the newest scan can be cancelled later.
	 */
	void refreshItems() {
		List items = collectSettingItems();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			WidgetSettingItem item = (WidgetSettingItem) iterator.next();
			HistoryGroupItem groupItem = (HistoryGroupItem) item.getTag();
			if (groupItem != null) {
				groupItem.reset();
			}
		}
		
		historyScanTask = new LogicHistoryScan(
				FmCleanerHistory.this, new HistoryEventHandler(this));
		historyScanTask.execute();
	}

	/**
	 * Only direct children of the container are examined, so a row nested inside another layout
	 * would not be collected.
	 */
	final List collectSettingItems() {
		List items = new ArrayList();
		LinearLayout container = (LinearLayout) findViewById(R.id.cleaner_history_main_container);
		for(int i=0; i<container.getChildCount(); i++){
			View sub = container.getChildAt(i);
			if (sub instanceof WidgetSettingItem) {
				items.add(sub);
			}
		}
		return items;
	}
    
	/**
	 * A null logo marks the category as unavailable: the row is set GONE and no group item is
	 * created. The checkbox listener is still attached to every row, visible or not.
	 */
	void bindHistoryItem(HistoryType historyType, WidgetSettingItem item, Drawable logo) {
		if (logo != null) {
			item.setIconLeft(logo);
			item.setVisibility(View.VISIBLE);
			
			if (itemTasks == null) itemTasks = new HashMap();
			HistoryGroupItem groupItem = new HistoryGroupItem(this, item, historyType);
			// Each HistoryType is used once in onCreate; binding the same type twice would
			// overwrite the earlier group item in the map.
			itemTasks.put(historyType, groupItem);
		} else {
			item.setVisibility(View.GONE);
		}
		item.getCheckBox().setOnCheckedChangeListener(
				new HistoryTypeCheckListener(this, historyType));
	}
	
	/**
	 * Returns null when AppUtils finds no package info for the name, and bindHistoryItem then
	 * hides that row.
	 */
	Drawable loadAppIcon(String packageName) {
		PackageInfo packageInfo = AppUtils.getPackageInfo(this, packageName);
		if (packageInfo != null) {
			return packageInfo.applicationInfo.loadIcon(getPackageManager());
		} else {
			return null;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below; otherwise every lookup
        // returns null.
        setContentView(R.layout.cleaner_history_main);
        String title = getString(R.string.cleaner_history_title);
        setTitleText(title);
        
        app = (HiManagerApplication) getApplicationContext();
        selectButton = (SelectButton) findViewById(android.R.id.button1);
        selectButton.setSelectButtonOnClickListener(
				new DeleteClickListener(this, title));
        selectButton.getCheckBox().setOnCheckedChangeListener(new HistorySelectAllListener(this));
        incomingItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_incoming);
        outgoingItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_outgoing);
        missedItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_missed);
        refuseItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_refuse);
        
        playStoreItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_play_store);
        gmailItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_gmail);
        talkItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_talk);
        mapsItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_map);
        browserItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_browser);
        earthItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_earth);
        clipboardItem = (WidgetSettingItem) findViewById(R.id.cleaner_setting_clipboard);
        
        // The call log rows use framework or bundled icons rather than installed-app icons, so
        // they do not depend on any package being installed.
        bindHistoryItem(HistoryType.CALL_INCOMING, incomingItem, getIcon(android.R.drawable.sym_call_incoming));
        bindHistoryItem(HistoryType.CALL_OUTGOING, outgoingItem, getIcon(android.R.drawable.sym_call_outgoing));
        bindHistoryItem(HistoryType.CALL_MISSED, missedItem, getIcon(android.R.drawable.sym_call_missed));
        bindHistoryItem(HistoryType.CALL_REFUSE, refuseItem, getIcon(R.drawable.stat_notify_refuse));
        
        // Each app-history row is shown only if its package is installed, for example the Play
        // Store row only when "com.android.vending" resolves to package info.
        bindHistoryItem(HistoryType.GOOGLE_PLAY_STORE, playStoreItem, loadAppIcon("com.android.vending"));
        bindHistoryItem(HistoryType.GOOGLE_MAIL, gmailItem, loadAppIcon("com.google.android.gm"));
        bindHistoryItem(HistoryType.GOOGLE_TALK, talkItem, loadAppIcon("com.google.android.talk"));
        bindHistoryItem(HistoryType.GOOGLE_MAP, mapsItem, loadAppIcon("com.google.android.apps.maps"));
        bindHistoryItem(HistoryType.GOOGLE_EARTH, earthItem, loadAppIcon("com.google.earth"));
        bindHistoryItem(HistoryType.GOOGLE_BROWSER, browserItem, loadAppIcon(getBrowserPackage()));
        
        // The clipboard row uses a bundled icon, so unlike the app rows it does not depend on an
        // installed package.
        Drawable clipboardIcon = getIcon(R.drawable.stat_notify_clipboard);
        bindHistoryItem(HistoryType.SYS_CLIPBOARD, clipboardItem, clipboardIcon);
        settingHelper = new LogicSettingHelper(getApplicationContext());
    }
	
	@Override
	public void onDestroy() {
		// Only the scan referenced by the field is cancelled, which is the one started by the most
		// recent refreshItems.
		if (historyScanTask != null) historyScanTask.cancel(true);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume means returning from another screen resets the rows and scans
		// again.
		refreshItems();
	}
}
