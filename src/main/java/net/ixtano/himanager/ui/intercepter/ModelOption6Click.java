/*
 * On click, makes the seventh entry of the activity's modelValues the current value and redraws
 * with the white flag color.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

import net.ixtano.himanager.R;

class ModelOption6Click implements View.OnClickListener {
  final ActInterceptModel activity;

  ModelOption6Click(ActInterceptModel activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   activity.currentValue = activity.modelValues[6];
   activity.setupValues(R.color.flag_white);
  }

 }
