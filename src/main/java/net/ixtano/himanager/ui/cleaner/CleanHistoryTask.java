/*
 * Runs the inherited history clean over the given list, then notifies the main cleaner fragment
 * through onTaskFinished when cleaning completes.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;

import java.util.List;

import net.ixtano.himanager.cleaner.LogicCleanHistoryImpl;

class CleanHistoryTask extends LogicCleanHistoryImpl {
    final FmCleanerMain main;

    CleanHistoryTask(FmCleanerMain main, Context context, List list) {
        super(context, list);
        this.main = main;
    }

    @Override
    public void cleanCompleted() {
        main.onTaskFinished();
    }
}
