/*
 * Builds a popup menu at the clicked view with one item per id in the cleaner's cleanOptionIdsA,
 * labelled from fileTypeLabels at the same position; picking one sets that id as the adapter's
 * filter mode. indexOf gives the first match, and fileTypeLabels must have at least as many
 * entries as the list.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import java.util.Iterator;

import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;

class SortMenuClickListener implements View.OnClickListener {
    final FmSDCardCleaner cleaner;

    SortMenuClickListener(FmSDCardCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void onClick(View v) {
        ArrowPopupWindow menu = new ArrowPopupWindow(v);
        ItemMenuBuilder menuBuilder = ViewUtils.createItemMenu(this.cleaner, menu);
        Iterator iterator = this.cleaner.cleanOptionIdsA.iterator();
        while (iterator.hasNext()) {
            Integer item = (Integer) iterator.next();
            menuBuilder.addItem(this.cleaner.fileTypeLabels[this.cleaner.cleanOptionIdsA.indexOf(item)], -1, new SortItemClickListener(this, item));
        }
        menuBuilder.show();
    }
}
