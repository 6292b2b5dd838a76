/*
 * Runs the clean inherited from LogicCleanCacheImpl, then tells the main cleaner fragment through
 * onTaskFinished once cleaning completes.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;

import net.ixtano.himanager.cleaner.LogicCleanCacheImpl;

class CleanCacheTask extends LogicCleanCacheImpl {
    final FmCleanerMain main;

    CleanCacheTask(FmCleanerMain main, Context context) {
        super(context);
        this.main = main;
    }

    @Override
    public void cleanCompleted() {
        main.onTaskFinished();
    }
}
