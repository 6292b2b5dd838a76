/*
 * A ViewPager of fragments topped either by a PagerTabStrip or by a TabHost tab row, chosen by
 * use_pager_tab_strip, which defaults to the strip. setFragments builds a TitleAdapter that
 * supplies the pages. In tab-row mode it also creates one tab per fragment and keeps tab and page
 * in step in both directions. Titles come from each fragment's arguments under extra_title_data,
 * so every fragment needs arguments. Page selections are forwarded to the listener given to
 * setOnPageChangeListener.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;

/**
 * 带标签栏（PagerTabStrip或TabWidget）的ViewPager
 */
public class TabStripViewPager extends FrameLayout {
	/**
	 * One object acts as adapter, page listener and tab listener. It reads and writes the owner's
	 * package fields, including setting tabHost.
	 */
	public static class TitleAdapter extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener, OnTabChangeListener {
		private List fragments;
		final TabStripViewPager pager;

		public TitleAdapter(TabStripViewPager owner, FragmentManager fm,
				List frags) {
			super(fm);
			fragments = new ArrayList();
			pager = owner;
			// In strip mode tabHost stays null, and updateTabColors checks for exactly that.
			if (!pager.usePagerTabStrip) {
				pager.tabHost = (TabHost) pager.findViewById(android.R.id.tabhost);
				pager.tabHost.setup();
				pager.tabHost.setOnTabChangedListener(this);
			}
			Fragment frag;
			for (Iterator iterator = frags.iterator(); iterator.hasNext(); addFragment(frag))
				frag = (Fragment) iterator.next();

			// Runs after all tabs exist so that the initially current tab gets the highlight.
			updateTabColors();
			pager.viewPager.setOnPageChangeListener(this);
		}

		private void updateTabColors() {
			if (pager.tabHost != null) {
				for (int i = 0; i < pager.tabHost.getTabWidget()
						.getChildCount(); i++) {
					TextView tv = (TextView) pager.tabHost.getTabWidget()
							.getChildAt(i).findViewById(android.R.id.title);
					// Unselected tabs keep the RGB of holo_blue_light with alpha forced to 0x99;
					// the current tab gets the full colour.
					int color = 0x99000000
							| (0xffffff & pager.getResources().getColor(
									R.color.holo_blue_light));
					if (i == pager.tabHost.getCurrentTab()) {
						color = pager.getResources().getColor(R.color.holo_blue_light);
					}
					tv.setTextColor(color);
				}
			}
		}

		public void addFragment(Fragment fragment) {
			if (!pager.usePagerTabStrip) {
				View v = LayoutInflater.from(pager.context).inflate(R.layout.pager_tab_strip, null);
				// Needs non-null arguments holding extra_title_data; the title also serves as the
				// tab's tag.
				String title = (String) fragment.getArguments().getCharSequence(
								"extra_title_data");
				TextView tv = (TextView) v.findViewById(android.R.id.title);
				tv.setText(title);
				pager.tabHost.addTab(pager.tabHost.newTabSpec(title)
						.setIndicator(v).setContent(new EmptyTabContentFactory(this, pager.context)));
			}
			// The fragment is listed in both modes; only tab-row mode also adds a tab.
			fragments.add(fragment);
		}

		/**
		 * Left empty, so the base FragmentPagerAdapter never detaches a fragment whose page leaves
		 * the window; created fragments stay attached.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		public int getCount() {
			return fragments.size();
		}

		public Fragment getItem(int position) {
			return (Fragment) fragments.get(position);
		}

		public CharSequence getPageTitle(int position) {
			return ((Fragment) fragments.get(position)).getArguments()
					.getCharSequence("extra_title_data");
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Keeps the tab row in step with swipes. Descendant focusability is switched to a fixed
		 * value only around setCurrentTab and then restored. setCurrentTab can call back into
		 * onTabChanged, which points the pager at the same index and refreshes the colours.
		 */
		public void onPageSelected(int index) {
			LogUtil.debug(this, "[pos onPageSelected");
			if (!pager.usePagerTabStrip) {
				TabWidget tabWidget = pager.tabHost.getTabWidget();
				int oldFocusability = tabWidget.getDescendantFocusability();
				tabWidget
						.setDescendantFocusability(393216);
				pager.tabHost.setCurrentTab(index);
				tabWidget.setDescendantFocusability(oldFocusability);
			}
			if (pager.pageChangeListener != null) {
				pager.pageChangeListener.onPageSelected(index);
			}
		}

		/**
		 * Keeps the pager in step with taps: the pager moves to the tab's index.
		 */
		public void onTabChanged(String tabId) {
			if (!pager.usePagerTabStrip) {
				pager.viewPager.setCurrentItem(pager.tabHost.getCurrentTab());
				updateTabColors();
			}
		}

	}

	TabHost tabHost;
	ViewPager viewPager;
	Context context;
	OnPageChangeListener pageChangeListener;
	private TitleAdapter titleAdapter;
	boolean usePagerTabStrip;

	public TabStripViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(usePagerTabStrip ? R.layout.tab_strip_pager:R.layout.tab_strip_pager_simple, this, true);
		if (usePagerTabStrip) {
			PagerTabStrip strip = (PagerTabStrip) findViewById(R.id.pager_tool_tab_views);
			strip.setTabIndicatorColorResource(R.color.holo_blue_light);
			strip.setTextColor(getResources().getColor(R.color.holo_blue_light));
			strip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pager_tab_text_size));
		}
		viewPager = (ViewPager) findViewById(R.id.fragment_pagers);
	}
	
	private void parseAttributes(Context context, AttributeSet set) {
		TypedArray a = context.obtainStyledAttributes(set, R.styleable.TabStripViewPager);
		final int N = a.getIndexCount();
		// The default when the attribute is absent. The value must be known before the constructor
		// picks which layout to inflate.
		usePagerTabStrip = true;
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.TabStripViewPager_use_pager_tab_strip:
				usePagerTabStrip = a.getBoolean(attr, true);
				break;
			}
		}
		a.recycle();
	}

	public void setFragments(FragmentManager fm, List fragments) {
			// Needs the inflated layout, because the adapter constructor looks up the tab host and
			// registers itself on viewPager.
			titleAdapter = new TitleAdapter(this, fm, fragments);
			viewPager.setAdapter(titleAdapter);
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
	}

	/**
	 * TitleAdapter forwards only onPageSelected to this listener; scroll callbacks are not passed
	 * on.
	 */
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

}
