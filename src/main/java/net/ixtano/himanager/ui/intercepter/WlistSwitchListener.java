/*
 * Persists a switch on the intercept model screen: each check change writes the new state to the
 * whitelist model preference key.
 */
package net.ixtano.himanager.ui.intercepter;

import android.widget.CompoundButton;

class WlistSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final ActInterceptModel activity;

  WlistSwitchListener(ActInterceptModel activity) {
   this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
   activity.prefs.setBoolean("key_intercept_setting_defined_model_wlist", isChecked);
  }

 }
