/*
 * On click, makes the sixth entry of the activity's modelValues the current value and redraws with
 * the black flag color.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

import net.ixtano.himanager.R;

class ModelOption5Click implements View.OnClickListener {
  final ActInterceptModel activity;

  ModelOption5Click(ActInterceptModel activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   activity.currentValue = activity.modelValues[5];
   activity.setupValues(R.color.flag_black);
  }

 }
