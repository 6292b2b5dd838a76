/*
 * Toggles one package in the autostart whitelist, which is kept as a comma-terminated string in
 * key_pref_auto_start_wlist, then refreshes the adapter. The first toggle in each direction also
 * shows a toast at the clicked view's screen position. An adapter flag then suppresses later
 * toasts in that direction.
 */
package net.ixtano.himanager.autoclean;

import android.view.View;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class AutoStartItemClickListener implements View.OnClickListener {
    private final AppInfo appInfo;
    final AutoStartListAdapter adapter;

    AutoStartItemClickListener(AutoStartListAdapter parent, AppInfo appInfo) {
        adapter = parent;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        String packageName = appInfo.packageName;
        LogUtil.info("AdptAutoStart", packageName);
        String autoStartWhitelist = adapter.prefs.getString("key_pref_auto_start_wlist", "");

        // Membership is tested as the package name followed by a comma, matching the "pkg," entry
        // format the whitelist builders write.
        if (autoStartWhitelist.contains(packageName + ",")) {
            // replace removes every occurrence of the entry, so duplicates are cleared together.
            autoStartWhitelist = autoStartWhitelist.replace(packageName + ",", "");
            adapter.prefs.setString("key_pref_auto_start_wlist", autoStartWhitelist);
            adapter.notifyDataSetChanged();

            // showDisabled is set after the first toast, so this toast shows only while the
            // adapter flag is still false.
            if (!adapter.showDisabled) {
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                ToastUtils.showToastAt(adapter.context, adapter.context.getString(R.string.down_disabled), loc[0], loc[1]);
                adapter.showDisabled = true;
            }
        } else {
            // Appends in the same "pkg," form, e.g. "a.b," becomes "a.b,c.d,".
            autoStartWhitelist += packageName + ",";
            adapter.prefs.setString("key_pref_auto_start_wlist", autoStartWhitelist);
            adapter.notifyDataSetChanged();

            if (!adapter.hideSystem) {
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                ToastUtils.showToastAt(adapter.context, adapter.context.getString(R.string.up_disabled), loc[0], loc[1]);
                adapter.hideSystem = true;
            }
        }
    }
}
