/*
 * Fragment that scans for trash and shows one row per trash category. onCreateView inflates the
 * layout and keeps the row container. onActivityCreated creates the helpers, wires the title bar's
 * select button to the delete and select-all listeners, and starts the first scan. getTrashItems
 * lazily tags each row with a TrashCategoryItem whose trash type follows row order. startScan
 * clears those tags, shows a cancelable progress dialog and runs LogicTrashScan with a
 * TrashScanListener. onDestroy stops any running scan.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanTrashScanInfo;
import net.ixtano.himanager.cleaner.LogicCleanTask;
import net.ixtano.himanager.cleaner.LogicSettingHelper;
import net.ixtano.himanager.cleaner.LogicTrashScan;
import net.ixtano.himanager.ui.common.FmBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmCleanerTrash extends FmBase {

    LogicTrashScan scanTask;
    List items;
    LinearLayout itemContainer;
    RootShell dataManager;
    MessageDialog progressDialog;
    TextView titleView;
    SelectButton selectButton;
    boolean scanPending;
    LogicCleanTask cleanTask;
    LogicSettingHelper settingHelper;

    /**
     * The localized title goes under "extra_title_data". onActivityCreated reads it back and hands
     * it to the delete click listener.
     */
    public static FmCleanerTrash newInstance(Context context) {
        Bundle args = new Bundle();
        args.putString("extra_title_data",
                context.getString(R.string.fm_cleaner_trash_title));

        FmCleanerTrash fragment = new FmCleanerTrash();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns the row whose position in getTrashItems equals the type's ordinal. For example, the
     * constant with ordinal 2 maps to the third row. The result is null when there are fewer rows
     * than that. The loop keeps going after a match, but only one index can match.
     */
    WidgetSettingItem getItemOf(BeanTrashScanInfo.TrashType type) {
        List<WidgetSettingItem> items = getTrashItems();

        WidgetSettingItem data = null;

        for (int i = 0; i < items.size(); i++) {
            if (i == type.ordinal()) {
                data = items.get(i);
            }
        }

        return data;
    }

    void startScan() {
        // This call tags any untagged rows, and the loop then clears every tag. The next
        // getTrashItems call therefore builds fresh TrashCategoryItem objects for the new scan.
        List<WidgetSettingItem> trashItems = getTrashItems();

        for (WidgetSettingItem item : trashItems) {
            item.setTag(null);
        }

        progressDialog = new MessageDialog(getActivity());
        progressDialog.setMessageText(getString(R.string.scan_trash_title));
        // Cancelling the progress dialog hands control to TrashScanCancelListener.
        progressDialog.setOnCancelListener(new TrashScanCancelListener(this));
        progressDialog.show();

        scanTask = new LogicTrashScan(getActivity(), new TrashScanListener(
                this), true);
        scanTask.execute(getActivity().getApplicationContext());
    }

    /**
     * Only WidgetSettingItem children count; other views in the container are skipped.
     */
    List getTrashItems() {
        List<WidgetSettingItem> trashItems = new ArrayList<WidgetSettingItem>();
        int index = 0;

        // itemContainer is set in onCreateView, so this must not run before the view exists.
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View itemView = itemContainer.getChildAt(i);

            if (itemView instanceof WidgetSettingItem) {
                WidgetSettingItem item = (WidgetSettingItem) itemView;

                if (item.getTag() == null) {
                    TrashCategoryItem data = new TrashCategoryItem(this,
                            getActivity(), item);
                    // An untagged row takes the next TrashType constant in declaration order.
                    // index counts only rows tagged in this call, so after startScan clears all
                    // tags, row i gets constant i. More untagged rows than constants would make
                    // values()[index] throw ArrayIndexOutOfBoundsException.
                    data.trashType = BeanTrashScanInfo.TrashType.values()[index++];
                    item.setTag(data);
                }

                trashItems.add(item);
            }
        }

        return trashItems;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.settingHelper = new LogicSettingHelper(getActivity());

        dataManager = RootShell
                .getInstance(getActivity().getApplicationContext());
        String itemTitle = (String) getArguments().get("extra_title_data");
        // The title bar and select button are looked up in the hosting activity's layout, not in
        // this fragment's view.
        titleView = (TextView) getActivity().findViewById(R.id.tv_title_bar);

        selectButton = (SelectButton) getActivity().findViewById(
                android.R.id.button1);

        selectButton.setSelectButtonOnClickListener(new TrashDeleteClickListener(this, itemTitle));
        selectButton.getCheckBox().setOnCheckedChangeListener(
                new TrashSelectAllListener(this));

        // The scan starts only after onCreateView has set itemContainer and the select button's
        // listeners are in place.
        startScan();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fm_cleaner_trash, null);
        itemContainer = (LinearLayout) rootView
                .findViewById(R.id.ll_trash_container);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // scanTask stays null if no scan was ever started, and then there is nothing to stop.
        if (scanTask != null) {
            scanTask.cancellTask();
            scanTask.cancel(true);
        }

        super.onDestroy();
    }
}
