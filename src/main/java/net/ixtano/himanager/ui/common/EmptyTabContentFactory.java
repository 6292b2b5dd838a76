/*
 * Supplies each TabHost tab with a blank View whose minimum size is zero, whatever the tag, so
 * tabs carry no visible body of their own.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class EmptyTabContentFactory implements TabHost.TabContentFactory {
  final TabStripViewPager.TitleAdapter adapter;

  private final Context context;

  public EmptyTabContentFactory(TabStripViewPager.TitleAdapter adapter2, Context ctx) {
    adapter = adapter2;
    context = ctx;
  }

  public View createTabContent(String tag) {
    View v = new View(context);
    v.setMinimumWidth(0);
    v.setMinimumHeight(0);
    return v;
  }
}
