/*
 * Hosts two app-moving list tabs in a pager, internal flash first and SD card second, and relabels
 * the shared bottom button to match the selected page. After the tabs are set up, a CheckRunnable
 * is posted to the application's secondary background handler along with the root shell and that
 * button, so the check runs off the UI thread.
 */
package net.ixtano.himanager.ui.softmng;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.root.InstallLocation;
import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.TabStripViewPager;

/**
 * 软件转存功能Activity
 */
public class ActApp2SD extends FmActivityBase implements OnPageChangeListener {

	/**
	 * Raw list filled by buildTabFragments; setupTabs must create it first, or the add calls throw
	 * NullPointerException.
	 */
	List tabFragments;
	int currentPage;

	/**
	 * 构建转存Fragment
	 */
	private List buildTabFragments() {

		tabFragments
				.add(FmApp2SDList.newInstance(getString(R.string.move2sd_tab2),
						InstallLocation.INTERNAL_FLASH));
		tabFragments.add(FmApp2SDList.newInstance(
				getString(R.string.move2sd_tab1), InstallLocation.SDCARD));
		return tabFragments;
	}

	/**
	 * 设置Tab
	 */
	private void setupTabs() {
		setTitleRes(R.string.app2sd_caption);
		tabFragments = new ArrayList();

		TabStripViewPager pager = (TabStripViewPager) findViewById(R.id.app2sd_main_pager);
		pager.setFragments(getSupportFragmentManager(), buildTabFragments());
		pager.setOnPageChangeListener(this);

		// 在后台线程中执行检查
		RootShell shell = RootShell.getInstance(this);
		SelectButton selectbutton = (SelectButton) findViewById(android.R.id.button1);
		HiManagerApplication app = (HiManagerApplication) this
				.getApplicationContext();
		app.getBackgroundHandler().getSecondaryHandler()
				.post(new CheckRunnable(this, shell, selectbutton));
	}

	public void onTitleChanged(String title) {
		// Nothing here
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moving_app_to_sdcard);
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
		SelectButton selectButton = (SelectButton) findViewById(android.R.id.button1);
		// Page 0 is the internal-flash tab, so its button offers moving to SD; any other page
		// offers moving back to internal storage.
		selectButton.setButton1Text(page == 0 ? getString(R.string.app2sd_move2sd)
				: getString(R.string.app2sd_move2internal));
	}
}
