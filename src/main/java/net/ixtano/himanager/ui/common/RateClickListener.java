/*
 * On click, asks IntentHelper to open the market page for the owner activity's own package name.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

import net.ixtano.himanager.common.IntentHelper;

class RateClickListener implements View.OnClickListener {
  final Main owner;

  RateClickListener(Main main) {
    owner = main;
  }

  public void onClick(View v) {
    IntentHelper.openMarket(owner, owner.getPackageName());
  }
}
