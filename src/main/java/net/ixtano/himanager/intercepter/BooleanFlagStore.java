/*
 * Process-wide map of named boolean flags held in a static HashMap, so every caller shares the
 * same values while the process lives. A flag that was never set reads as false.
 */
package net.ixtano.himanager.intercepter;

import java.util.HashMap;
import java.util.Map;

public class BooleanFlagStore {
    private static Map flags = new HashMap();

    public static void setFlag(String flag, boolean value) {
        flags.put(flag, Boolean.valueOf(value));
    }

    public static boolean getFlag(String flag) {
        if(flags != null && !flags.isEmpty() && flags.containsKey(flag)) {
            Object value = flags.get(flag);
            if(value != null) {
                return ((Boolean) value).booleanValue();
            }
        }
        return false;
    }

}
