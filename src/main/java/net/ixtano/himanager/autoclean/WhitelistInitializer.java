/*
 * Seeds the process-clean and autostart whitelists. initWhitelists checks which of the two
 * preference keys are absent and posts the matching builder runnable to a background handler. Each
 * runnable then writes its comma-terminated list through prefs.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;

public class WhitelistInitializer {
    Context context;
    PreferenceHelper prefs;
    private SharedPreferences settings;

    public WhitelistInitializer(Context contenxt) {
        this.context = contenxt;
        this.settings = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefs = new PreferenceHelper(context);
    }

    public void initWhitelists() {
        // contains is true even when the stored list is empty, so a list the user emptied is not
        // seeded again.
        boolean defAddedProcessWhitelists = settings.contains("key_pref_process_clean_wlist");
        boolean defAddedAutoStartWhitelists = settings.contains("key_pref_auto_start_wlist");

        // Nothing to do once both keys exist.
        if (defAddedProcessWhitelists && defAddedAutoStartWhitelists) {
            return;
        }

        // Loaded on the calling thread before posting and used only by the process whitelist
        // runnable; the autostart runnable fetches its own user-app list.
        List<AppInfo> apps = AppUtils.getInstalledAppItems(context);

        HiManagerApplication application = new HiManagerApplication();

        if (!defAddedProcessWhitelists) {
            application.getBackgroundHandler().getSecondaryHandler().post(new ProcessWhitelistRunnable(this, apps));
        }

        if (!defAddedAutoStartWhitelists) {
            application.getBackgroundHandler().getSecondaryHandler().post(new AutoStartWhitelistRunnable(this));
        }
    }
}
