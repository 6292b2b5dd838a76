/*
 * Menu item handler that applies the captured id as the adapter's filter mode, then calls
 * notifyDataSetChanged so the list redraws with the new filter.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

class SortItemClickListener implements View.OnClickListener {
    private final Integer item;
    final SortMenuClickListener parent;

    SortItemClickListener(SortMenuClickListener parent, Integer item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.parent.cleaner.fileAdapter.applyFilterMode(this.item.intValue());
        this.parent.cleaner.fileAdapter.notifyDataSetChanged();
    }
}
