/*
 * RootChecker subclass bound to an activity whose onRootChecked callback does nothing with the
 * result or the sleep time.
 */
package net.ixtano.himanager.common;

import android.app.Activity;

import net.ixtano.common.root.RootChecker;

class ProgressCallback extends RootChecker {
    final RootCheckHelper reporter;

    ProgressCallback(RootCheckHelper reporter, Activity activity) {
        super(activity);
        this.reporter = reporter;
    }

    @Override
    public void onRootChecked(boolean isRootAvailable, int sleepTime) {
    }
}
