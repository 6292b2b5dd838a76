/*
 * Posts list refreshes for an AppGroupAdapter: a message whose what is 1 redraws the adapter and
 * re-expands its groups, and any other code is ignored.
 */
package net.ixtano.himanager.adblock;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {

  final AppGroupAdapter adapter;

  AdapterRefreshHandler(AppGroupAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      adapter.notifyDataSetChanged();
      break;

    default:
      break;
    }
    super.handleMessage(msg);
  }
}
