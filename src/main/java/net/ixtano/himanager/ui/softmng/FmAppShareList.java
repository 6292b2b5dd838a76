/*
 * Shows only the marked entries of an app list, which is loaded by LogicAppListLoader for the
 * AppType stored in the arguments. onActivityCreated creates and attaches the adapter, looks up
 * the empty and progress views, then starts loader 0. onLoadFinished passes the result to
 * bindSharedItems, which keeps the marked entries and refreshes the status views. A row tap builds
 * a popup menu from that row's AppEntry.
 */
package net.ixtano.himanager.ui.softmng;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.AppListAdapter;
import net.ixtano.himanager.softmng.AppType;
import net.ixtano.himanager.softmng.LogicAppListLoader;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.WidgetLoading;

public class FmAppShareList extends FmSoftBase implements LoaderCallbacks {
    
    View rootView;
    
    private AppListAdapter adapter;

    TextView emptyView;
    
    WidgetLoading progressView;
    
    /**
     * 根据传入参数获得数据实例
     * 
     * @param title 标题
     * @param appType 应用类型
     */
    public static FmAppShareList newInstance(String title, AppType appType){
        // The type is stored under "extra_applist_type", which onCreateLoader reads back.
        FmAppShareList f = new FmAppShareList();
        Bundle args = new Bundle();
        args.putString("extra_title_data", title);
        args.putSerializable("extra_applist_type", appType);
        f.setArguments(args);
        return f;
    }

    /**
     * Entries with marked set are kept in loader order. If none are marked the adapter gets an
     * empty list, and the status text still reads load complete.
     */
    public void bindSharedItems(Loader<List> loader, List<AppEntry> items) {
        List<AppEntry> sharedItems = new ArrayList<AppEntry>();
        for(AppEntry entry: items){
            if(entry.marked){
                sharedItems.add(entry);
            }
        }

        // The adapter gets the filtered list, then the status text is set and the progress view
        // hidden.
        adapter.setItems(sharedItems);
        emptyView.setText(R.string.act_common_loadcomplete);
        progressView.setVisibility(View.GONE);
    }
    
    /**
     * 获取列表中所有选中项目
     */
    public List getCheckedItems(){
        // Returns null until onActivityCreated has created the adapter.
        return adapter!=null?adapter.checkedItems():null;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        adapter = new AppListAdapter(getActivity(), R.layout.listview_applist_item);
        setListAdapter(adapter);
        
        // The views are looked up before initLoader, so bindSharedItems can reach them when data
        // arrives.
        emptyView = (TextView)rootView.findViewById(android.R.id.empty);
        progressView = (WidgetLoading)rootView.findViewById(android.R.id.progress);
        
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(Loader arg0) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Reuses the uninstall layout, which supplies the empty and progress ids looked up in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.fm_lv_uninstall, null);
        return rootView;
    }
    
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        bindSharedItems(loader, (List) data);
    }
    
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new LogicAppListLoader(getActivity(), (AppType)getArguments().getSerializable("extra_applist_type"));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        CheckBox checkBox = (CheckBox)v.findViewById(android.R.id.checkbox);
        ItemMenuBuilder menu = ViewUtils.createItemMenu(getActivity(), new ArrowPopupWindow(v));
        
        // The row's AppEntry is the tag stored on its checkbox.
        AppEntry entry = (AppEntry) checkBox.getTag();
        final boolean disabled = AppUtils.isDisabledApp(getActivity(), entry.packageName);
        // Open and settings are offered only for enabled apps; delete is always added.
        if(!disabled){
            menu.addItem(getString(R.string.appmng_run_application), R.drawable.icon_appmng_run, new ShareOpenClickListener(this,entry));
        }
        
        if(!disabled){
            menu.addItem(getString(R.string.appmng_setting), R.drawable.icon_appmng_settings, new ShareCopyClickListener(this,entry));
        }
        
        menu.addItem(getString(R.string.btn_delete), R.drawable.icon_app_uninstall, new ShareDialogClickListener(this,entry));

        menu.show();
    }

}
