/*
 * On confirm, logs each path in the activity's deletePaths list and posts one DeleteFileTask per
 * path to the worker's secondary handler, so deletions are queued rather than run inside the click
 * callback.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;

import net.ixtano.common.util.LogUtil;

class DeletePathsListener implements DialogInterface.OnClickListener {
   final CustomDialogActivity activity;

   DeletePathsListener(CustomDialogActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The field is cast to a list of strings, so a non-string element throws ClassCastException
      // at this loop.
      for (String path : (ArrayList<String>) activity.deletePaths) {
         LogUtil.info("CustomDialogActivity", "del path: " + path);
         activity.worker.getBackgroundHandler().getSecondaryHandler().post(new DeleteFileTask(this, path));
      }
   }
}
