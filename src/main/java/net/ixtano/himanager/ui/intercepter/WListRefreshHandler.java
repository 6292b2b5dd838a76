/*
 * Requeries the whitelist fragment's cursor when a message with what code 12 is delivered; all
 * other codes are ignored.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Handler;
import android.os.Message;

class WListRefreshHandler extends Handler {
  final FmWList fragment;

  WListRefreshHandler(FmWList fragment) {
   this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
   switch (msg.what) {
    case 12:
     fragment.cursor.requery();
     break;
   }
  }
 }
