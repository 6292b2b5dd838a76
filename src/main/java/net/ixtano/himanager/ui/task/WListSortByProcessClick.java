/*
 * Click handler that re-sorts the whitelist adapter by process-whitelist state. Nothing is stored
 * on the owner.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class WListSortByProcessClick implements View.OnClickListener {
    final FmWListMgt owner;

     WListSortByProcessClick(FmWListMgt paramFmWListMgt) {
        this.owner = paramFmWListMgt;
    }

    public void onClick(View paramView) {
        this.owner.listAdapter.sortBy("sort_by_process_wlist");
    }
}
