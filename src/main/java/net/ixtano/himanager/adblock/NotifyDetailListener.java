package net.ixtano.himanager.adblock;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.adintercepter.ActNotificationDetail;

/**
 * Opens the notification log of one app.
 */
class NotifyDetailListener implements View.OnClickListener {

  final NotificationHistoryAdapter adapter;
  private final String packageName;

  NotifyDetailListener(NotificationHistoryAdapter adapter, String packageName) {
    this.adapter = adapter;
    this.packageName = packageName;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.context, ActNotificationDetail.class);
    intent.putExtra("pkgName", packageName);
    adapter.context.startActivity(intent);
  }
}
