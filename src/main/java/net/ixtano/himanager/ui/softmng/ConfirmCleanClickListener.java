/*
 * Click handler that re-sorts the cleaner's list by the captured SortField, passing the fixed
 * flags true and false to sortBy.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

class ConfirmCleanClickListener implements View.OnClickListener {
    private final SortField sortField;
    final FmSDCardCleaner cleaner;

    ConfirmCleanClickListener(FmSDCardCleaner cleaner, SortField sortField) {
        this.cleaner = cleaner;
        this.sortField = sortField;
    }

    @Override
    public void onClick(View v) {
        this.cleaner.sortBy(this.sortField, true, false);
    }
}
