/*
 * Hosts two tabs in a tab-strip pager, intercepted call logs at index 0 and message logs at index
 * 1, and tracks which tabs the user viewed. onCreate builds the fragments in the order that
 * matches those indices and the title array. It opens on the tab given by the FocusItem extra and
 * records pages as they are selected. When the activity stops, each visited tab's logs are marked
 * read and the status notifier is refreshed for that kind. The record is then cleared so the next
 * visit starts fresh.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.CallLogStore;
import net.ixtano.himanager.intercepter.MessageLogStore;
import net.ixtano.himanager.net.StatusNotifier;
import net.ixtano.himanager.ui.common.TabStripViewPager;

public class FmInterceptLogs extends FragmentActivity implements
		ViewPager.OnPageChangeListener {

	private ArrayList fragments;
	private String[] tabTitles;
	private TabStripViewPager viewPager;

	private int focusItem = 0;

	private CallLogStore callLogManager;
	private MessageLogStore msgLogManager;

	/**
	 * Page indices shown since the last onStop. It is a set, so revisiting a tab does not repeat
	 * the mark-read work.
	 */
	private Set<Integer> visitedPages = new HashSet<Integer>();


	/**
	 * Order matters: onStop maps index 0 to the call log store and index 1 to the message store,
	 * and tabTitles uses the same order.
	 */
	private List buildFragments() {
		fragments.add(FmCallLogs.newInstance(tabTitles[0]));
		fragments.add(FmMsgLogs.newInstance(tabTitles[1]));
		return fragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_intercept_logs);
		
		callLogManager = new CallLogStore(getApplicationContext());
		msgLogManager = new MessageLogStore(getApplicationContext());

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing key yields 0, so the call log tab is the default.
			focusItem = extras.getInt("FocusItem");
		}

		fragments = new ArrayList();
		tabTitles = getResources().getStringArray(R.array.array_tabstrip_intercept_logs);

		viewPager = (TabStripViewPager) findViewById(R.id.vpTabContent);
		viewPager.setFragments(getSupportFragmentManager(), buildFragments());
		viewPager.setCurrentItem(focusItem);
		viewPager.setOnPageChangeListener(this);

		// setCurrentItem ran before the listener was attached, so the starting page is recorded
		// here by hand.
		visitedPages.add(viewPager.getCurrentItem());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		visitedPages.add(viewPager.getCurrentItem());
	}

	@Override
	protected void onStop() {
		visitedPages.add(viewPager.getCurrentItem());
		// mark the logs of every tab that was shown as read
		for (Integer page :visitedPages) {
			if (page == 0) {
				callLogManager.markAllCallLogsRead();
				StatusNotifier.getInstance(getApplicationContext()).updateCallIntercepted();
			} else if (page == 1) {
				msgLogManager.markAllMessagesRead();
				StatusNotifier.getInstance(getApplicationContext()).updateMsgIntercepted();
			}
		}

		// Clearing means a later onStop only marks tabs viewed after this point.
		visitedPages.clear();

		super.onStop();
	}

}
