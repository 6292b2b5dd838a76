/*
 * Menu action that deletes a flow package and then refreshes the flow screen.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.himanager.net.FlowPackageInfo;

class MenuDeleteClickListener implements View.OnClickListener {
    final ItemMenuClickListener menu;

    private final FlowPackageInfo item;

    MenuDeleteClickListener(ItemMenuClickListener menu, FlowPackageInfo item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Deletion runs before refresh so that the reloaded screen no longer lists the package.
        menu.flow.flowManager.deletePackageInfo(item);
        menu.flow.refresh();
    }
}
