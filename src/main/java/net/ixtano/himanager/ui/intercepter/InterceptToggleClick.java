/*
 * Flips the stored intercept on/off state on each click, and on one device vendor also shows a
 * one-time tip dialog.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Build;
import android.view.View;

import net.ixtano.himanager.R;

class InterceptToggleClick implements View.OnClickListener {
  final ActMainIntercept activity;

  InterceptToggleClick(ActMainIntercept activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   // Reads with a default of true, so the first tap on an unset preference stores false.
   activity.prefs.setBoolean("key_pref_intercept_setting_intercept_state", !activity.prefs.getBoolean("key_pref_intercept_setting_intercept_state", true));
   // The state is flipped before this check, so it changes whether or not the tip dialog appears;
   // the dialog's button listener does nothing.
   if (Build.MANUFACTURER.toLowerCase().contains("xiaomi"))
    activity.dialog.showOkCancelDialog(activity.getString(R.string.dialog_tip_title_miui), activity.getString(R.string.intercept_card_title),
      activity.getString(R.string.dialog_tip_text_miui), "key_pref_miuisystem_intercept_tip", true, true, new NoOpDialogClick(this));
  }

 }
