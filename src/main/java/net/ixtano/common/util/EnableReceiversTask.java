/*
 * Runnable that ComponentHelper.enableReceivers posts. It walks the app's manifest receivers and
 * enables each one whose setting is explicitly disabled.
 */
package net.ixtano.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

class EnableReceiversTask implements Runnable {
	private final Context context;

	EnableReceiversTask(Context paramContext) {
		this.context = paramContext;
	}

	public void run() {
		String packageName = this.context.getPackageName();
		PackageManager packageManager = this.context.getPackageManager();
		List localList = ComponentHelper.getOwnReceivers(this.context);
		for (int i = 0; i < localList.size(); i++) {
			String str = (String) localList.get(i);
			ComponentName localComponentName = new ComponentName(packageName,
					str);
			// Only COMPONENT_ENABLED_STATE_DISABLED is acted on; receivers in the default or
			// enabled state are left unchanged.
			if (packageManager.getComponentEnabledSetting(localComponentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
				ComponentHelper.enableComponent(this.context, str);
		}
	}
}
