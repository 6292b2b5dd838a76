/*
 * Keeps a ViewPager and a TabHost on the same page and serves the activity's prebuilt page views
 * to the pager. Swiping fires onPageSelected, which moves the tab; tapping a tab fires
 * onTabChanged, which moves the pager. The round trip ends because selecting the tab or item that
 * is already current does not fire the listener again. The pages list and the current tab and page
 * live on the activity, which this adapter reads and writes directly.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.taskclean.CleanState;
import net.ixtano.himanager.taskclean.AppListListener;
import net.ixtano.himanager.taskclean.IndicatorType;
import net.ixtano.himanager.taskclean.SettingsTab;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

public class ActFloatWindowPop$PagerTabsAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener
{
  final ActFloatWindowPop activity;
  private final ViewPager viewPager;
  private EmptyTabContentFactory tabContentFactory;
  private final TabHost tabHost;

  public ActFloatWindowPop$PagerTabsAdapter(ActFloatWindowPop ownerFragment, Context context, TabHost tabHost, ViewPager pager)
  {
    activity = ownerFragment;
    this.tabHost = tabHost;
    viewPager = pager;
    // Listeners and adapter are wired in the constructor, so tabs must be added only after
    // construction for both widgets to stay in step.
    this.tabHost.setOnTabChangedListener(this);
    viewPager.setAdapter(this);
    viewPager.setOnPageChangeListener(this);

    tabContentFactory = new EmptyTabContentFactory(this, context);
  }

  public void addTab(String tag, String label) {
    View ntab = activity.inflater.inflate(R.layout.fm_act_float_window_tab, null);
    TextView tv = (TextView)ntab.findViewById(android.R.id.title);
    tv.setText(label);
    // Tab content comes from a factory; what the user sees is the pager page, not the tab's own
    // content.
    tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(ntab).setContent(tabContentFactory));
    notifyDataSetChanged();
  }
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager)container).removeView((View)activity.pages.get(position));
  }
  public void finishUpdate(View container) {
  }
  public int getCount() {
    return activity.pages.size();
  }
  public Object instantiateItem(View container, int position) {
    ((ViewPager)container).addView((View)activity.pages.get(position));
    // The first page holds the toggles grid; each toggle gets click and state handling and is
    // refreshed once when the page is created. Observers are then unregistered here, and the
    // activity registers them again in onDestroy.
    if (position == 0) {
      ViewGroup vgroup = (ViewGroup)((View)activity.pages.get(position)).findViewById(R.id.grid);
      List<WidgetMutiStateToggle> toggles = (List<WidgetMutiStateToggle>) activity.powerMode.collectToggles(vgroup);
      for (WidgetMutiStateToggle toggle : toggles) {
        activity.powerMode.bindClick(toggle);
         activity.powerMode.bindToggle(toggle);
        toggle.requestUpdate();
      }

      activity.powerMode.unregisterObservers();
    }

    return activity.pages.get(position);
  }
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
  public void onPageScrollStateChanged(int state) {
    // Only a tab with an app list listener, the MEM tab, records the pager's scroll state.
    if ( activity.tasksByTag.get( activity.currentTab) != null)
      ((AppListListener)activity.tasksByTag.get( activity.currentTab)).scrollState = state;
  }
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }
  public void onPageSelected(int position) {
    TabWidget widget = tabHost.getTabWidget();
    int oldFocusability = widget.getDescendantFocusability();
    // Blocking descendant focus while switching tabs keeps the tab widget from taking focus from
    // the pager; the previous setting is put back afterwards.
    widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    tabHost.setCurrentTab(position);
    widget.setDescendantFocusability(oldFocusability);
     activity.currentPage = (View)activity.pages.get(position);
  }
  public void onTabChanged(String tabId) {
    // setCurrentItem runs first, so when the page changes onPageSelected has already updated
    // currentPage by the time updateView reads it.
    viewPager.setCurrentItem(tabHost.getCurrentTab());
     activity.currentTab = tabId;
    // While setupTabs runs, tabSwitching is true, so the tabs added there do not touch memory
    // info; afterwards entering the MEM tab enables it and any other tab disables it.
    if (!(activity.tabSwitching)) {
      if ( activity.currentTab.equalsIgnoreCase(SettingsTab.MEM.name()))
        activity.powerSettings.setTaskEnabled(IndicatorType.MEM_INFO, true, false);
      else {
        activity.powerSettings.setTaskEnabled(IndicatorType.MEM_INFO, false, false);
      }
    }
    activity.updateView(CleanState.INSTANT_ITEM, activity.currentPage, "");
  }

  public void restoreState(Parcelable state, ClassLoader loader)
  {
  }
  public Parcelable saveState() {
    // Returning null means the pager keeps no state of its own across restores.
    return null;
  }
  public void startUpdate(View container) {
  }
}
