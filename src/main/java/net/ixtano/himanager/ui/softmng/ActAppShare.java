/*
 * Shows user and system app lists for sharing in a two-tab pager, with the bottom button wired to
 * ShareSelectedClickListener and its checkbox hidden. setupTabs creates the tab list before
 * buildTabFragments fills it, and onPageSelected only records the page index.
 */
package net.ixtano.himanager.ui.softmng;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.softmng.AppType;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.TabStripViewPager;

/**
 * 分享应用程序列表Activity
 */
public class ActAppShare extends FmActivityBase implements OnPageChangeListener {

	/**
	 * Tab order is user apps, then system apps; currentPage is package-visible, holds the selected
	 * index and starts at 0.
	 */
	List tabFragments;
	int currentPage;

	/**
	 * 构建分享应用Tab Fragment
	 */
	private List buildTabFragments() {
		tabFragments
				.add(FmAppShareList.newInstance(getString(R.string.my_app_user),
						AppType.USER));
		tabFragments
				.add(FmAppShareList.newInstance(getString(R.string.my_app_all),
						AppType.SYSTEM));
		return tabFragments;
	}

	/**
	 * 设置Tab
	 */
	private void setupTabs() {
		setTitleRes(R.string.share_apps_title);
		tabFragments = new ArrayList();

		// Reuses the same pager id as the app-moving screen, looked up in this screen's share_app
		// layout.
		TabStripViewPager pager = (TabStripViewPager) findViewById(R.id.app2sd_main_pager);
		pager.setFragments(getSupportFragmentManager(), buildTabFragments());
		pager.setOnPageChangeListener(this);

		SelectButton selectButton = (SelectButton) findViewById(android.R.id.button1);
		selectButton.setCheckBoxVisible(false);
		selectButton
				.setSelectButtonOnClickListener(new ShareSelectedClickListener(
						this));
	}

	public void onTitleChanged(String title) {
		// Nothing here
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_app);
		setupTabs();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int page) {
		currentPage = page;
	}
}
