/*
 * Click handler that re-sorts the whitelist adapter by installed date. The owner keeps no record
 * of the choice.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class WListSortByDateClick implements View.OnClickListener {
    final FmWListMgt owner;

     WListSortByDateClick(FmWListMgt paramFmWListMgt) {
        this.owner = paramFmWListMgt;
    }

    public void onClick(View paramView) {
        this.owner.listAdapter.sortBy("sort_by_installed_date");
    }
}
