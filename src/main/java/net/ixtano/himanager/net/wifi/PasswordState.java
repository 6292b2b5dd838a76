/*
 * Password backup states for a saved Wi-Fi network, computed by WifiNetwork.getBackupState.
 */
package net.ixtano.himanager.net.wifi;

public enum PasswordState {
    CANBACKUP,
    NEEDVALIDATE,
    HASBACKUP,
    NOPASSWORD
}
