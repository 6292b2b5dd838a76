/*
 * Hosts the power section as three tabs for modes, timers and linkage settings, each running its
 * activity from an Intent. The first tab shown comes from the "tabindex" extra, 0 by default.
 */
package net.ixtano.himanager.ui.power;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.ActTabBase;

public class ActPowerMain extends ActTabBase {
	private TabHost tabHost;

	/**
	 * Inflates a custom indicator with an icon and label. The label is also the tab's tag, so
	 * labels should differ.
	 */
	private void addTab(int icon, String label, Intent content) {
		View tab = View.inflate(this, R.layout.common_tab_indicator, null);
		ImageView img = (ImageView) tab.findViewById(R.id.tab_icon);
		img.setImageResource(icon);
		TextView txt = (TextView) tab.findViewById(R.id.tab_label);
		txt.setText(label);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(label).setIndicator(tab)
				.setContent(content);
		tabHost.addTab(tabSpec);
	}

	private void addTabs() {
		addTab(R.drawable.ic_launcher_powermode,
				getString(R.string.powermode_tab_mode), new Intent(this,
						ActPowerMode.class));
		addTab(R.drawable.ic_launcher_powertimer,
				getString(R.string.powermode_tab_timer), new Intent(this,
						ActPowerTimer.class));
		addTab(R.drawable.ic_launcher_powersetting,
				getString(R.string.powermode_tab_setting), new Intent(this,
						ActPowerLinkage.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_power_main);
		setTitleText(getString(R.string.act_main_title));
		tabHost = getTabHost();
		addTabs();
		tabHost.setCurrentTab(getIntent().getIntExtra("tabindex", 0));
	}
}
