/*
 * Finishes an app-state change on the UI thread: it closes the list's progress dialog, then
 * refreshes the adapter when root was available or shows the root dialog when it was not.
 */
package net.ixtano.himanager.ui.softmng;

import net.ixtano.common.util.CommonUtils;

    class AppActionDoneTask implements Runnable {
        final AppActionTask task;
        private final boolean success;

        AppActionDoneTask(AppActionTask task, boolean isSuccess) {
            this.task = task;
            success = isSuccess;
        }

        @Override
        public void run() {
            task.list.progressDialog.dismiss();
            if (success) {
                task.list.adapter.notifyDataSetChanged();
            } else {
                CommonUtils.showRootDialog(task.list.getActivity());
            }
        }
    }
