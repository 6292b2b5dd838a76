/*
 * From the marked number screen, opens the screen for adding marked numbers, with no extras in the
 * intent.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.Intent;
import android.view.View;

class OpenAddMarkPhoneClick implements View.OnClickListener {
  final ActMarkPhone activity;

  OpenAddMarkPhoneClick(ActMarkPhone activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   Intent it = new Intent(activity, ActAddMarkPhone.class);
   activity.startActivity(it);
  }

 }
