/*
 * Lists the apps of one AppType taken from the arguments and drives per-app menus and batch
 * actions over them. Installed lists offer run, details, enable or disable, settings, delete and
 * web search. The trash list offers modify, restore, force removal, delete and web search.
 * onActivityCreated builds the shared state (sort map, root shell, progress dialog, trashMode,
 * optional header) and starts loader 0. onDataLoaded fills the adapter, updates the header,
 * submits the list through CloudSubmitManager and resets the search box. Callbacks from FmSoftBase
 * are routed to runBatchAction, confirmUninstall, uninstallSelected or restoreFromTrash; each
 * checks its own preconditions and then hands the work to a dialog or listener class that receives
 * this fragment.
 */
package net.ixtano.himanager.ui.softmng;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.SpaceType;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.common.VolumeInfo;
import net.ixtano.himanager.softmng.AppComparator;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.AppInfoBase;
import net.ixtano.himanager.softmng.AppListAdapter;
import net.ixtano.himanager.softmng.AppType;
import net.ixtano.himanager.softmng.CloudSubmitManager;
import net.ixtano.himanager.softmng.ExtendedAppInfo;
import net.ixtano.himanager.softmng.LogicAppListLoader;
import net.ixtano.himanager.softmng.SoftManagerPrefs;
import net.ixtano.himanager.softmng.TrashFileUtils;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.WidgetLoading;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;

/**
 * 软件管理中的应用列表Fragment
 *
 */
public class FmAppList extends FmSoftBase implements LoaderCallbacks {
    
    /**
     * Shown by processAppState while an app's enabled state is switched on the background
     * handler.
     */
    MessageDialog progressDialog;
    
    /**
     * trashMode is true only when listType is TRASH. It is set in onActivityCreated and decides
     * both the load-failed text and the header's publish action.
     */
    boolean trashMode;
    
    AppListAdapter adapter;
    
    WidgetLoading progressView;
    
    TextView emptyView;
    
    View rootView;
    
    /**
     * The root shell is used by restoreFromTrash, which refuses to restore system items when root
     * is not available.
     */
    RootShell storageChecker;
    
    /**
     * sortStates maps each SortField to the SortOrder last applied to it. A missing key means that
     * field has never been sorted.
     */
    private HashMap sortStates; 
    
    /**
     * The header is only inflated for the system list, or for the trash list while cloud tips are
     * not yet shown. In every other case it stays null, and updateModeSwitcher checks for that.
     */
    private View modeSwitcherHeader;
    
    /**
     * The type is stored under "extra_applist_type", which onCreateLoader reads back to build the
     * loader.
     */
    public static FmAppList newInstance(String title, AppType appType){
        FmAppList f = new FmAppList();
        Bundle args = new Bundle();
        args.putString("extra_title_data", title);
        args.putSerializable("extra_applist_type", appType);
        f.setArguments(args);
        return f;
    }
    
    /**
     * 绑定数据到列表
     * 
     * @param loader Loader
     * @param data 列表数据
     */
    public void onDataLoaded(Loader<List> loader, List data) {
        LogUtil.debug(this, "AppListLoader onLoadFinished-->"+listType+" loaderid:"+loader.getId()+"hashCode:"+loader.hashCode());
        
        SoftManagerPrefs softPrefs = new SoftManagerPrefs(getActivity().getApplicationContext());
        // For the system list, the adapter's second argument follows the mode-switcher preference.
        // Every other type always passes true.
        adapter.applyData(data, listType==AppType.SYSTEM?softPrefs.isModeSwitcher():true);
        
        updateModeSwitcher(softPrefs);

        new CloudSubmitManager().submitPacksInstallToCloud(getActivity().getApplicationContext(), listType, data);
        
        progressView.setVisibility(View.GONE);
        VolumeInfo ext = StorageManager.getInstance().getExternalVolume();
        // External storage counts only when a volume exists and is mounted.
        boolean hasExternalStorage = (ext!=null && ext.mounted)?true:false;
        // The load-failed text appears only in trash mode with no mounted external volume. For
        // example, trash with the card unmounted shows failed, and the system list always shows
        // complete.
        emptyView.setText(getString(!hasExternalStorage&&trashMode?R.string.act_common_loadfailed:R.string.act_common_loadcomplete));
        
        // After every load the search panel is hidden and its text cleared, and the keyboard is
        // then closed using that box's window token.
        getActivity().findViewById(R.id.searchbox_panel).setVisibility(View.GONE);
        EditText editSearchBox = (EditText)getActivity().findViewById(R.id.append_edit_search_box);
        editSearchBox.setText("");
        
        // 收回键盘
        AppUtils.hideKeyboard(getActivity(), editSearchBox.getWindowToken());
    }
    
    /**
     * 更新列表头部切换栏的文字和图标
     * @param softPrefs 软件管理设置
     */
    void updateModeSwitcher(SoftManagerPrefs softPrefs) {
        if(modeSwitcherHeader!=null){
            // With the switcher on, the header shows the up arrow and the "no suggest" caption;
            // with it off, the down arrow and the "suggest" caption.
            int resId = softPrefs.isModeSwitcher()?R.drawable.arrow_up:R.drawable.arrow_down;
            String resTitle = softPrefs.isModeSwitcher()?getString(R.string.appmng_player_mode_nosuggest):getString(R.string.appmng_player_mode_suggest);
            
            // The trash list overrides both the caption and the icon with the report ones,
            // whatever the preference says.
            if(listType == AppType.TRASH){
                resTitle = getString(R.string.appmng_app_report);
                resId = R.drawable.icon_action_report;
            }
            
            ((TextView)modeSwitcherHeader.findViewById(R.id.tv_arrow)).setText(resTitle);
            ((ImageView)modeSwitcherHeader.findViewById(R.id.iv_arrow)).setBackgroundDrawable(getResources().getDrawable(resId));
        }
    }

    /**
     * 显示进度并在后台线程中切换应用的启用状态
     */
    void processAppState(boolean enabled, String pkgName) {
        // The ComponentName carries only the package name, with an empty class name, and is passed
        // to AppActionTask.
        final ComponentName cmp = new ComponentName(pkgName, "");
        String enableTips = enabled?getString(R.string.app_enabling):getString(R.string.app_disabling);
        progressDialog.setMessageText(enableTips);
        // The dialog is shown before the task is posted, so it is already visible while the state
        // switch runs off the UI thread.
        progressDialog.show();
        
        // 设置应用状态
        HiManagerApplication application = (HiManagerApplication)getActivity().getApplicationContext();
        application.getBackgroundHandler().getSecondaryHandler().post(new AppActionTask(this,enabled,cmp));
    }
    
    /**
     * 对所选应用弹出批量处理对话框
     * 
     * @param checked 所选列表
     */
    private void uninstallSelected(ArrayList<AppEntry> checked){
        // The network check comes first. If it fails the method returns without looking at the
        // selection.
        if(!TrashFileUtils.ensureNetworkAvailable(getActivity())){
            return;
        }
        
        if(checked.size()<=0){
            ToastUtils.showShortToast(getActivity(), getString(R.string.app_selection_empty_tips));
            return;
        }
        
        List<AppInfoBase> systemApks = new ArrayList<AppInfoBase>();
        List<AppInfoBase> marketApks = new ArrayList<AppInfoBase>();
        boolean hasChecked = true;
        // Only entries without hasVerify are collected, split into system and other lists by
        // typeOrdinal.
        for(AppEntry entry: checked){
            if(!entry.hasVerify){
                if(entry.typeOrdinal==AppType.SYSTEM.ordinal()){
                    systemApks.add(new AppInfoBase(entry.packageName, entry.getLabel()));
                }else{
                    marketApks.add(new AppInfoBase(entry.packageName, entry.getLabel()));
                }
            }
            
            // hasChecked stays true only if every entry is verified. For example, one verified and
            // one unverified entry give false, and the dialog opens with the unverified one. An
            // empty selection never gets here.
            hasChecked = hasChecked&&entry.hasVerify;
        }
        
        if(hasChecked){
            ToastUtils.showShortToast(getActivity(), getString(R.string.app_action_selected_complete));
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.tips_title));
            builder.setMessage(getString(R.string.app_uninstall_tips));
            // The batch-uninstall and cloud-scan buttons both receive the same checked, system and
            // market lists.
            builder.setPositiveButton(getString(R.string.app_batch_uninstall), new BatchActionPositiveListener(this,checked,systemApks,marketApks));
            builder.setNeutralButton(getString(R.string.app_cloud_scan), new BatchActionNegativeListener(this, checked, systemApks, marketApks));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        }
    
    }

    /**
     * 按应用名搜索应用
     */
    @Override
    public void onStatusText(CharSequence text) {
        if(adapter!=null){
            adapter.getFilter().filter(text);
        }
    }
    
    /**
     * 对所选应用执行批量操作
     */
    @Override
    public void onListCleared() {
        if(adapter!=null){
            runBatchAction(adapter.checkedItems());
        }
    }

    /**
     * 弹出确认对话框，列表为空时给出提示
     */
    private void confirmUninstall(List list){
        if(list.size()<=0){
            ToastUtils.showShortToast(getActivity(), getString(R.string.app_selection_empty_tips));
        }else{
            DialogHelper dialogHelper = new DialogHelper(getActivity());
            // The number of entries is passed as the message's format argument. For example, three
            // items fill its placeholder with 3.
            dialogHelper.showConfirm(getString(R.string.tips_title), MessageFormat.format(getString(R.string.app_uninstall_list_tips), list.size()), new ReloadAppListListener(this,list), getString(android.R.string.ok), true);
        }
    }
    
    /**
     * 执行批量操作
     * @param checked 所选列表
     */
    private void runBatchAction(ArrayList<AppEntry> checked) {
        // The trash list and a missing adapter never run the batch path.
        if(listType == AppType.TRASH || adapter == null){
            return;
        }
        
        // A null list is treated as size 0, and checkCountPositive then decides whether to stop.
        int size = checked!=null?checked.size():0;
        if(!TrashFileUtils.checkCountPositive(getActivity(),size)){
            return;
        }
        
        DialogHelper dialogHelper = new DialogHelper(getActivity());
        // This local adapter shadows the field. It is taken from getListAdapter and passed on to
        // TrashConfirmCallback.
        AppListAdapter adapter = (AppListAdapter) getListAdapter();
        PreferenceHelper prefHelper = new PreferenceHelper(getActivity());

        boolean isSystemApp = listType==AppType.SYSTEM;
        boolean useAction = true;
        // Restore is offered only for the system list; the action flag is always on.
        boolean useRestore = isSystemApp;
        
        ((HiManagerApplication)getActivity().getApplication()).setAppList(checked);
        new TrashConfirmCallback(this, getActivity(), isSystemApp, useAction, useRestore, adapter, dialogHelper, checked, prefHelper).checkRoot();
    }

    /**
     * 刷新列表排序
     */
    @Override
    public void onSortChanged(SortField sortField) {
        // A plain sort change is handled as a cloud-applied, non-reversed sort. As traced below,
        // this flips a field's order on each call.
        onSortApplied(sortField,true,false);
    }

    /**
     * 刷新列表排序
     */
    @Override
    public void onSortApplied(SortField sortField, boolean isCloudApplied, boolean isSortReverse) {
        // An empty adapter skips sorting entirely, so sortStates is left untouched.
        if(adapter.getCount()>0){
            //记录各排序字段的排序方向
            if(sortStates.get(sortField)==null){
                // On a field's first sort, the order is DESC unless the sort is not cloud-applied
                // and is reversed. For example, cloud gives DESC, non-cloud with no reverse gives
                // DESC, and non-cloud reversed gives ASC.
                sortStates.put(sortField, (!isSortReverse&&!isCloudApplied)||isCloudApplied?SortOrder.DESC:SortOrder.ASC);
            }else{
                // On later sorts, the order is DESC when the previous order was ASC with cloud
                // applied, or when the sort is neither cloud nor reversed; otherwise it is ASC.
                // For example, repeated cloud sorts go DESC, ASC, DESC.
                sortStates.put(sortField, (sortStates.get(sortField) == SortOrder.ASC&&isCloudApplied) ||(!isSortReverse&&!isCloudApplied)?SortOrder.DESC:SortOrder.ASC);
            }
            
            adapter.sort(new AppComparator(getActivity(),(SortOrder)sortStates.get(sortField),sortField));
            
            // Only cloud-applied sorts are remembered in sortField.
            if(isCloudApplied){
                this.sortField = sortField;
            }
        }
    }

    /**
     * 用新数据更新列表项
     * @param data
     */
    @Override
    public void onPartitionsChanged(ExtendedAppInfo[] data) {
        if(adapter!=null){
            adapter.applyUpdates(data);
        }
    }

    @Override
    public void refreshList() {
        // Confirms over every item in the adapter, not just the checked ones.
        confirmUninstall(getItems());
    }

    /**
     * 对单个应用执行批量操作
     */
    @Override
    public void onItemUpdated(AppEntry entry) {
        // A single entry is wrapped in a one-element list so it follows the same checks as a
        // batch.
        ArrayList items = new ArrayList();
        items.add(entry);
        runBatchAction(items);
    }

    /**
     * 对单个应用弹出确认对话框
     */
    @Override
    public void onItemRemoved(AppEntry item) {
        List entries = new ArrayList();
        entries.add(item);
        confirmUninstall(entries);
    }

    /**
     * 对已选择的应用弹出确认对话框
     */
    @Override
    public void deleteSelected() {
        confirmUninstall(adapter.checkedItems());
    }
    /**
     * 对单个应用弹出批量处理对话框
     */
    @Override
    public void onItemClicked(AppEntry entry) {
        List items = new ArrayList();
        items.add(entry);
        // The cast holds because items was created as an ArrayList.
        uninstallSelected((ArrayList<AppEntry>) items);
    }

    /**
     * 还原单个应用
     */
    @Override
    public void onItemLongClicked(AppEntry entry) {
        List items = new ArrayList();
        items.add(entry);
        restoreFromTrash((ArrayList<AppEntry>) items);
    }

    @Override
    public void reloadList() {
        restoreFromTrash(adapter.checkedItems());
    }

    /**
     * 还原回收站中所选应用
     * 
     * @param checked 所选列表
     */
    private void restoreFromTrash(ArrayList<AppEntry> checked) {
        // Lists other than the trash list ignore restore requests.
        if(listType != AppType.TRASH){
            return;
        }
        
        if(checked.size()<=0){
            ToastUtils.showShortToast(getActivity(), getString(R.string.app_selection_empty_tips));
            return;
        }
        
        DialogHelper dialogHelper = new DialogHelper(getActivity());

        long selectSize = 0;
        
        List<AppEntry> systemItems = new ArrayList<AppEntry>();
        List<AppEntry> appItems = new ArrayList<AppEntry>();
        // Only system items add to selectSize, because only they are checked against free space on
        // the system partition below.
        for(AppEntry entry: checked){
            //区分系统应用和普通应用
            if(entry.typeOrdinal == AppType.SYSTEM.ordinal()){
                systemItems.add(entry);
                selectSize += entry.getSize();
            }else{
                appItems.add(entry);
            }
        }

        // Restoring any system item needs root. Without root a message is shown and nothing is
        // restored, normal apps included.
        if(systemItems.size()>0 && !storageChecker.isRootAvailable()){
            dialogHelper.showMessage(getString(R.string.tips_title), getString(R.string.app_remove_noroot_tips));
            return;
        }
        
        // 判断系统分区可用空间是否足够
        if(StorageManager.getInstance().getSpace(SpaceType.AVAILABLE, new File("/system/app/"))<selectSize){
            String message =  MessageFormat.format(getString(R.string.sac_space_is_full_tips), FormatUtils.formatSizeDecimal(selectSize));
            ToastUtils.showShortToast(getActivity(), message);
            return;
        }

        //执行数据还原动作
        dialogHelper.showOkCancelDialog(getString(R.string.tips_title), MessageFormat.format(getString(R.string.app_restore_selected_tips), appItems.size(),systemItems.size()), getString(R.string.app_restore_tips), "key_restore_del_trash", true, false, new ExecuteAppTaskListener(this, appItems, systemItems));
    }
    
    @Override
    public List getItems() {
        return adapter!=null?adapter.allItems():null;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The sort map, root shell, sortField and progress dialog are created before the loader
        // starts, because later callbacks use them.
        sortStates = new HashMap();
        storageChecker = RootShell.getInstance(getActivity());
        
        sortField = SortField.NONE;
        progressDialog = new MessageDialog(getActivity());
        
        trashMode = listType == AppType.TRASH;
        
        progressView = (WidgetLoading)rootView.findViewById(android.R.id.progress);
        emptyView = (TextView)rootView.findViewById(android.R.id.empty);
        // The header is added only for the system list, or for the trash list while cloud tips are
        // unshown. Any adapter is cleared first, because older ListView versions accept header
        // views only while no adapter is set.
        if(listType == AppType.SYSTEM || (listType==AppType.TRASH&&!ActSoftUninstall.cloudTipsShown)){
            setListAdapter(null);
            modeSwitcherHeader = getLayoutInflater(savedInstanceState).inflate(R.layout.lv_uninstall_panel, null);
            // onListItemClick compares against this tag to tell the header apart from app rows.
            modeSwitcherHeader.setTag("key_mode_switcher");
            getListView().addHeaderView(modeSwitcherHeader);
        }
        
        // The adapter is set after the header is added, so the header sits above the app rows.
        adapter = new AppListAdapter(getActivity(),R.layout.listview_applist_item);
        setListAdapter(adapter);
        
        // Start out with a progress indicator.
        progressView.setVisibility(View.VISIBLE);
        // Prepare the loader.  Either re-connect with an existing one, or start a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(Loader arg0) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_lv_uninstall, null);
        return rootView;
    }
    
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onDataLoaded(loader, (List) data);
    }
    
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        LogUtil.debug(this, "AppListLoader onCreateLoader-->"+listType);
        // The loader's type is read from the arguments, not from listType.
        return new LogicAppListLoader(getActivity(), (AppType)getArguments().getSerializable("extra_applist_type"));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ItemMenuBuilder menu = null;
        
        SoftManagerPrefs softPrefs = new SoftManagerPrefs(getActivity());
        if(v.getTag().equals("key_mode_switcher")){
            if(listType == AppType.SYSTEM){
                // If the switcher is on or the suggestion tip is hidden, the sort listener runs at
                // once with the row position; otherwise a tip dialog is shown first and that
                // listener is attached to it.
                if(softPrefs.isModeSwitcher() || softPrefs.isPlayerModeSuggestTipsHidden()){
                    new SortDialogClickListener(this).onClick(null, position);
                }else{
                    new DialogHelper(getActivity()).showOkCancelDialog(getString(R.string.tips_title), getString(R.string.appmng_player_mode_suggest_tips), getString(R.string.dlg_info_isee_label), "key_notshow_playermode_suggest_tips", false, true, new SortDialogClickListener(this));
                }
            }
            
            // In trash mode, tapping the header opens the publish page.
            if(trashMode){
                TrashFileUtils.openPublishPage(getActivity());
            }
        }else{
            CheckBox checkBox = (CheckBox)v.findViewById(android.R.id.checkbox);
            menu = ViewUtils.createItemMenu(getActivity(), new ArrowPopupWindow(v));
            AppEntry entry = (AppEntry) checkBox.getTag();
            if(listType != AppType.TRASH){
                final boolean disabled = AppUtils.isDisabledApp(getActivity(), entry.packageName);
                ResolveInfo runableInfo= AppUtils.findLauncherActivityByPackage(getActivity().getApplicationContext(), entry.packageName);
                // "Run" is offered only for enabled apps that have a launcher activity.
                if(!disabled && runableInfo!=null){
                    menu.addItem(getString(R.string.appmng_run_application), R.drawable.icon_appmng_run, new ResolveInfoClickListener(this,runableInfo));
                }
                menu.addItem(getString(R.string.appmng_detail_info), R.drawable.icon_appmng_detail, new AppItemClickListener(this,entry));
                // The label and icon of this item swap with the disabled state: enable when
                // disabled, disable when enabled.
                menu.addItem(disabled?getString(R.string.appmng_enabled_this_app):getString(R.string.appmng_disabled_this_app), disabled?R.drawable.icon_action_enable:R.drawable.icon_action_disable, new AppStateClickListener(this,disabled,softPrefs,entry));
                if(!disabled){
                    menu.addItem(getString(R.string.appmng_setting), R.drawable.icon_appmng_settings, new AppSettingsClickListener(this,entry));
                }
                menu.addItem(getString(R.string.btn_delete), R.drawable.icon_app_uninstall, new AppClearClickListener(this,entry));
            }else{
                menu.addItem(getString(R.string.app_modify_appinfo), R.drawable.icon_app_modify, new ItemDetailClickListener(this,entry));
                menu.addItem(getString(R.string.app_restore_apk), R.drawable.icon_app_restore, new ItemActionClickListener(this,entry));
                menu.addItem(getString(R.string.app_remove_force), R.drawable.icon_action_disable, new ItemCommandClickListener(this, entry));
                menu.addItem(getString(R.string.btn_delete), R.drawable.icon_app_uninstall, new TrashDeleteClickListener(this, entry));
            }
            
            // Web search is added for every list type.
            menu.addItem(getString(R.string.appmng_search_app), R.drawable.icon_check_network, new WebSearchClickListener(this,entry));
            menu.show();
        }
    
    }

}
