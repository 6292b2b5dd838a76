/*
 * Opens the shared settings activity on its intercept settings page.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.pref.SettingsActivity;

class OpenSettingsClick implements View.OnClickListener {
  final ActMainIntercept activity;

  OpenSettingsClick(ActMainIntercept activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   Intent it = new Intent(activity.getApplicationContext(), SettingsActivity.class);
   // The page is named by the preference XML resource id, turned into a string under key_tabid.
   it.putExtra("key_tabid", String.valueOf(R.xml.pref_intercept_setting));
   activity.startActivity(it);
  }

 }
