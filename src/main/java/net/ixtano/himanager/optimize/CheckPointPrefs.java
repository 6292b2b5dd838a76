/*
 * Reads and writes the last check score as a string under key_check_point, and falls back to a
 * resource string when nothing is stored.
 */
package net.ixtano.himanager.optimize;

import android.content.Context;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;

public class CheckPointPrefs extends PreferenceHelper {
    /**
     * Static and overwritten by every constructor call, so it holds the value read through the
     * most recent context.
     */
    public static String defaultCheckPoint;

    public CheckPointPrefs(Context context) {
        super(context);
        defaultCheckPoint = context.getString(R.string.optimize_point_default_value);
    }

    public String getCheckPoint() {
        return getString("key_check_point", defaultCheckPoint);
    }

    public boolean setCheckPoint(String point) {
        return setString("key_check_point", point);
    }
}
