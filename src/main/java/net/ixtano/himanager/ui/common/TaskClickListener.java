/*
 * Opens the FmTaskMain activity on click, using the module's context both to build and to start
 * the intent.
 */
package net.ixtano.himanager.ui.common;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.task.FmTaskMain;

class TaskClickListener implements View.OnClickListener {
  final MainModule module;

  TaskClickListener(MainModule mainModule) {
    this.module = mainModule;
  }

  public void onClick(View v) {
    Intent intent = new Intent(module.getContext(), FmTaskMain.class);
    module.getContext().startActivity(intent);
  }
}
