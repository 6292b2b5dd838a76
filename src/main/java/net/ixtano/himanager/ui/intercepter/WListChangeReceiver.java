/*
 * Requeries the whitelist fragment's cursor whenever a broadcast with the action
 * action_wlist_change arrives; other actions are ignored.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WListChangeReceiver extends BroadcastReceiver {
  final FmWList fragment;

  WListChangeReceiver(FmWList fragment) {
   this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
   if (intent.getAction().equals("action_wlist_change"))
    fragment.cursor.requery();
  }
 }
