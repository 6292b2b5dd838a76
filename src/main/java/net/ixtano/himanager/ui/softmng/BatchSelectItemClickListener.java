/*
 * Menu item handler that passes its captured option id to the cleaner's runAction, reaching the
 * cleaner through the parent listener.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

class BatchSelectItemClickListener implements View.OnClickListener {
    private final Integer item;
    final BatchSelectClickListener parent;

    BatchSelectItemClickListener(BatchSelectClickListener parent, Integer item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.parent.cleaner.runAction(this.item);
    }
}
