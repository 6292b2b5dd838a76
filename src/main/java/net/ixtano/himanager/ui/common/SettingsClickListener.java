/*
 * On click, starts SettingsActivity from the owning Main activity through an explicit intent.
 */
package net.ixtano.himanager.ui.common;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.pref.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {
  final Main owner;

  SettingsClickListener(Main main) {
    owner = main;
  }

  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(owner, SettingsActivity.class);
    owner.startActivity(intent);
  }
}
