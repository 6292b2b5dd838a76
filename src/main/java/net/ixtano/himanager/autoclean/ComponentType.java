/*
 * Order matters: getComponentType keeps the lowest ordinal, so WIDGET ranks first and OTHER last.
 */
package net.ixtano.himanager.autoclean;

public enum ComponentType {
    WIDGET,
    BOOT_COMPLETED,
    USER_PRESENT,
    CONNECTIVITY_CHANGE,
    WIFI_STATE_CHANGED,
    OTHER;

    private ComponentType() {

    }
}
