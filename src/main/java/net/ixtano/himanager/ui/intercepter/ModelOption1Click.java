/*
 * On click, makes the second entry of the activity's modelValues the current value and redraws
 * with the sky blue flag color.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

import net.ixtano.himanager.R;

class ModelOption1Click implements View.OnClickListener {
  final ActInterceptModel activity;

  ModelOption1Click(ActInterceptModel activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   activity.currentValue = activity.modelValues[1];
   activity.setupValues(R.color.flag_skyblue);
  }

 }
