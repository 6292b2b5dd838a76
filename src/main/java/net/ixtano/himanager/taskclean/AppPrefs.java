/*
 * Typed getters and setters over PreferenceHelper, each pair reading and writing one key: default
 * tab, raw x and y position, several show flags, a memory percentage and a lock flag. getInstance
 * hands out one shared instance built on its first call, though the public constructor still
 * allows separate ones. The setters return the boolean result of the underlying write.
 */
package net.ixtano.himanager.taskclean;

import android.content.Context;

import net.ixtano.common.util.PreferenceHelper;

public class AppPrefs extends PreferenceHelper {
    public static AppPrefs instance = null;

    /**
     * Created lazily with the first caller's context; contexts passed on later calls are ignored.
     */
    public static AppPrefs getInstance(Context c) {
        if (instance == null) {
            instance = new AppPrefs(c);
        }

        return instance;
    }

    public AppPrefs(Context context) {
        super(context);
    }

    public String getDefaultTab() {
        // Stores the enum constant's name and defaults to TOGGLES when nothing is stored.
        return getString("key_default_tabindex", SettingsTab.TOGGLES.name());
    }

    public boolean setDefaultTab(String tabname) {
        return setString("key_default_tabindex", tabname);
    }

    /**
     * Keys for the stored x and y coordinates, in that order.
     */
    public static final String[] rawCoordKeys = { "RawX", "RawY" };

    public boolean setRawPosition(int x, int y) {
        // && short-circuits: if writing x reports failure, y is not written and false is returned.
        return (setInt(rawCoordKeys[0], x) && setInt(rawCoordKeys[1], y));
    }

    /**
     * defaultValues needs at least two elements. Each coordinate falls back separately, so a
     * stored x with no stored y gives {x, defaultValues[1]}.
     */
    public int[] getRawPosition(int[] defaultValues) {
        int x = getInt(rawCoordKeys[0], defaultValues[0]);
        int y = getInt(rawCoordKeys[1], defaultValues[1]);

        return new int[] { x, y };
    }

    public boolean setShowWindow(boolean show) {
        return setBoolean("key_show_window", show);
    }

    public boolean isShowWindow() {
        // Defaults to showing when the key was never written.
        return getBoolean("key_show_window", true);
    }

    public boolean setMemPercentToShow(String memPercent) {
        return setString("key_mem_percent_toshow", memPercent);
    }

    /**
     * Stored as a string and parsed here, with a default of 50. A stored non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getMemPercentToShow() {
        return Integer.parseInt(getString("key_mem_percent_toshow", "50"));
    }

    public boolean setShowWindowNet(boolean showWindowNet) {
        return setBoolean("key_show_window_net", showWindowNet);
    }

    public boolean isShowWindowNet() {
        return getBoolean("key_show_window_net", false);
    }

    public boolean setShowHomeOnly(boolean showHomeOnly) {
        return setBoolean("key_show_home_only", showHomeOnly);
    }

    public boolean isShowHomeOnly() {
        return getBoolean("key_show_home_only", false);
    }

    public boolean setShowWindowMem(boolean showWindowMem) {
        return setBoolean("key_show_window_mem", showWindowMem);
    }

    public boolean isShowWindowMem() {
        return getBoolean("key_show_window_mem", false);
    }

    public boolean setLockFloatWindow(boolean isLock) {
        return setBoolean("key_lock_fltwin", isLock);
    }

    public boolean isLockFloatWindow() {
        return getBoolean("key_lock_fltwin", false);
    }
}
