package net.ixtano.himanager.net.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixtano.himanager.R;

/**
 * Checkable list of the password screen: in backup mode the saved networks of the system with the
 * passwords known to the app, in restore mode the networks of the SD card backup. Each load is
 * reported to the handler as message 2 (obj the list, arg1 its size).
 */
public class WifiListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    /** Set while a confirmation shows, so that scan broadcasts leave the list alone. */
    public boolean skipRefresh;

    private final Activity activity;
    private final boolean isBackup;
    private final ScanHandler handler;
    private final WifiManager wifiManager;
    private final WifiBackupStore store;
    private List<WifiNetwork> networks = new ArrayList<WifiNetwork>();
    private final Set<String> checkedKeys = new HashSet<String>();

    public WifiListAdapter(Activity activity, boolean isBackup, ScanHandler handler) {
        this.activity = activity;
        this.isBackup = isBackup;
        this.handler = handler;
        this.wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        this.store = new WifiBackupStore(activity);
    }

    private void setNetworks(List<WifiNetwork> list) {
        networks = list;
        checkedKeys.clear();
        // Every network that can be backed up or restored starts checked.
        for (WifiNetwork network : list) {
            if (isCheckable(network)) {
                checkedKeys.add(network.getKey());
            }
        }
        notifyDataSetChanged();
        handler.obtainMessage(2, list.size(), 0, list).sendToTarget();
    }

    private boolean isCheckable(WifiNetwork network) {
        return isBackup ? network.hasPassword() : network.isPasswordSet() || network.security == 0;
    }

    /**
     * Rebuilds the backup list from the saved and scanned networks.
     */
    private void loadSystemNetworks() {
        List<WifiNetwork> list = new ArrayList<WifiNetwork>();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                list.add(new WifiNetwork(config));
            }
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                for (WifiNetwork network : list) {
                    network.updateFromScan(result);
                }
            }
        }
        store.fillPasswords(list);
        Set<String> backedUp = new HashSet<String>();
        for (WifiNetwork saved : store.readBackup()) {
            backedUp.add(saved.ssid);
        }
        for (WifiNetwork network : list) {
            network.hasBackup = backedUp.contains(network.ssid);
        }
        setNetworks(list);
    }

    public void loadSavedNetworks() {
        setNetworks(store.readBackup());
    }

    public void refresh() {
        skipRefresh = false;
        if (isBackup) {
            loadSystemNetworks();
        } else {
            loadSavedNetworks();
        }
    }

    public void handleIntent(Intent intent) {
        if (isBackup && !skipRefresh && !WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            loadSystemNetworks();
        }
    }

    public List getCheckedNetworks(boolean backup) {
        List<WifiNetwork> checked = new ArrayList<WifiNetwork>();
        for (WifiNetwork network : networks) {
            if (checkedKeys.contains(network.getKey()) && isCheckable(network)) {
                checked.add(network);
            }
        }
        return checked;
    }

    @Override
    public int getCount() {
        return networks.size();
    }

    @Override
    public Object getItem(int position) {
        return networks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
        WifiNetwork network = networks.get(position);
        String[] states = activity.getResources().getStringArray(R.array.wifi_password_states);
        row.setOnCheckedChangeListener(null);
        row.setText(network.ssid + "\n" + states[network.getBackupState().ordinal()]);
        row.setEnabled(isCheckable(network));
        row.setChecked(checkedKeys.contains(network.getKey()));
        row.setTag(network);
        row.setOnCheckedChangeListener(this);
        return row;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String key = ((WifiNetwork) button.getTag()).getKey();
        if (isChecked) {
            checkedKeys.add(key);
        } else {
            checkedKeys.remove(key);
        }
    }
}
