package net.ixtano.himanager.adblock;

import static net.ixtano.himanager.intercepter.DeviceStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppGroup;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.receiver.PackageReceiver;
import net.ixtano.himanager.ui.adintercepter.ActAdReport;
import net.ixtano.himanager.ui.adintercepter.FmAdBlockerMain;
import net.ixtano.himanager.ui.adintercepter.FmAdChecker;
import net.ixtano.himanager.ui.common.SelectButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad checker: installed apps read against the ad-platform rules, listed and removed; the report lists and searches the apps. */
@RunWith(RobolectricTestRunner.class)
public class AdCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, String label, String apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void anInstalledAppWithAnAdSdkIsNotifiedListedFoundInTheReportAndRemoved() throws Exception {
        // adsdk-app.apk (built from src/test/apk) declares com.example.ads.AdActivity; the notes app has no APK to read
        install("com.example.game", "Example Game", new File(getClass().getResource("/adsdk-app.apk").toURI()).getPath());
        install("com.example.notes", "Notes", new File("target/no-such.apk").getAbsolutePath());
        ResolveInfo uninstaller = new ResolveInfo();
        uninstaller.activityInfo = new ActivityInfo();
        uninstaller.activityInfo.packageName = "com.android.packageinstaller";
        uninstaller.activityInfo.name = "UninstallerActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.example.game")), uninstaller);
        // no network: the ad-rule check on the state page only tells the user
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // the new app is checked as it is installed; the "ad found" notification opens the blocker on its checker page
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(nm).getNotification(1342) != null);
        FragmentActivity main = Robolectric.buildActivity(FmAdBlockerMain.class,
                shadowOf(shadowOf(nm).getNotification(1342).contentIntent).getSavedIntent()).setup().get();
        ListFragment checker = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FmAdChecker) checker = (ListFragment) f;
        }
        ListAdapter list = checker.getListView().getAdapter();
        await(() -> list.getCount() == 1);
        // the pages fill the blocker's pager, and the checker's list is laid out on its page
        assertTrue(checker.getListView().isShown() && checker.getListView().getHeight() > 0);
        View row = list.getView(0, null, checker.getListView());
        assertEquals("Example Game", ((TextView) row.findViewById(android.R.id.title)).getText().toString());
        assertTrue(((TextView) row.findViewById(android.R.id.text1)).getText().toString().contains("ExampleAds"));

        // the state page opens the report, which lists the user apps and searches them by label
        assertEquals(app.getString(R.string.ad_report_title),
                ((TextView) main.findViewById(R.id.ad_open_report)).getText().toString());
        main.findViewById(R.id.ad_open_report).performClick();
        Activity report = Robolectric.buildActivity(ActAdReport.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ExpandableListView apps = report.findViewById(android.R.id.list);
        await(() -> apps.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(2, apps.getExpandableListAdapter().getChildrenCount(0));
        report.findViewById(R.id.titlebar_button_action).performClick();
        ((EditText) report.findViewById(R.id.et_search)).setText("game");
        await(() -> apps.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("Example Game", ((AppInfo) apps.getExpandableListAdapter().getChild(0, 0)).label);
        report.findViewById(R.id.bt_cancel).performClick();
        await(() -> apps.getExpandableListAdapter().getChildrenCount(0) == 2);

        // select all, remove: the uninstaller is asked for the app's package
        ((SelectButton) main.findViewById(android.R.id.button1)).getCheckBox().setChecked(true);
        main.findViewById(android.R.id.text1).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("package:com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
        // once it is gone, it leaves the list
        shadowOf(app.getPackageManager()).deletePackage("com.example.game");
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        await(() -> list.getCount() == 0);
    }
}
