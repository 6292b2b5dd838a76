/*
 * Shows three list fragments (whitelist, blacklist and keywords) in a tab strip pager whose titles
 * come from a string array.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.TabStripViewPager;

/**
 * 黑/白名单管理界面
 */
public class FmBWListMgt extends FragmentActivity {

	private String[] titles;

	private TabStripViewPager pager;

	private ArrayList fragments;

	/**
	 * The order matters. Index 0 is the whitelist with title 1, index 1 the blacklist with title
	 * 0, and index 2 the keywords with title 2, so the array needs at least three entries.
	 */
	private List buildFragments(){

		fragments.add(FmWList.newInstance(titles[1]));		
		fragments.add(FmBList.newInstance(titles[0]));
		fragments.add(FmKeyWord.newInstance(titles[2]));

		return fragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tab_pager);

		fragments = new ArrayList();
		titles = getResources().getStringArray(R.array.array_tabstrip_bwlist_keyword);

		pager = (TabStripViewPager) findViewById(R.id.pager);
		// Titles and the list must exist before the pager gets the fragments. Selecting item 1
		// afterwards opens the blacklist page.
		pager.setFragments(getSupportFragmentManager(), buildFragments());
		// 设置当前TAB
		pager.setCurrentItem(1);
	}
}
