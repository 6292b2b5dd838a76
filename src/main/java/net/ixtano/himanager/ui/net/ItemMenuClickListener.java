/*
 * Shows a popup menu anchored on the clicked view with Edit, Reset and Delete entries for a flow
 * package; this listener is handed to each entry's listener, which reaches the flow screen through
 * its flow field.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;

class ItemMenuClickListener implements View.OnClickListener {
    final NetFlow flow;

    /**
     * May be null, in which case only the Reset entry is offered.
     */
    private final FlowPackageInfo item;

    ItemMenuClickListener(NetFlow flow, FlowPackageInfo item) {
        this.flow = flow;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        LogUtil.debug("CLICK", "onclick.............id:" + view.getId());
        // The popup is anchored to the clicked view, so the menu appears beside the button that
        // was pressed.
        ItemMenuBuilder menu = ViewUtils.createItemMenu(flow.getApplicationContext(), new ArrowPopupWindow(view));
        // Entries are added in the order Edit, Reset, Delete, each label padded with two spaces on
        // both sides.
        if (item != null)
            menu.addItem("  " + flow.getString(R.string.net_menu_item_edit) + "  ", -1, new MenuEditClickListener(
                    this, item));
        menu.addItem("  " + flow.getString(R.string.net_menu_item_reset) + "  ", -1, new MenuResetClickListener(this));
        if (item != null)
            menu.addItem("  " + flow.getString(R.string.net_menu_item_delete) + "  ", -1, new MenuDeleteClickListener(
                    this, item));
        // Nothing is shown until show is called, after all entries have been added.
        menu.show();
    }
}
