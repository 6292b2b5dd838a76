/*
 * On click, makes the fifth entry of the activity's modelValues the current value and redraws with
 * the red flag color.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

import net.ixtano.himanager.R;

class ModelOption4Click implements View.OnClickListener {
  final ActInterceptModel activity;

  ModelOption4Click(ActInterceptModel activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   activity.currentValue = activity.modelValues[4];
   activity.setupValues(R.color.flag_red);
  }

 }
