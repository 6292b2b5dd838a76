/*
 * On click, makes the first entry of the activity's modelValues the current value and redraws with
 * the default flag color.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

import net.ixtano.himanager.R;

class ModelOption0Click implements View.OnClickListener {
  final ActInterceptModel activity;

  ModelOption0Click(ActInterceptModel activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   activity.currentValue = activity.modelValues[0];
   activity.setupValues(R.color.flag_default);
  }

 }
