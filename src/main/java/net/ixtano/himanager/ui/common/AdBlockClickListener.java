/*
 * Opens FmAdBlockerMain on click; the intent's component is resolved with the application context,
 * while the activity is started from the module's own context.
 */
package net.ixtano.himanager.ui.common;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.adintercepter.FmAdBlockerMain;

class AdBlockClickListener implements View.OnClickListener {
  final MainModule module;

  AdBlockClickListener(MainModule mainModule) {
    module = mainModule;
  }

  public void onClick(View v) {
    Intent intent = new Intent(module.getContext().getApplicationContext(), FmAdBlockerMain.class);
    module.getContext().startActivity(intent);
  }
}
