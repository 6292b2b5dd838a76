package net.ixtano.himanager.net.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.text.InputType;
import android.widget.EditText;

import net.ixtano.himanager.R;

/**
 * Dialog of one Wi-Fi network: the password field for a secured network, connect (-1), forget (-3,
 * saved networks only) and cancel. The listener gets the button codes.
 */
public class WifiConfigDialog {

    /** Set when the network is not in range: it is added but no connect is tried. */
    public boolean skipConnect;

    private final WifiHelper network;
    private final EditText passwordEdit;
    private final AlertDialog dialog;

    public WifiConfigDialog(Context context, DialogInterface.OnClickListener listener,
            WifiHelper network, boolean authFailed) {
        this.network = network;
        this.skipConnect = network.rssi == Integer.MAX_VALUE;
        passwordEdit = new EditText(context);
        passwordEdit.setHint(R.string.wifi_password_hint);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (authFailed) {
            passwordEdit.setError(context.getString(R.string.toast_wifi_auth_failed, network.ssid));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(network.ssid)
                .setPositiveButton(R.string.connect, listener)
                .setNegativeButton(android.R.string.cancel, null);
        if (network.security != 0) {
            builder.setView(passwordEdit);
        }
        if (network.networkId != -1) {
            builder.setNeutralButton(R.string.wifi_forget, listener);
        }
        dialog = builder.create();
    }

    /**
     * A saved configuration can be connected: it has a network id.
     */
    public static boolean isConfigValid(WifiConfiguration config) {
        return config != null && config.networkId != -1;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private String getPassword() {
        return passwordEdit.getText().toString();
    }

    /**
     * The entered settings, with the password, to be stored once the connection succeeds.
     */
    public WifiNetwork getNetwork() {
        WifiNetwork entered = new WifiNetwork();
        entered.ssid = network.ssid;
        entered.bssid = network.bssid;
        entered.security = network.security;
        entered.networkId = network.networkId;
        entered.password = network.security != 0 ? getPassword() : "";
        return entered;
    }

    /**
     * A new configuration for an unsaved network (network id -1) or for a saved one whose password
     * was entered again; null when a saved network was left unchanged.
     */
    public WifiConfiguration getConfiguration() {
        String password = getPassword();
        if (network.networkId != -1 && password.length() == 0) {
            return null;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.networkId = network.networkId;
        if (network.networkId == -1) {
            config.SSID = WifiHelper.addQuotes(network.ssid);
        }
        switch (network.security) {
            case 0:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                break;
            case 1:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
                config.wepKeys[0] = WifiHelper.addQuotes(password);
                break;
            case 2:
                config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                config.preSharedKey = WifiHelper.addQuotes(password);
                break;
            default:
                config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
                config.enterpriseConfig.setPassword(password);
                break;
        }
        return config;
    }
}
