package net.ixtano.himanager.net.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.ixtano.common.util.LogUtil;

/**
 * Keeps Wi-Fi passwords: those validated by a successful connect in the app's preferences, and the
 * backup on the SD card (backupDirPath) that the password screen writes and restores.
 */
public class WifiBackupStore {

    public final String backupDirPath;

    private final File backupFile;
    private final SharedPreferences passwords;

    public WifiBackupStore(Activity activity) {
        backupDirPath = Environment.getExternalStorageDirectory() + "/AppVendor_Net/HiManager/wifi";
        backupFile = new File(backupDirPath, "wifi_backup.json");
        passwords = activity.getSharedPreferences("wifi_passwords", Context.MODE_PRIVATE);
    }

    private static JSONObject toJson(WifiNetwork network) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ssid", network.ssid);
        json.put("security", network.security);
        json.put("password", network.getPassword());
        json.put("priority", network.priority);
        return json;
    }

    private static WifiNetwork fromJson(JSONObject json) throws JSONException {
        WifiNetwork network = new WifiNetwork();
        network.ssid = json.getString("ssid");
        network.security = json.getInt("security");
        network.password = json.optString("password");
        network.priority = json.optInt("priority");
        network.networkId = -1;
        network.hasBackup = true;
        return network;
    }

    /**
     * Stores the password of a network that connected.
     */
    public void save(WifiNetwork network) {
        try {
            passwords.edit().putString(network.ssid, toJson(network).toString()).commit();
        } catch (JSONException e) {
            LogUtil.error("WifiBackupStore", "save " + network.ssid, e);
        }
    }

    /**
     * Fills in the stored password of each network of the same SSID and security.
     */
    void fillPasswords(List<WifiNetwork> networks) {
        for (WifiNetwork network : networks) {
            String stored = passwords.getString(network.ssid, null);
            if (stored == null) {
                continue;
            }
            try {
                WifiNetwork saved = fromJson(new JSONObject(stored));
                if (saved.security == network.security) {
                    network.password = saved.password;
                }
            } catch (JSONException e) {
                LogUtil.error("WifiBackupStore", "read " + network.ssid, e);
            }
        }
    }

    /**
     * The networks of the SD card backup; empty when there is none.
     */
    List<WifiNetwork> readBackup() {
        List<WifiNetwork> networks = new ArrayList<WifiNetwork>();
        if (!backupFile.exists()) {
            return networks;
        }
        try {
            FileInputStream in = new FileInputStream(backupFile);
            byte[] data = new byte[(int) backupFile.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            JSONArray array = new JSONArray(new String(data, 0, read, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                networks.add(fromJson(array.getJSONObject(i)));
            }
        } catch (IOException e) {
            LogUtil.error("WifiBackupStore", "read backup", e);
        } catch (JSONException e) {
            LogUtil.error("WifiBackupStore", "read backup", e);
        }
        return networks;
    }

    /**
     * Adds the networks to the SD card backup; a network of the same SSID replaces the one saved
     * before. Returns false when the backup cannot be written.
     */
    public boolean mergeBackup(List networks) {
        Map<String, WifiNetwork> merged = new LinkedHashMap<String, WifiNetwork>();
        for (WifiNetwork network : readBackup()) {
            merged.put(network.ssid, network);
        }
        for (Object object : networks) {
            WifiNetwork network = (WifiNetwork) object;
            merged.put(network.ssid, network);
        }
        File dir = new File(backupDirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try {
            JSONArray array = new JSONArray();
            for (WifiNetwork network : merged.values()) {
                array.put(toJson(network));
            }
            FileOutputStream out = new FileOutputStream(backupFile);
            out.write(array.toString().getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            LogUtil.error("WifiBackupStore", "write backup", e);
        } catch (JSONException e) {
            LogUtil.error("WifiBackupStore", "write backup", e);
        }
        return false;
    }
}
