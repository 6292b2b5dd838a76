package net.ixtano.himanager.ui.softmng;

import static net.ixtano.himanager.intercepter.DeviceStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import net.ixtano.common.root.InstallLocation;
import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.receiver.PackageReceiver;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.AppExpandableAdapter;
import net.ixtano.himanager.softmng.SoftSuggestTask;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.softmng.InstallApkTask;
import net.ixtano.himanager.ui.common.StartScreen;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.CustomDialogActivity;
import net.ixtano.himanager.ui.dialog.MultiChoiceActDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The software manager's jobs, run through its screens with apps installed here and root on the su stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SoftManagerTest {
    private static final String PKG = "com.example.notes";
    private Application app;
    private File apk;
    private final File device = new File(System.getenv("HIMANAGER_DEVICE_ROOT"));

    @Before
    public void installUserApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // no first-run report to the cloud from the lists
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("first_install_regular_app_success", true)
                .putBoolean("first_install_system_app_success", true).commit();
        apk = new File(app.getFilesDir(), "notes.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = 3;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = "Notes";
        DeviceStandIns.installLaunchable(app, info);
        // the app's singletons keep the first context they get; each test has a new application
        // component states an earlier test left for the app
        File pkgState = state(device, "state/" + PKG);
        if (pkgState.isDirectory()) for (File f : pkgState.listFiles()) f.delete();
        pkgState.delete();
        ReflectionHelpers.setStaticField(RootShell.class, "instance", null);
        ReflectionHelpers.setStaticField(StorageManager.class, "instance", null);
        StorageManager.getInstance(app);
        RootShell.getInstance(app).refreshRootAvailable(true);
    }

    /** The app's toasts carry their text in a custom TextView. */
    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? null
                : ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static File state(File device, String name) {
        return new File(device, "data/system/pm/" + name);
    }

    /** Taps a row of the software hub and returns the screen it starts. */
    private static Intent hubRow(int row) {
        FmSoftMng hub = Robolectric.buildActivity(FmSoftMng.class).setup().get();
        hub.findViewById(row).findViewById(R.id.setting_item_main).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    /** Waits for the list's one app, selects it, and confirms its removal with the select-all bar. */
    private static void removeTheListedApp(Activity act, final FmAppList list) throws Exception {
        await(() -> list.getItems() != null && list.getItems().size() == 1);
        ((AppEntry) list.getItems().get(0)).selected = true;
        act.findViewById(R.id.select_buttons_selall).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void softwareTileOpensTheHubAndItsRowsTheirScreens() throws Exception {
        StartScreen.resetSingletons();
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // the SD card is a volume of its own: apps can be moved to it
        File sd = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(sd, 1000, 500, 500);
        assertTrue(new File(sd, "Vendor_Net/HiManager/trash").mkdirs()); // watched by the records tab
        FmSoftMng hub = StartScreen.openFromMain(R.id.health_module, FmSoftMng.class);
        Object[][] rows = {{R.id.manager_item, ActSoftUninstall.class}, {R.id.sysapp_item, ActSoftUninstall.class},
                {R.id.app2sd_item, ActApp2SD.class}, {R.id.sdcard_clean_item, FmSDCardCleaner.class},
                {R.id.app_share_item, ActAppShare.class}};
        for (Object[] row : rows) {
            WidgetSettingItem item = (WidgetSettingItem) hub.findViewById((Integer) row[0]);
            assertFalse(item.getTitle().isEmpty());
            item.findViewById(R.id.setting_item_main).performClick();
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            Robolectric.buildActivity((Class<? extends Activity>) row[1], started).setup();
        }
    }

    @Test
    public void userAppListedThenDisabledThroughRoot() throws Exception {
        ActSoftUninstall act = Robolectric.buildActivity(ActSoftUninstall.class, hubRow(R.id.manager_item)).setup().get();
        final FmAppList users = (FmAppList) act.getSupportFragmentManager().getFragments().get(0);
        await(() -> users.getItems() != null && users.getItems().size() == 1);
        assertEquals(PKG, ((AppEntry) users.getItems().get(0)).packageName);

        users.processAppState(false, PKG);
        final File pmState = state(device, "state/" + PKG);
        await(() -> pmState.exists());
        // the job ends on the UI thread, where it dismisses its progress dialog
        await(() -> !users.progressDialog.isShowing());
        assertTrue(new String(java.nio.file.Files.readAllBytes(pmState.toPath())).contains("disabled"));
    }

    @Test
    public void searchCloseTapBeforeAnySearchKeepsTheScreen() {
        ActSoftUninstall act = Robolectric.buildActivity(ActSoftUninstall.class, hubRow(R.id.manager_item)).setup().get();
        act.findViewById(R.id.common_header_btn_share).performClick();
        assertFalse(act.isFinishing());
    }

    @Test
    public void userAppBackedUpThenUninstalledThroughRoot() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(sd, 1000, 500, 500); // Robolectric reports no space otherwise
        final File pmState = state(device, "state/" + PKG);
        pmState.getParentFile().mkdirs();
        java.nio.file.Files.write(pmState.toPath(), "enabled\n".getBytes());
        ActSoftUninstall act = Robolectric.buildActivity(ActSoftUninstall.class, hubRow(R.id.manager_item)).setup().get();
        final FmAppList users = (FmAppList) act.getSupportFragmentManager().getFragments().get(0);
        removeTheListedApp(act, users);
        await(() -> !pmState.exists() && toastText() != null);
        assertTrue(new File(sd, "Vendor_Net/HiManager/trash/notes.apk").exists());
    }

    @Test
    public void systemAppBackedUpThenRemovedThroughRoot() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(sd, 1000, 500, 500); // Robolectric reports no space otherwise
        assertTrue(new File(sd, "Vendor_Net/HiManager/trash").mkdirs()); // watched by the records tab
        final File sysApk = new File(device, "system/app/Clock.apk");
        sysApk.getParentFile().mkdirs();
        java.nio.file.Files.copy(apk.toPath(), sysApk.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.clock";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.applicationInfo.sourceDir = sysApk.getPath();
        DeviceStandIns.installLaunchable(app, info); // the system list shows launchable apps by default
        ActSoftUninstall act = Robolectric.buildActivity(ActSoftUninstall.class,
                new Intent().putExtra("extra_current_tab", 1)).setup().get();
        FmAppList found = null;
        for (Object f : act.getSupportFragmentManager().getFragments()) {
            if (((FmAppList) f).getListType() == net.ixtano.himanager.softmng.AppType.SYSTEM) found = (FmAppList) f;
        }
        removeTheListedApp(act, found);
        await(() -> !sysApk.exists() && toastText() != null);
        assertTrue(new File(sd, "Vendor_Net/HiManager/trash/Clock.system.apk").exists());
    }

    @Test
    public void appUpdateIsNotTakenForAnUninstall() throws Exception {
        ActSoftUninstall act = Robolectric.buildActivity(ActSoftUninstall.class, hubRow(R.id.manager_item)).setup().get();
        final FmAppList users = (FmAppList) act.getSupportFragmentManager().getFragments().get(0);
        await(() -> users.getItems() != null && users.getItems().size() == 1);
        HiManagerApplication appData = (HiManagerApplication) app;
        appData.setAppList(users.getItems()); // the app was picked for an action
        // an update removes the old version with the replacing flag, then adds the new one
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", PKG, null))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(appData.getCleanTypeSet("clean_type_apps").isEmpty());
    }

    @Test
    public void reusedGroupHeaderKeepsTheAppsPickedInItsNewGroup() throws Exception {
        Activity act = Robolectric.buildActivity(ActApp2SD.class, hubRow(R.id.app2sd_item)).setup().get();
        AppExpandableAdapter adapter = new AppExpandableAdapter(act, InstallLocation.SDCARD);
        AppEntry movable = new AppEntry(act, app.getPackageManager().getPackageInfo(PKG, 0));
        AppEntry pinned = new AppEntry(act, app.getPackageManager().getPackageInfo(PKG, 0));
        pinned.pinned = true;
        List apps = new ArrayList();
        apps.add(movable);
        apps.add(pinned);
        adapter.setAppList(apps);
        android.widget.ListView parent = new android.widget.ListView(act);
        View header = adapter.getGroupView(0, false, null, parent);
        ((android.widget.CheckBox) header.findViewById(R.id.app_group_select)).setChecked(true); // all of group 0
        pinned.selected = true; // one app of group 1
        adapter.getGroupView(1, false, header, parent); // the list hands group 0's header to group 1
        assertTrue(movable.selected && pinned.selected);
    }

    @Test
    public void cloudSuggestionEndingAfterTheListClosedEndsQuietly() throws Exception {
        net.ixtano.common.Loopback.start(); // the cloud server, here
        org.robolectric.android.controller.ActivityController<ActSoftUninstall> screen =
                Robolectric.buildActivity(ActSoftUninstall.class, hubRow(R.id.manager_item)).setup();
        final FmAppList users = (FmAppList) screen.get().getSupportFragmentManager().getFragments().get(0);
        await(() -> users.getItems() != null && users.getItems().size() == 1);
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(
                new org.robolectric.android.util.concurrent.InlineExecutorService());
        final SoftSuggestTask task = new SoftSuggestTask(users);
        task.execute(); // the answer waits on the main thread
        screen.pause().stop().destroy();
        await(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
    }

    @Test
    public void appMovedToSdCardThroughRoot() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500); // a card of its own
        Activity act = Robolectric.buildActivity(ActApp2SD.class, hubRow(R.id.app2sd_item)).setup().get();
        List apps = new ArrayList();
        apps.add(new AppEntry(act, app.getPackageManager().getPackageInfo(PKG, 0)));
        new InstallApkTask(act, apps, InstallLocation.SDCARD).execute();
        final File installed = state(device, "installed/notes.apk");
        await(() -> installed.exists() && toastText() != null);
    }

    @Test
    public void sdCardApkFoundThenDeleted() throws Exception {
        final File found = new File(Environment.getExternalStorageDirectory(), "game.apk");
        java.nio.file.Files.copy(new File("target/resources.ap_").toPath(), found.toPath());
        final FmSDCardCleaner cleaner = Robolectric.buildActivity(FmSDCardCleaner.class,
                hubRow(R.id.sdcard_clean_item)).setup().get();
        await(() -> cleaner.fileAdapter.getCount() == 1);
        cleaner.startOperation(cleaner.fileAdapter.allItems(), null, 3);
        await(() -> toastText() != null);
        assertFalse(found.exists());
    }

    @Test
    public void sdCardScanEndsWithTheApksOfEverySubfolder() throws Exception {
        for (String folder : new String[] {"games", "tools", "books"}) {
            File dir = new File(Environment.getExternalStorageDirectory(), folder);
            assertTrue(dir.mkdirs());
            java.nio.file.Files.copy(new File("target/resources.ap_").toPath(), new File(dir, folder + ".apk").toPath());
        }
        Robolectric.buildActivity(FmSDCardCleaner.class, hubRow(R.id.sdcard_clean_item)).setup();
        await(() -> scanSummary() != null);
        assertTrue(scanSummary(), scanSummary().startsWith("Found 3 package(s)"));
    }

    /** The message of the dialog that ends the SD card scan, or null before it shows. */
    private static String scanSummary() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null || !message.getText().toString().startsWith("Found") ? null : message.getText().toString();
    }

    @Test
    public void folderPickerReturnsTheShownFolder() {
        ActDirSelect act = Robolectric.buildActivity(ActDirSelect.class).setup().get();
        act.findViewById(android.R.id.button1).findViewById(android.R.id.text1).performClick();
        assertEquals(1, shadowOf(act).getResultCode());
        String dir = shadowOf(act).getResultIntent().getStringExtra("select_dir");
        assertTrue(new File(dir).isDirectory());
    }

    @Test
    public void folderPickerDeletesAFolderHoldingAFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "old");
        assertTrue(new File(folder, "photos").mkdirs());
        ActDirSelect act = Robolectric.buildActivity(ActDirSelect.class).setup().get();
        net.ixtano.himanager.softmng.SortableItem item = new net.ixtano.himanager.softmng.SortableItem();
        item.description = folder.getPath();
        new DeleteDirDialogListener(act, item).onClick(null, 0);
        assertFalse(folder.exists());
    }

    @Test
    public void checkedAppsAreSharedAsApks() throws Exception {
        ActAppShare act = Robolectric.buildActivity(ActAppShare.class, hubRow(R.id.app_share_item)).setup().get();
        final FmAppShareList users = (FmAppShareList) act.tabFragments.get(0);
        await(() -> users.getListAdapter() != null && users.getListAdapter().getCount() == 1);
        ((AppEntry) users.getListAdapter().getItem(0)).selected = true;
        act.findViewById(android.R.id.button1).findViewById(android.R.id.text1).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(apk), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void newAppGetsTheProtectionPrompt() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500); // a card of its own
        // its APK's only receiver starts on network changes (src/test/apk/notes): it may move to the card
        PackageInfo info = app.getPackageManager().getPackageInfo(PKG, 0);
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir =
                new File(getClass().getResource("/notes-app.apk").toURI()).getPath();
        shadowOf(app.getPackageManager()).installPackage(info); // its launcher entry stays
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", PKG, null));
        new PackageReceiver().onReceive(app, added);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiChoiceActDialog.class.getName(), prompt.getComponent().getClassName());
        assertEquals(PKG, prompt.getStringExtra("pkgName"));
        assertFalse(prompt.getStringArrayListExtra("items").isEmpty());

        // the dialog lists the choices checked (move to the SD card, block auto-start); OK applies them
        MultiChoiceActDialog act = Robolectric.buildActivity(MultiChoiceActDialog.class, prompt).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ListView list = (android.widget.ListView) dialog.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(app.getResources().getStringArray(R.array.arr_cfg_protect_apps)[2],
                ((android.widget.TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(((android.widget.CheckBox) row.findViewById(android.R.id.checkbox)).isChecked());
        dialog.findViewById(android.R.id.button1).performClick();
        final File blocked = state(device, "state/" + PKG);
        final File installed = state(device, "installed/notes-app.apk");
        // the background thread lives on after the install, and the progress dialog closes
        final boolean[] alive = new boolean[1];
        ((net.ixtano.himanager.common.HiManagerApplication) app).getBackgroundHandler().getSecondaryHandler()
                .post(() -> alive[0] = true);
        await(() -> alive[0] && installed.exists() && toastText() != null);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog progress = ReflectionHelpers.getField(act, "dialog");
        assertFalse(progress.isShowing());
        assertTrue(new String(java.nio.file.Files.readAllBytes(blocked.listFiles()[0].toPath())).contains("disabled"));
    }

    @Test
    public void leftoversOfAnUninstallAreDeleted() throws Exception {
        final File leftover = new File(app.getCacheDir(), "notes-cache");
        assertTrue(new File(leftover, "a").mkdirs());
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(leftover.getPath());
        Intent intent = new Intent(app, CustomDialogActivity.class)
                .putExtra("title", "Leftovers").putExtra("message", "Delete?")
                .putStringArrayListExtra("lsPath", paths);
        Robolectric.buildActivity(CustomDialogActivity.class, intent).setup();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> !leftover.exists());
    }
}
