/*
 * Tab host for the network section, with tabs for traffic, firewall and wifi connect, each backed
 * by its own activity. The tab to open first comes from the "flag_current_tab_tag" extra, or 0
 * when it is absent. When the flow service is enabled, pause and resume restart the stats service
 * with a different interval: 3000 ms while this screen is visible, and the time until the next run
 * once it is left.
 */
package net.ixtano.himanager.ui.net;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatManager;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.ui.common.ActTabBase;

public class NetMain extends ActTabBase {
	private ToggleButton toggleButton;
	private TabHost tabHost;
	private int currentTab = 0;
	private FlowStatsManager flowManager;

	/**
	 * Each tab uses an inflated icon-and-title indicator and the title as its tag, so titles
	 * should stay distinct.
	 */
	private void addTab(int imgId, String title, Intent intent) {

		View tabIndicator = View.inflate(this,
				R.layout.layout_common_tabhost_indicator, null);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(imgId);
		TextView titleText = (TextView) tabIndicator.findViewById(R.id.title);
		titleText.setText(title);
		TabHost.TabSpec spec = tabHost.newTabSpec(title).setIndicator(
				tabIndicator).setContent(intent);
		tabHost.addTab(spec);
	}

	private void addTabs() {
		addTab(R.drawable.menu_common_ic_traffic, this.getString(R.string.net_tab_flow), new Intent(
				this, NetFlow.class));
		addTab(R.drawable.menu_common_ic_firewall, this.getString(R.string.net_tab_firewall), new Intent(
				this, NetFirewall.class));
		addTab(R.drawable.menu_common_ic_tagetherinfo, this.getString(R.string.net_tab_wifi), new Intent(
				this, NetConnect.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_tabhost);

		setTitleText(getString(R.string.menu_main_item_net));
		toggleButton = getToggleButton();

		tabHost = getTabHost();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// With no extras, or no such key, currentTab stays 0 and the traffic tab opens.
			currentTab = extras.getInt("flag_current_tab_tag", 0);
		}

		setMenuClickListener(new OpenSettingsClickListener(this));

		flowManager = FlowStatsManager.getInstance(getApplicationContext());
		
		addTabs();
		// Runs after addTabs, because the index must refer to a tab that already exists.
		tabHost.setCurrentTab(currentTab);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		FlowSettings settings = new FlowSettings(this);
		// The service is only rescheduled when the flow service is enabled in the settings.
		if (settings.isFlowServiceEnabled()) {
			LogUtil.debug("ApnHelper", "onPause, set on the hour");
			// The interval is set before startService2, so the restarted service uses the time
			// until the next run.
			FlowStatManager.setInterval(FlowStatManager
					.millisToNextRun());
			FlowStatManager.getInstance(getApplicationContext())
					.startService2();

		}

	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		FlowSettings settings = new FlowSettings(this);
		if (settings.isFlowServiceEnabled()) {
			LogUtil.info(this, "onPause, set on UI");
			// 3000 ms gives updates every 3 seconds while the screen is visible; onPause sets the
			// longer interval again.
			FlowStatManager.setInterval(3000L);
			FlowStatManager.getInstance(getApplicationContext())
					.startService2();
		}
	}

}
