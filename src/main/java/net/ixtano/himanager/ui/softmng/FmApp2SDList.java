/*
 * Lists the apps kept in one storage location, given in the arguments, in an expandable list so
 * the user can pick ones to move to the opposite location. newInstance puts the title and location
 * into the arguments. onActivityCreated reads the location, wires the views, starts loader 0 and
 * creates the adapter. The loader's result reaches bindItems through onLoadFinished; bindItems
 * fills the adapter, expands each group and hides the progress widget. Tapping a child row opens
 * the system details page for that entry's package.
 */
package net.ixtano.himanager.ui.softmng;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;

import java.util.List;

import net.ixtano.common.root.InstallLocation;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.AppExpandableAdapter;
import net.ixtano.himanager.softmng.LogicApp2SDListLoader;
import net.ixtano.himanager.ui.common.WidgetLoading;

/**
 * 移动到外部或者内部的Fragment
 *
 */
public class FmApp2SDList extends FmSoftBase implements LoaderCallbacks, OnChildClickListener {
 
    View rootView;
    
    private AppExpandableAdapter adapter;
    
    private ExpandableListView listView;
    
    private WidgetLoading progressView;
    
    private TextView emptyView;
    
    private InstallLocation storageType;
    
    /**
     * The location is stored under "extra_app2sd_list_type", the same key onActivityCreated reads
     * back, so the two strings must stay identical.
     */
    public static FmApp2SDList newInstance(String title, InstallLocation storageType){
        FmApp2SDList f = new FmApp2SDList();
        Bundle args = new Bundle();
        args.putString("extra_title_data", title);
        args.putSerializable("extra_app2sd_list_type", storageType);
        f.setArguments(args);
        return f;
    }
    
    /**
     * 检查是否有选中项目
     */
    public boolean hasCheckedItems(){
        // The result is true only if at least one checked entry has pinned set. A null list, which
        // getCheckedApps returns while no adapter exists, gives false, and so do checked entries
        // that all have pinned false.
        if(getCheckedApps()!=null){
            for(AppEntry info: (List<AppEntry>) getCheckedApps())
                if(info.pinned){
                    return true;
                }
        }
        
        return false;
    }

    /**
     * The adapter is given the loaded list before it is attached, so the list view draws the new
     * groups on its first layout.
     */
    public void bindItems(Loader<List> loader, List<AppEntry> items) {
        adapter.setAppList(items);
        listView.setAdapter(adapter);

        // The progress view goes away as soon as data is bound, whether or not the list is empty.
        progressView.setVisibility(View.GONE);
        
        // Each group is expanded after setAdapter, because getGroupCount only reflects the new
        // data once it is set; this shows every child without a tap.
        for(int i=0;i<adapter.getGroupCount();i++){
            listView.expandGroup(i);
        }
        
        emptyView.setText(R.string.act_common_loadcomplete);
    }

    /**
     * 获得可选的目标存储类型
     */
    public InstallLocation getOppositeStorageType(){
        // Any value other than SDCARD, including null, maps to SDCARD. For example, SDCARD gives
        // INTERNAL_FLASH and INTERNAL_FLASH gives SDCARD.
        return storageType==InstallLocation.SDCARD?InstallLocation.INTERNAL_FLASH:InstallLocation.SDCARD;
    }
    
    /**
     * 获取列表中所有选中项目
     */
    public List getCheckedApps(){
        return adapter!=null?adapter.getCheckedApps():null;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        listView = (ExpandableListView)getListView();
        // The progress widget is looked up in the activity's views, while the empty text at the
        // next step comes from this fragment's own rootView.
        progressView = (WidgetLoading)getActivity().findViewById(android.R.id.progress);
        progressView.setVisibility(android.view.View.VISIBLE);
        emptyView = (TextView)rootView.findViewById(android.R.id.empty);
        
        // storageType must be set before initLoader, because onCreateLoader passes it to the
        // loader.
        storageType = (InstallLocation) getArguments().getSerializable("extra_app2sd_list_type");
        listView.setOnChildClickListener(this);
        
        getLoaderManager().initLoader(0, null, this);
        
        adapter = new AppExpandableAdapter(getActivity(), storageType);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // The row's AppEntry is the tag stored on its checkbox. Returning true marks the click as
        // handled.
        AppEntry entry = (AppEntry)((CheckBox)v.findViewById(android.R.id.checkbox)).getTag();
        IntentHelper.openAppDetails(getActivity(), entry.packageName);
        return true;
    }

    @Override
    public Loader onCreateLoader(int arg0, Bundle arg1) {
        return new LogicApp2SDListLoader(getActivity(), storageType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_lv_expend, null);
        return rootView;
    }

    @Override
    public void onLoadFinished(Loader loader, Object items) {
        bindItems(loader, (List) items);
    }

}
