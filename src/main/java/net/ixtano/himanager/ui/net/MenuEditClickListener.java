/*
 * Menu action that opens the package editor for the package the menu was built for, reaching the
 * flow screen through the owning menu listener.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.himanager.net.FlowPackageInfo;

class MenuEditClickListener implements View.OnClickListener {
    final ItemMenuClickListener menu;

    private final FlowPackageInfo item;

    MenuEditClickListener(ItemMenuClickListener menu, FlowPackageInfo item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.flow.openPkgInfoEdit(item);
    }
}
