/*
 * Holds the per-app record used by the scanning, cleaning and autostart code. It carries identity,
 * the app's ComponentInfo list, running state, memory size and the CleanScope that cleanProcesses
 * filters on.
 */
package net.ixtano.himanager.autoclean;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.List;

public class AppInfo {
    public ApplicationInfo appInfo;
    /**
     * Raw list of ComponentInfo entries. getComponentType casts every element, so nothing else may
     * be stored here.
     */
    public List components;
    public boolean systemApp;
    public Drawable icon;
    public String label;
    public String packageName;
    public String versionName;
    public int uid;
    public boolean enabled;
    public ComponentName component;
    public boolean running;
    public long dataSize;
    public long memorySize;
    public int importance;
    public CleanScope scope;

    /**
     * Returns the lowest-ordinal type among entries whose className matches, starting from OTHER.
     * The inner loop skips non-matches and types that rank no higher. Example: a class listed with
     * BOOT_COMPLETED and WIDGET yields WIDGET; an unknown class or a null or empty list yields
     * OTHER.
     */
    public ComponentType getComponentType(String className) {
        ComponentType componentType = ComponentType.OTHER;

        if (components == null || components.isEmpty()) {
            return componentType;
        }

        Iterator iterator = components.iterator();

        while (true) {
            ComponentInfo componentInfo;

            do {
                if (!iterator.hasNext())
                    return componentType;

                componentInfo = (ComponentInfo) iterator.next();
            } while (!componentInfo.className.equals(className) || componentInfo.type.ordinal() >= componentType.ordinal());

            componentType = componentInfo.type;
        }
    }
}
