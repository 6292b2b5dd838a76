package net.ixtano.himanager.telephony;

import android.content.Context;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;

public class DualSimSupport {

    /**
     * Stores the flag in preferences under the same key isDualPhone reads.
     */
    public static void setDualPhone(Context context, boolean value) {
        LogUtil.info("setDualPhone", "value:"+value);
        PreferenceHelper helper = new PreferenceHelper(context);
        helper.setBoolean("pref_is_dual_phone", value);
    }

    /**
     * Returns false until setDualPhone has stored a value.
     */
    public static boolean isDualPhone(Context context) {
        PreferenceHelper helper = new PreferenceHelper(context);
        return helper.getBoolean("pref_is_dual_phone", false);
    }
}
