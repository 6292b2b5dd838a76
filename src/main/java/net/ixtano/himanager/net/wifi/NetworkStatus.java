/*
 * Row statuses from WifiHelper.getStatus; the adapter checks for the connected one.
 */
package net.ixtano.himanager.net.wifi;

public enum NetworkStatus {
    KNOW, CONNETECTED, OPEN, SECURED, ERROR
}
