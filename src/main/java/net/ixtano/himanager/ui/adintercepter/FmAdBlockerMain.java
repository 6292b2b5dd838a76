/*
 * Hosts three ad-blocking pages in a tabbed pager and opens on the page index from the FocusItem
 * extra, or 0 if it is absent. Selecting the page at index 2 asks the user to turn on the
 * notification accessibility service when isServiceEnabled finds it off. onCreate also runs
 * HostsManager.init and saveHoldState on two separate instances.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.adblock.HostsManager;
import net.ixtano.himanager.service.NotificationService;
import net.ixtano.himanager.service.NotificationService2;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.TabStripViewPager;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class FmAdBlockerMain extends FmActivityBase implements
		ViewPager.OnPageChangeListener {

	private ArrayList fragments;

	private TabStripViewPager pager;

	private String[] pageTitles;
	
	private DialogHelper confirmDialog;
	
	boolean promptShown = false;
	
	private int focusItem = 0;

	/**
	 * Fragment order must match pageTitles: index 0 is the state page, 1 the checker and 2 the
	 * notification logs, each given its own title. fragments and pageTitles must both be set
	 * before this runs.
	 */
	private List createFragments() {
		fragments.add(FmAdBlockerState.newInstance(pageTitles[0]));
		fragments.add(FmAdChecker.newInstance(pageTitles[1]));
		fragments.add(FmNotificationLogs.newInstance(pageTitles[2]));
		return fragments;
	}
	
	private void promptEnableService(){
		if (!isServiceEnabled()){
			confirmDialog.showDialogWithListeners(getString(R.string.dialog_title_prompt), getString(R.string.ad_accessibility_prompt), getString(android.R.string.ok), new OpenAccessibilityListener(this), getString(android.R.string.cancel), new EnableAdBlockerListener(this));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pageIndex) {
		// Only page index 2 prompts, and only while promptShown is false. The dialog itself opens
		// only if the service is not enabled.
		if (2 == pager.getCurrentItem() && !promptShown){
			promptEnableService();
		}
	}


	public void onTitleChanged(String title) {
	}
	
	/**
	 * Builds a package/class component string for the service used on this API level:
	 * NotificationService2 above API 15, NotificationService otherwise, for example
	 * <package>/net.ixtano.himanager.service.NotificationService2. The result is true only if
	 * accessibility is switched on globally (setting equal to 1) and that string matches, ignoring
	 * case, one of the colon-separated entries of ENABLED_ACCESSIBILITY_SERVICES. A missing
	 * accessibility setting gives false.
	 */
	public boolean isServiceEnabled() {
		String prefixString = getPackageName();
		String serviceName = "";
	    if (Build.VERSION.SDK_INT > 15){
	    	serviceName = NotificationService2.class.getName();
	    }else{
	    	serviceName = NotificationService.class.getName();
	    }
	        final String service = prefixString + "/" + serviceName;
	        boolean mAccessibilityEnabled = false;
	        try {
	            mAccessibilityEnabled = Settings.Secure.getInt(
	                    getContentResolver(),
	                    Settings.Secure.ACCESSIBILITY_ENABLED) == 1;
	        } catch (Settings.SettingNotFoundException e) {
	            e.printStackTrace();
	            return false;
	        }

	        String settingValue = Settings.Secure.getString(
	                getContentResolver(),
	                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

	        if (mAccessibilityEnabled) {
	            if (settingValue != null) {
	                TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
	                splitter.setString(settingValue);
	                while (splitter.hasNext()) {
	                    String componentName = splitter.next();
	                    if (componentName.equalsIgnoreCase(service)) {
	                        return true;
	                    }
	                }
	            }
	        }
	    return false;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tab_pager);
		setTitleText(getString(R.string.ad_blocker_title));
		Bundle args = getIntent().getExtras();
		if (args != null) {
			focusItem = args.getInt("FocusItem");
		}
		fragments = new ArrayList();
		pageTitles = getResources().getStringArray(R.array.array_tabstrip_ad_intercept);
		pager = (TabStripViewPager) findViewById(R.id.pager);
		pager.setFragments(getSupportFragmentManager(), createFragments());
		pager.setCurrentItem(focusItem);
		pager.setOnPageChangeListener(this);
		confirmDialog = new DialogHelper(this);
		// init runs on one HostsManager and saveHoldState on a second. Each gets a Handler bound
		// to the looper of the thread running onCreate.
		HostsManager submitter = new HostsManager(getApplicationContext(), new Handler());
		submitter.init();
		submitter = new HostsManager(getApplicationContext(), new Handler());
		submitter.saveHoldState();
	}

}
