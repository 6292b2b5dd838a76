/*
 * Menu action that opens the package editor with no package, the same call the flow screen's reset
 * button makes.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

class MenuResetClickListener implements View.OnClickListener {
    final ItemMenuClickListener menu;

    MenuResetClickListener(ItemMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.flow.openPkgInfoEdit(null);
    }
}
