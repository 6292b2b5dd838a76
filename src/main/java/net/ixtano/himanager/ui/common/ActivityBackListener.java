/*
 * Handles a back control's click: when the target activity is a FragmentActivity it triggers a
 * back press through the holder, otherwise it finishes the target activity directly.
 */
package net.ixtano.himanager.ui.common;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

class ActivityBackListener implements View.OnClickListener {
  Activity activity;

  final AbstractActivity activityHolder;

  ActivityBackListener(AbstractActivity holder, Activity target) {
    activityHolder = holder;
    activity = target;
  }

  public void onClick(View v) {
    if (activity instanceof FragmentActivity)
      ((FragmentActivity) activityHolder.activity).onBackPressed();
    else
      activity.finish();
  }
}
