/*
 * Holds one Wi-Fi network, built from a scan result or from a saved WifiConfiguration, together
 * with its backup password state. Scan-built instances get networkId -1 and a real level.
 * Configuration-built instances keep the id and priority and set level to Integer.MAX_VALUE, which
 * isSelectable and WifiUtils.getSignalLevel treat as out of range. getBackupState derives a
 * PasswordState from hasBackup, security and password, and the boolean helpers compare against it.
 */
package net.ixtano.himanager.net.wifi;

import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import java.text.MessageFormat;

public class WifiNetwork {

    String ssid;
    String bssid;
    String password;
    boolean hasBackup;
    int security;
    public int priority;
    public int networkId;
    boolean enabled;
    WifiConfiguration configuration;
    int level;
    /** Connection state when the network was saved after connecting. */
    public DetailedState detail;

    public WifiNetwork() {
        enabled = true;
    }

    public WifiNetwork(ScanResult result) {
        ssid = result.SSID == null ? "" : WifiHelper.stripQuotes(result.SSID).trim();
        security = WifiHelper.securityFromCapabilities(result.capabilities);
        networkId = -1;
        enabled = true;
        hasBackup = false;
        level = result.level;
        bssid = result.BSSID;
    }

    public WifiNetwork(WifiConfiguration config) {
        ssid = config.SSID == null ? "" : WifiHelper.stripQuotes(config.SSID).trim();
        security = WifiHelper.securityOf(config);
        networkId = config.networkId;
        enabled = true;
        hasBackup = false;
        priority = config.priority;
        configuration = config;
        level = Integer.MAX_VALUE;
    }

    public String getKey() {
        // SSID followed by networkId, for example Home with id 3 gives Home3, and a scan-built
        // Home gives Home-1.
        return new StringBuilder(String.valueOf(ssid)).append(networkId).toString();
    }

    boolean updateFromScan(ScanResult result) {
        // The stripped stored SSID is compared with the scan's SSID as given; on a mismatch level
        // and bssid stay unchanged.
        if (WifiHelper.stripQuotes(ssid).equals(result.SSID)) {
            level = result.level;
            bssid = result.BSSID;
            return true;
        } else {
            return false;
        }
    }

    public boolean hasPassword() {
        // Open networks (security 0) count as having a password whatever the field holds; others
        // need a non-empty password.
        return (security != 0
                && !TextUtils.isEmpty(password))
                || security == 0;
    }

    public String getPassword() {
        return !TextUtils.isEmpty(password) ? password : "";
    }

    public PasswordState getBackupState() {
        // Checks run in order, so a backed-up entry with a password wins over CANBACKUP. Example:
        // security 2, no password and no backup falls through to NEEDVALIDATE.
        if (hasBackup && getPassword() != "") {
            return PasswordState.HASBACKUP;
        } else if (security != 0
                && !TextUtils.isEmpty(password)) {
            return PasswordState.CANBACKUP;
        } else if (security == 0) {
            return PasswordState.NOPASSWORD;
        } else {
            return PasswordState.NEEDVALIDATE;
        }
    }

    public boolean needsValidation() {
        return getBackupState() == PasswordState.NEEDVALIDATE;
    }

    public boolean isBackedUp() {
        return getBackupState() == PasswordState.HASBACKUP;
    }

    public boolean isPasswordSet() {
        return !TextUtils.isEmpty(getPassword());
    }

    public boolean isSelectable() {
        // Only an entry that needs validation and still has the out-of-range level is
        // unselectable.
        return (getBackupState() == PasswordState.NEEDVALIDATE && level != Integer.MAX_VALUE)
                || (getBackupState() != PasswordState.NEEDVALIDATE);
    }

    public String toString() {
        return MessageFormat.format("ssid:{0},pwd:{1},networkID:{2},hasBackup{3},security:{4},priority:{5}", //$NON-NLS-1$
                ssid, password, networkId, hasBackup, security, priority);
    }

}
