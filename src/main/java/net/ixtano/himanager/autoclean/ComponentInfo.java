/*
 * Describes one component of a package together with the intent action it was found for. The
 * constructor normalizes the class name and derives type and wanted from that action.
 */
package net.ixtano.himanager.autoclean;

public class ComponentInfo {
    /**
     * Matched case-insensitively in the constructor; either action makes the component a WIDGET.
     */
    public static final String[] widgetActions = {"android.appwidget.action.APPWIDGET_CONFIGURE", "android.appwidget.action.APPWIDGET_UPDATE"};
    public String action;
    public String className;
    /**
     * True only for the four broadcast actions checked in the constructor; widget actions leave it
     * false.
     */
    public boolean wanted;
    public ComponentType type;

    /**
     * className and action must be non-null, since both are dereferenced. A leading "." is
     * expanded, e.g. pName "com.a" with ".Recv" becomes "com.a.Recv".
     */
    public ComponentInfo(String pName, String className, String action) {
        this.className = className;

        if (className.startsWith(".")) {
            this.className = pName + this.className;
        }

        this.action = action;
        this.type = ComponentType.OTHER;

        if (this.action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
            this.type = ComponentType.WIFI_STATE_CHANGED;
            this.wanted = true;
        }

        if (this.action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            this.type = ComponentType.CONNECTIVITY_CHANGE;
            this.wanted = true;
        }

        if (this.action.equals("android.intent.action.USER_PRESENT")) {
            this.type = ComponentType.USER_PRESENT;
            this.wanted = true;
        }

        if (this.action.equals("android.intent.action.BOOT_COMPLETED")) {
            this.type = ComponentType.BOOT_COMPLETED;
            this.wanted = true;
        }

        String[] actions = widgetActions;
        int j = actions.length;

        // Runs after the broadcast checks, so a widget action decides the type last. type stays
        // OTHER when no action matches.
        for (int i = 0; i < j; i++) {
            String widgetAction = actions[i];

            if (action.equalsIgnoreCase(widgetAction)) {
                this.type = ComponentType.WIDGET;
                break;
            }
        }
    }
}
