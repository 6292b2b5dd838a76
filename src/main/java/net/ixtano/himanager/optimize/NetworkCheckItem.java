/*
 * Check item whose fix switches the flow service on through the FlowSettings it was scanned with.
 * OptimizeTask marks it OPTIMIZED only when that call returns true.
 */
package net.ixtano.himanager.optimize;

import net.ixtano.himanager.net.FlowSettings;

class NetworkCheckItem extends CheckItem {
    private final FlowSettings checker;
    final CheckScanTask task;

    NetworkCheckItem(CheckScanTask task, CheckState state, String title,
            String summary, FlowSettings checker) {
        super(state, title, summary);
        this.task = task;
        this.checker = checker;
    }

    @Override
    public boolean execute(ProgressCallback callback) {
        return this.checker.setFlowServiceEnabled(true);
    }
}
