/*
 * Names the two list groups: networks with a signal reading and those without.
 */
package net.ixtano.himanager.net.wifi;

public enum Availability {
    AVAILABLE, NOT_AVAILABLE
}
