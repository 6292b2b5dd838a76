/*
 * Opens the NetMain activity on click, building and starting the intent with the module's context.
 */
package net.ixtano.himanager.ui.common;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.net.NetMain;

class NetClickListener implements View.OnClickListener {
  final MainModule module;

  NetClickListener(MainModule mainModule) {
    this.module = mainModule;
  }

  public void onClick(View v) {
    Intent intent = new Intent(module.getContext(), NetMain.class);
    module.getContext().startActivity(intent);
  }
}
