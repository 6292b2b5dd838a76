/*
 * On click, replaces the fragment in content_frame with FmCleanerConversation. The scan task's
 * activity must be a FragmentActivity, or the cast throws ClassCastException.
 */
package net.ixtano.himanager.optimize;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.ui.cleaner.FmCleanerConversation;

class ConversationClickListener implements View.OnClickListener {
    final CheckScanTask task;

    ConversationClickListener(CheckScanTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View arg0) {
        AppUtils.replaceFragment((FragmentActivity) this.task.activity, R.id.content_frame,
                FmCleanerConversation.newInstance(this.task.activity),
                true);
    }
}
