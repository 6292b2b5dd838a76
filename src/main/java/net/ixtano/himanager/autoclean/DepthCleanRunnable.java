/*
 * Performs the clean that postDepthClean posts. It kills every running process ComponentSwitcher
 * returns, except the foreground package, names containing "input" or "keybroad", and
 * com.android.phone. The process whitelist and scope preferences are ignored. It can toast the
 * summed memory size.
 */
package net.ixtano.himanager.autoclean;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.ToastUtils;

class DepthCleanRunnable implements Runnable {
    private final boolean showMsg;
    final TaskAutoCleaner cleaner;

    DepthCleanRunnable(TaskAutoCleaner parent, boolean showMsg) {
        cleaner = parent;
        this.showMsg = showMsg;
    }

    @Override
    public void run() {
        // Passes true regardless of key_pref_high_model, unlike cleanProcesses.
        List<AppInfo> apps = ComponentSwitcher.getInstance(cleaner.context).getRunningProcesses(true);

        long realized = 0L;
        for (AppInfo appInfo : apps) {
            String packageName = appInfo.packageName;

            // getTopPackage is queried for each process, so the current foreground app is excluded
            // even if it changes during the loop.
            if (cleaner.getTopPackage().equals(packageName))
                continue;

            if (packageName.contains("input"))
                continue;

            if (packageName.contains("keybroad"))
                continue;

            if (packageName.equals("com.android.phone"))
                continue;

            ComponentSwitcher.killProcess(cleaner.context, packageName, appInfo.enabled);
            realized = realized + appInfo.memorySize;
        }

        // Toasts only when killed processes added a nonzero memorySize and showMsg is set.
        if (realized > 0L && showMsg) {
            ToastUtils.showShortToast(cleaner.context, cleaner.context.getString(R.string.cleanfinish) + cleaner.context.getString(R.string.cleapmemory)+cleaner.context.getString(R.string.memory) + FormatUtils.formatSize(realized));
        }
    }
}
