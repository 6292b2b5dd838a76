/*
 * Connects the list inside a given root view to an AppListAdapter and reacts to taps. Tapping a
 * row kills that app's process, posts a message to the supplied handler and removes the row. The
 * constructor reuses the list's existing adapter or installs a new one, and registers this object
 * for both click and scroll callbacks. The scroll callbacks only record the latest scroll state.
 */
package net.ixtano.himanager.taskclean;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.ComponentSwitcher;
import net.ixtano.himanager.common.FormatUtils;

public class AppListListener implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public int scrollState;

    public Context context;
    public CleanAction action;
    public View rootView;
    public ListView listView;
    public AppListAdapter adapter;

    private Handler messageHandler;

    public AppListListener(Context context, CleanAction action, View rootView, Handler messageHandler) {
        this.action = action;
        this.rootView = rootView;
        this.context = context;
        this.messageHandler = messageHandler;

        // Looks up the standard list id, so the root view must hold a ListView with
        // android.R.id.list for anything to be wired.
        this.listView = (ListView) rootView.findViewById(android.R.id.list);

        if (this.listView != null) {
            // An existing adapter is cast to AppListAdapter, so an adapter of any other type on
            // this list throws ClassCastException.
            if (this.listView.getAdapter() != null) {
                this.adapter = (AppListAdapter) this.listView.getAdapter();
            } else {
                this.adapter = new AppListAdapter(context);
                this.listView.setAdapter(this.adapter);
            }

            this.listView.setOnItemClickListener(this);
            this.listView.setOnScrollListener(this);
        } else {
            // Without a list nothing is registered and adapter stays null; only a debug line is
            // logged.
            LogUtil.debug(this, "AppTaskInfo--> (mListView != null)"
                    + ((this.listView != null) ? true : false) + ((this.adapter == null) ? false : true));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AppEntry entry = this.adapter.getItem(position);
        // appInfo is null when the package did not resolve at load time; such a row is left as is.
        if (entry.appInfo == null) {
            return;
        }
        ComponentSwitcher.killProcess(context, entry.appInfo.packageName, entry.isSystem);

        if (this.messageHandler != null) {
            // Message what 200 carries localized text built from the label and the formatted
            // traffic size. It is sent only when a handler was supplied.
            this.messageHandler.obtainMessage(
                    200,
                    context.getString(R.string.msg_killed_one, entry.getLabel(), FormatUtils.formatSizeDecimal(entry.trafficBytes)))
                    .sendToTarget();
        }

        // The row is removed after the kill, whether or not a message was sent.
        this.adapter.remove(entry);
    }
}
