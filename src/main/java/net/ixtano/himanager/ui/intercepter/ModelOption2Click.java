/*
 * On click, makes the third entry of the activity's modelValues the current value and redraws with
 * the purple flag color.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

import net.ixtano.himanager.R;

class ModelOption2Click implements View.OnClickListener {
  final ActInterceptModel activity;

  ModelOption2Click(ActInterceptModel activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   activity.currentValue = activity.modelValues[2];
   activity.setupValues(R.color.flag_purple);
  }

 }
