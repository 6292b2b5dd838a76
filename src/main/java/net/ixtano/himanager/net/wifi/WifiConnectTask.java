/*
 * Backs up (connect true) or restores (connect false) a list of WifiNetwork entries off the UI
 * thread. onPreExecute shows a non-cancelable MessageDialog, and doInBackground calls
 * performConnect to build a result message. onPostExecute hands that message to showResult, which
 * toasts it through publishProgress, sends code 3 to the ScanHandler and dismisses the dialog. A
 * backup marks every entry as backed up and passes the list to WifiBackupStore.mergeBackup. A
 * restore updates or adds each entry through WifiManager and counts the successes.
 */
package net.ixtano.himanager.net.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Collections;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class WifiConnectTask extends AsyncTask<Void, String, String> {

    private Activity activity;
    /**
     * Raw list whose elements are cast to WifiNetwork in connectAll and updateOrAddNetworks.
     */
    private List networks;
    private boolean connect;
    private MessageDialog progressDialog;

    /**
     * Supplies mergeBackup for backups and backupDirPath for the success message.
     */
    private WifiBackupStore validator;

    ScanHandler handler;

    public WifiConnectTask(Activity activity, boolean connect, List networks,
            ScanHandler handler) {
        this.activity = activity;
        this.connect = connect;
        this.networks = networks;
        this.validator = new WifiBackupStore(activity);
        this.handler = handler;
    }

    /**
     * Runs on the background thread, and only builds the result string; the UI work happens in
     * showResult.
     */
    protected String performConnect(Void... params) {
        String message = "";
        if (connect) {
            boolean success = connectAll();
            if (success) {
                // The success text carries the number of networks in the list and the backup
                // directory.
                message = activity.getString(
                        R.string.wifi_backup_done,
                        networks.size(),
                        validator.backupDirPath);
            } else {
                message = activity.getString(R.string.wifi_backup_failed);
            }
        } else {
            // importedCount counts entries that were either updated or added.
            int importedCount = updateOrAddNetworks();
            message = activity.getString(R.string.wifi_restore_done, importedCount);
        }
        return message;
    }

    protected void showResult(final String message) {
        super.onPostExecute(message);
        publishProgress(message);
        // Code 3 goes to the shared ScanHandler after the result toast is queued.
        handler.sendEmptyMessage(3);
        // Skips dismissing when onPreExecute never created the dialog or when the activity is
        // already finishing.
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    protected void showMessage(String... message) {
        ToastUtils.showShortToast(activity, message[0]);
    }

    /**
     * Security code 0 sets only KeyMgmt.NONE, 1 sets WEP-style NONE with OPEN and SHARED auth, and
     * 2 sets WPA_PSK; any other code returns a config with only SSID and networkId. password must
     * be non-null, because its length is read first.
     */
    private WifiConfiguration buildConfiguration(int networkId, int security, String ssid,
            String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = WifiHelper.addQuotes(ssid);
        config.networkId = networkId;

        int passwordLen = password.length();
        switch (security) {
            case 0:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                break;

            case 1:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
                if (passwordLen != 0) {
                    // WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
                    if ((passwordLen == 10 || passwordLen == 26 || passwordLen == 58)
                            && password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = password;
                    } else {
                        config.wepKeys[0] = '"' + password + '"';
                    }
                }
                Log.d(activity.getPackageName(), "buildConfiguration SECURITY_WEP:");
                break;

            case 2:
                config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                if (passwordLen != 0) {
                    // Exactly 64 hex digits is taken as a raw PSK; a passphrase such as mypassword
                    // is stored wrapped in quotes.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                    } else {
                        config.preSharedKey = '"' + password + '"';
                    }
                }
                Log.d(activity.getPackageName(), "buildConfiguration SECURITY_PSK:");
                break;

            default:
                break;
        }

        return config;
    }

    /**
     * Setting hasBackup before the merge lets getBackupState report HASBACKUP for entries with a
     * password; the return value is just mergeBackup's result.
     */
    private boolean connectAll() {
        for (Object object : networks) {
            ((WifiNetwork) object).hasBackup = true;
        }
        return validator.mergeBackup(networks);
    }

    /**
     * For each entry, an existing configuration is updated only when both SSID and networkId
     * match; otherwise a fresh configuration is added with id -1, so WifiManager assigns one.
     * Example: a backed-up Home with id 3 and a configured Home with id 3 is updated and counted,
     * while a Cafe with no saved match is added and counted if addNetwork returns an id.
     */
    private int updateOrAddNetworks() {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Can be null when Wi-Fi is off; then no existing entries are matched.
        List<WifiConfiguration> existingNetworkConfig = wifiManager.getConfiguredNetworks();
        // Swapping in an empty list lets the loop below run, so every entry goes down the add
        // path.
        if (existingNetworkConfig == null) {
            existingNetworkConfig = Collections.emptyList();
        }
        int importedCount = 0;
        for (WifiNetwork n : (List<WifiNetwork>) networks) {
            // -1 means no existing configuration was updated for this entry.
            int updateAddResult = -1;
            for (WifiConfiguration config : existingNetworkConfig) {
                WifiNetwork fromExisting = new WifiNetwork(config);
                // The same SSID under a different networkId does not match, so that entry is added
                // as a new network.
                if (n.ssid.equals(fromExisting.ssid)) {
                    if (n.networkId == fromExisting.networkId) {
                        // updateNetwork receives the configuration already on the device, not one
                        // built from the entry's password.
                        updateAddResult = wifiManager.updateNetwork(config);
                        wifiManager.saveConfiguration();
                        break;
                    }
                }
            }
            // A failed update also returns -1, so that entry is added as new instead.
            if (updateAddResult != -1) {
                importedCount++;
            } else {
                int networkId = wifiManager.addNetwork(
                        buildConfiguration(-1, n.security, n.ssid, n.password));
                wifiManager.saveConfiguration();
                if (networkId != -1) {
                    importedCount++;
                }
            }
        }
        return importedCount;
    }

    @Override
    protected String doInBackground(Void... params) {
        return performConnect(params);
    }

    protected void onPostExecute(String result) {
        showResult(result);
    };

    /**
     * The dialog is created and shown on the UI thread before doInBackground starts, and
     * showResult relies on this field.
     */
    protected void onPreExecute() {
        progressDialog = new MessageDialog(activity);
        progressDialog.setMessageText((connect ? activity.getString(R.string.wifi_backing_up)
                : activity.getString(R.string.wifi_restoring)));
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    };

    /**
     * Only the first published string is shown, as a short toast.
     */
    protected void onProgressUpdate(String... values) {
        showMessage(values);
    };
}
