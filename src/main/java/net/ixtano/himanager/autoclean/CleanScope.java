/*
 * Process categories; cleanProcesses checks each against its own scope preference.
 */
package net.ixtano.himanager.autoclean;

public enum CleanScope {
    FOREGROUND,
    IDLE,
    SERVICE,
    COMPONENT;

    private CleanScope() {

    }
}
