/*
 * Click handler that re-sorts the whitelist adapter by app name. No sort key is stored on the
 * owner.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class WListSortByAppNameClick implements View.OnClickListener {
    final FmWListMgt owner;

     WListSortByAppNameClick(FmWListMgt paramFmWListMgt) {
        this.owner = paramFmWListMgt;
    }

    public void onClick(View paramView) {
        this.owner.listAdapter.sortBy("sort_by_appname");
    }
}
