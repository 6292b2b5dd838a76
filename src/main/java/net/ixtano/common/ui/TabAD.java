/*
 * Sets up a two-tab screen where each tab shows a list, then hands each list and its parent
 * container to objects from the imported library. The first uses a default configuration object
 * and the second one whose j and c fields are set. The findViewById lookups and tab contents
 * resolve against the tab_ad layout, so setContentView must run first.
 */
package net.ixtano.common.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.newxp.b.a;

import net.ixtano.common.LayoutIds;
import net.ixtano.common.StringIds;
import net.ixtano.common.ViewIds;

/**
 * 广告页面的tab类（两个广告列表）
 * 
 */
public class TabAD extends TabActivityBase {
	/**
	 * Uses the tab name both as the tab's tag and as its indicator title, so a tab is found later
	 * by its displayed name. contentId must name a view inside the tab host's content area.
	 */
	private void addAdTab(TabHost tabHost, String tabName, int contentId) {
		View tabIndicator = View.inflate(this, LayoutIds.tab_ad_indicator, null);
		TextView tabName1 = (TextView) tabIndicator.findViewById(android.R.id.title);
		tabName1.setText(tabName);
		tabHost.addTab(tabHost.newTabSpec(tabName).setIndicator(tabIndicator).setContent(contentId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.tab_ad);

		TabHost tabHost = getTabHost();
		addAdTab(tabHost, getString(StringIds.tab_ad_app_recommend), ViewIds.list_1);
		addAdTab(tabHost, getString(StringIds.tab_ad_app_need), ViewIds.list_2);

		a.y = false;
		com.umeng.newxp.c.a op1 = new com.umeng.newxp.c.a();
		com.umeng.newxp.view.g cl = new com.umeng.newxp.view.g(this, op1);
		cl.a((ViewGroup) findViewById(ViewIds.father1), (ListView) findViewById(ViewIds.list_1));
		com.umeng.newxp.c.a op2 = new com.umeng.newxp.c.a();
		op2.j = "YOUR_UMENG_SLOT_ID";
		op2.c = 0;
		com.umeng.newxp.view.g cl2 = new com.umeng.newxp.view.g(this, op2);
		cl2.a((ViewGroup) findViewById(ViewIds.father2), (ListView) findViewById(ViewIds.list_2));
	}
}
