/*
 * Opens ActMainIntercept on click; the intent's component is resolved with the application context
 * and the activity is started from the module's context.
 */
package net.ixtano.himanager.ui.common;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.intercepter.ActMainIntercept;

class InterceptClickListener implements android.view.View.OnClickListener {
  final MainModule module;

  InterceptClickListener(MainModule mainModule) {
    this.module = mainModule;
  }

  public void onClick(View v) {
    Intent intent = new Intent(module.getContext().getApplicationContext(), ActMainIntercept.class);
    module.getContext().startActivity(intent);
  }
}
