/*
 * Shows a popup menu at the clicked view with items drawn from the cleaner's cleanOptionIdsB, each
 * labelled from scanTypeLabels at the same position; picking one runs the cleaner's action for
 * that id.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import java.util.Iterator;

import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;

class BatchSelectClickListener implements View.OnClickListener {
    private final boolean checked;
    final FmSDCardCleaner cleaner;

    BatchSelectClickListener(FmSDCardCleaner cleaner, boolean checked) {
        this.cleaner = cleaner;
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        ArrowPopupWindow menu = new ArrowPopupWindow(v);
        ItemMenuBuilder menuBuilder = ViewUtils.createItemMenu(this.cleaner, menu);
        Iterator iterator = this.cleaner.cleanOptionIdsB.iterator();
        while (iterator.hasNext()) {
            Integer item = (Integer) iterator.next();
            // When checked is false only the id at position 4 is offered; indexOf returns the
            // first match, so a duplicated id shares the first copy's position and label.
            if (this.cleaner.cleanOptionIdsB.indexOf(item) == 4 || this.checked) {
                menuBuilder.addItem(this.cleaner.scanTypeLabels[this.cleaner.cleanOptionIdsB.indexOf(item)], -1, new BatchSelectItemClickListener(this, item));
            }
        }
        menuBuilder.show();
    }
}
