package net.ixtano.himanager.ui.net;

import static net.ixtano.himanager.intercepter.DeviceStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.util.Collections;

import net.ixtano.himanager.net.wifi.WifiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import net.ixtano.himanager.common.HiManagerApplication;

/** The Wi-Fi connector lists the scanned networks, adds and connects one with its password, and forgets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class)
public class WifiConnectorTest {

    @Test
    public void scannedNetworkIsAddedConnectedAndForgotten() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        final WifiConnector connector = openOnHome(context, wifi);
        final ExpandableListView list = connector.expandableList;
        await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);

        // the unsaved network asks for its password, is added and joined
        connector.onChildClick(list, list.getExpandableListAdapter().getChildView(0, 0, true, null, list), 0, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        final WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"home\"", added.SSID);
        assertEquals("\"secret\"", added.preSharedKey);
        assertEquals(added.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

        // now saved, it can be forgotten
        await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1
                && ((WifiHelper) list.getExpandableListAdapter().getChild(0, 0)).networkId == added.networkId);
        connector.onChildClick(list, list.getExpandableListAdapter().getChildView(0, 0, true, null, list), 0, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void authFailureAfterTheNetworkIdsChangedKeepsTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"home\"";
        saved.preSharedKey = "\"secret\"";
        saved.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        final int id = wifi.addNetwork(saved);
        final WifiConnector connector = openOnHome(context, wifi);
        final ExpandableListView list = connector.expandableList;
        await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1
                && ((WifiHelper) list.getExpandableListAdapter().getChild(0, 0)).networkId == id);
        // the saved network is joined; the ids are renumbered, then its password is refused
        connector.onChildClick(list, list.getExpandableListAdapter().getChildView(0, 0, true, null, list), 0, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        context.sendBroadcast(new Intent(WifiManager.NETWORK_IDS_CHANGED_ACTION));
        context.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 1));
        ShadowLooper.idleMainLooper();
        assertTrue(!connector.isFinishing());
    }

    @Test
    public void createShortcutReturnsALaunchIntent() {
        WifiConnector connector = Robolectric.buildActivity(WifiConnector.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        Intent result = shadowOf(connector).getResultIntent();
        Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(WifiConnector.class.getName(), launch.getComponent().getClassName());
        assertTrue(connector.isFinishing());
    }

    /** The scan finds one WPA2 network, "home", and the connector screen opens on it. */
    private static WifiConnector openOnHome(Context context, WifiManager wifi) {
        ScanResult home = new ScanResult();
        home.SSID = "home";
        home.BSSID = "00:11:22:33:44:55";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        home.level = -50;
        home.frequency = 2437;
        shadowOf(wifi).setScanResults(Collections.singletonList(home));

        WifiConnector connector = Robolectric.buildActivity(WifiConnector.class).setup().get();
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        return connector;
    }
}
