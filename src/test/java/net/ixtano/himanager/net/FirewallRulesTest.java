package net.ixtano.himanager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import net.ixtano.himanager.common.HiManagerApplication;

/** The per-app firewall sends iptables (the stand-in under stubs/bin/su) rules for exactly the ticked apps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class)
public class FirewallRulesTest {

    private Application app;
    private File chains;

    /** The chains file of the iptables stand-in, in the su stand-in's device folder. */
    private List<String> rules(String chain) throws Exception {
        File file = new File(chains, chain);
        return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }

    private AppNetStat app(String pkg, int uid, boolean data, boolean wifi) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        AppNetStat stat = new AppNetStat();
        stat.pkgName = pkg;
        stat.appName = pkg;
        stat.dataChecked = data;
        stat.wifiChecked = wifi;
        return stat;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String root = System.getenv("HIMANAGER_DEVICE_ROOT");
        if (root == null) {
            root = (System.getenv("TMPDIR") != null ? System.getenv("TMPDIR") : "/tmp") + "/himanager-device";
        }
        chains = new File(root, "iptables");
        File[] old = chains.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    @Test
    public void tickedAppsAreBlockedAndDisablingPurgesTheRules() throws Exception {
        FirewallSettings.setEnabled(app, true);
        FirewallSettings.setMode(app, "blacklist");
        List<AppNetStat> apps = new ArrayList<AppNetStat>(Arrays.asList(
                app("com.example.mail", 10061, true, false),
                app("com.example.video", 10062, true, true),
                app("com.example.maps", 10063, false, false)));

        assertTrue(FirewallHelper.saveAndApply(apps, app, apps));
        assertEquals(Arrays.asList("-m owner --uid-owner 10061 -j droidwall-reject",
                "-m owner --uid-owner 10062 -j droidwall-reject"), rules("droidwall-3g"));
        assertEquals(Collections.singletonList("-m owner --uid-owner 10062 -j droidwall-reject"), rules("droidwall-wifi"));
        assertEquals(Collections.singletonList("-j droidwall"), rules("OUTPUT"));

        // turning the firewall off flushes the droidwall chains
        FirewallHelper.toggleFirewall(app, null);
        assertFalse(FirewallSettings.isEnabled(app));
        assertEquals(Collections.emptyList(), rules("droidwall-3g"));
        assertEquals(Collections.emptyList(), rules("droidwall-wifi"));
    }

    @Test
    public void whitelistModeLetsOnlyTheTickedAppsThrough() throws Exception {
        FirewallSettings.setEnabled(app, true);
        FirewallSettings.setMode(app, "whitelist");
        List<AppNetStat> apps = new ArrayList<AppNetStat>(Arrays.asList(app("com.example.mail", 10061, true, false)));

        assertTrue(FirewallHelper.saveAndApply(apps, app, apps));
        // this app's own packages always keep their access
        String own = "-m owner --uid-owner " + app.getApplicationInfo().uid + " -j RETURN";
        assertEquals(Arrays.asList("-m owner --uid-owner 10061 -j RETURN", own, "-j droidwall-reject"), rules("droidwall-3g"));
        assertEquals(Arrays.asList(own, "-j droidwall-reject"), rules("droidwall-wifi"));
    }

    @Test
    public void noRootWhitelistModeSendsNoRules() throws Exception {
        FirewallSettings.setEnabled(app, true);
        FirewallSettings.setMode(app, "norootwhitelist");
        List<AppNetStat> apps = new ArrayList<AppNetStat>(Arrays.asList(app("com.example.mail", 10061, true, true)));

        assertTrue(FirewallHelper.saveAndApply(apps, app, apps));
        assertEquals(Collections.emptyList(), rules("droidwall-3g"));
    }
}
