/*
 * Applies CPU and RAM readings sent as message 1 to the module's progress views and labels; any
 * other message code is ignored.
 */
package net.ixtano.himanager.ui.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.text.NumberFormat;

import net.ixtano.himanager.R;

class SystemInfoHandler extends Handler {
  final MainModule module;

  SystemInfoHandler(MainModule mainModule) {
    this.module = mainModule;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      default:
        return;
      case 1:
        Bundle bundle = (Bundle) msg.obj;
        float f = bundle.getFloat("key_cpu_info");
        float percent = bundle.getFloat("key_ram_info");
        // The percent format multiplies by 100, so the floats are fractions: 0.42f is shown as 42
        // percent, written in the locale's own style.
        NumberFormat formatter = NumberFormat.getPercentInstance();
        module.setCpuArrowProgress(f);
        module.setCircleProgress(percent);
        module.setTexts(module.getContext().getString(R.string.permansec_module_summary,
            formatter.format(percent)),
            "CPU:"+formatter.format(f));
      }
  }
}
