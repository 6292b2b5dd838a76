/*
 * Gives every settings tab an empty placeholder view, because SettingsActivity.onTabChanged puts
 * the real preference list into R.id.content as a fragment.
 */
package net.ixtano.himanager.ui.pref;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 空TabContent，等待数据更新后动态加载
 * 
 */
class EmptyTabContentFactory implements TabHost.TabContentFactory {
    final SettingsActivity activity;
    private final Context context;

    public EmptyTabContentFactory(SettingsActivity settingsActivity, Context context)
    {
        activity = settingsActivity;
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        // A bare View with zero minimum width and height, so the placeholder takes up no space of
        // its own.
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;

    }

}
