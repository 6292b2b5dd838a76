/*
 * On click, makes the fourth entry of the activity's modelValues the current value and redraws
 * with the green flag color.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

import net.ixtano.himanager.R;

class ModelOption3Click implements View.OnClickListener {
  final ActInterceptModel activity;

  ModelOption3Click(ActInterceptModel activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   activity.currentValue = activity.modelValues[3];
   activity.setupValues(R.color.flag_green);
  }

 }
