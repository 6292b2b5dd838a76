/*
 * Refreshes the module's stats once, then posts the module's monitorThread to the handler to run
 * 3000 ms later.
 */
package net.ixtano.himanager.ui.common;

import android.os.Handler;

class ModuleUpdateThread extends Thread {
  final MainModule module;

  private final Handler handler;

  ModuleUpdateThread(MainModule mainModule, Handler handler) {
    module = mainModule;
    this.handler = handler;
  }

  public void run() {
    module.updateStats();
    handler.postDelayed(module.monitorThread, 3000L);
  }
}
