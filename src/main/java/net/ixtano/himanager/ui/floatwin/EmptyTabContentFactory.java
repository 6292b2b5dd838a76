/*
 * Supplies the content of every TabHost tab as a blank View with zero minimum width and height,
 * whatever the tab tag. The adapter is only stored.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class EmptyTabContentFactory implements TabHost.TabContentFactory {

    final ActFloatWindowPop$PagerTabsAdapter adapter;
    private final Context context;

    public EmptyTabContentFactory(ActFloatWindowPop$PagerTabsAdapter adapter,
            Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        // A new View is built on each call, using the context given to the constructor.
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
