/*
 * Main launcher activity. onCreate sets the layout and calls initApp, which starts ShareSDK, loads
 * preferences and test mode, wires the home button and offers a splash; when no splash is shown it
 * posts InitRunnable to the background handler and runs checkSplashAd at once. checkSplashAd
 * checks for updates, then shows either a backup dialog or the screenshot prompt and ad banner.
 * initServices gathers start-up setup: database, whitelists, service, receivers, floating window
 * and shortcuts. The class also answers UpdateHelperCallBack and BackupCallback with dialogs and
 * toasts, builds a popup menu on the menu key and sends back presses at the root to the quit tips.
 */
package net.ixtano.himanager.ui.common;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.umeng.a.a_2;
import com.umeng.fb.b_2;

import net.ixtano.common.account.AccountUtils;
import net.ixtano.common.util.AutoUpgrade;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.common.util.UpdateHelper;
import net.ixtano.common.util.UpdateHelperCallBack;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.DeviceTypeUtil;
import net.ixtano.himanager.autoclean.ShortcutCreator;
import net.ixtano.himanager.autoclean.WhitelistInitializer;
import net.ixtano.himanager.backup.BackupCallback;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.BackupManagerHolder;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.InitialVersionHelper;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.MarkedNumberStore;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatManager;
import net.ixtano.himanager.provider.ContentDatabase;
import net.ixtano.himanager.receiver.ReceiverHelper;
import net.ixtano.himanager.screenshot.ScreenShotHelper;
import net.ixtano.himanager.taskclean.FloatWindowManager;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;
import net.ixtano.splash.SplashHelper;

public class Main extends FmActivityBase implements UpdateHelperCallBack, BackupCallback {
    private PreferenceHelper prefs;
    /**
     * Created on the first showProgress and reused after that; showUpdateDialog and showResult
     * dismiss it.
     */
    private MessageDialog progressDialog;

    HiManagerApplication app;
    /**
     * Static, and replaced by a new window on every buildMenu call.
     */
    static ArrowPopupWindow popupMenu;
    /**
     * Set true only when the backup dialog is shown; nothing in this class resets it, so
     * showUpdateDialog keeps returning true afterwards.
     */
    boolean adShown;

    private void initApp() {
        ShareSDK.initSDK(this);
        app = (HiManagerApplication)getApplicationContext();
        prefs = new PreferenceHelper(app);
        CommonUtils.loadTestMode(app);
        // Home button clicks go to MainClickDelegate.
        setHomeClickListener(new MainClickDelegate(this));

        // When showSplash returns false, setup runs here; when it returns true, this method starts
        // neither InitRunnable nor checkSplashAd.
        if (!SplashHelper.showSplash(this, getString(R.string.app_title), R.drawable.bg,
                3000L, 3, new MainSplashCallback(
                        this))) {
            app.getBackgroundHandler().getSecondaryHandler().post(new InitRunnable(this));
            checkSplashAd();
        }
    }

    final void checkSplashAd() {
        // check for updates
        UpdateHelper helper = new UpdateHelper(this);
        helper.checkUpdate(false);

        // This private no-argument showUpdateDialog is the backup check, not the seven-argument
        // update callback; the screenshot prompt and banner appear only when it returns false.
        if (!showUpdateDialog()) {
            ScreenShotHelper.showScreenshotPrompt(this, true);
            // ad banner for non-VIP users
            if (!CommonUtils.isAdwallHidden(getApplicationContext()) && !AccountUtils.isVip(app)) {
                final View contentView = findViewById(R.id.normal_content);
                final ImageView adBanner = (ImageView)findViewById(R.id.splash);
                contentView.setVisibility(View.VISIBLE);

                adBanner.setOnClickListener(new MainActionClickListener(this));
            }
        }
    }

    final void initServices() {
        // create db
        ContentDatabase.getInstance(app);
        // update white list
        WhitelistInitializer initializer = new WhitelistInitializer(app);
        initializer.initWhitelists();
        MarkedNumberStore markedStore = new MarkedNumberStore(app);
        markedStore.reportMarkedClassesIfNeeded();

        // start service at first
        IntentHelper.startHiManagerService(app);
        DeviceTypeUtil.restoreFlymeShortcut(getApplicationContext());

        // initialize flow manager
        FlowSettings fs = new FlowSettings(app);
        // The flow statistics service starts only when FlowSettings reports it enabled.
        if (fs.isFlowServiceEnabled()) {
            FlowStatManager fsi = FlowStatManager.getInstance(app);
            fsi.startService2();
        }

        ReceiverHelper.registerReceivers(app);

        new InitialVersionHelper(app).start();

        // update floating window
        FloatWindowManager.getInstance(this).updateWindow(true, false);
        // Each shortcut is created at most once, guarded by its own preference flag.
        createShortcut();
        createCleanShortcut();

        a_2.c(this);
        a_2.d(this);
        b_2.a(this, com.umeng.fb.a_2.NotificationBar);
        (new AutoUpgrade(this)).checkUpgrade();
    }

    final void showUmengPromo() {
        // -- umeng xp
        LogUtil.debug(this, "showUmengXP:");
        com.umeng.newxp.b.a.y = false;

        com.umeng.newxp.c.a config = new com.umeng.newxp.c.a();
        config.j = "YOUR_UMENG_XP_APP_KEY";
        config.a(1);
        com.umeng.newxp.view.g view = new com.umeng.newxp.view.g(this, config);

        view.a(new com.umeng.newxp.view.j().b(4).a(20));
        view.a(7, null, new Drawable[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new);
        initApp();
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // At the root, with an empty back stack, a back press goes to showQuitTips and its result
        // is returned, so super never sees it; deeper in the stack, super pops it.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return AppUtils.showQuitTips(this);
        }

        // A new popup is built on each menu-key release and anchored to the home icon; the event
        // still goes on to super.
        if (event.getAction() == KeyEvent.ACTION_UP &&
                event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            buildMenu(getHomeIcon());
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleText(getString(R.string.app_title));
        // The quit-tip count starts over on each resume, so earlier presses do not carry over.
        AppUtils.resetQuitTipCount();
    }

    void addMenuItem(ArrowPopupWindow window, String title, int iconRes,
            View.OnClickListener listener) {
        ItemConfig config = new ItemConfig();
        config.setText(title);
        config.setIcon(getResources().getDrawable(iconRes));

        // Each item's listener is wrapped together with the window that owns it.
        config.setClickListener(new WrappedClickListener(this, listener, window));
        window.addItem(config);
    }

    boolean buildMenu(View parentView) {
        popupMenu = new ArrowPopupWindow(parentView);
        addMenuItem(popupMenu, getString(R.string.setting), R.drawable.ic_setting,
                new SettingsClickListener(this));
        addMenuItem(popupMenu, getString(R.string.website), R.drawable.ic_more,
                new WebsiteClickListener(this));
        addMenuItem(popupMenu, getString(R.string.rate), R.drawable.ic_rate,
                new RateClickListener(this));
        addMenuItem(popupMenu, getString(R.string.net_debug), R.drawable.ic_traffic,
                new FlowDebugClickListener(this));
        addMenuItem(popupMenu, getString(R.string.version_log), R.drawable.ic_info,
                new VersionClickListener(this));

        // The limit matches the five items added above.
        popupMenu.setItemLimit(5);
        popupMenu.show2();
        // dispatchKeyEvent ignores this return value.
        return false;
    }

    @Override
    public void showUpdateDialog(boolean hasUpdate, String version, String updateLog,
            String buttonTitle, DialogInterface.OnClickListener updateListener,
            String cancelTitle, DialogInterface.OnClickListener cancelListener) {
        // The dialog is shown whether or not hasUpdate is set.
        new DialogHelper(this).showDrawableDialogWithButtons(version, updateLog, getResources()
                .getDrawable(R.drawable.ic_app_72), buttonTitle, updateListener, cancelTitle,
                cancelListener);
        // The progress dialog closes only when an update exists, the dialog is still showing and
        // the activity is not finishing.
        if (hasUpdate && progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgress(String progress) {
        if (progressDialog == null) {
            progressDialog = new MessageDialog(this);
        }
        progressDialog.setMessageText(progress);
        progressDialog.show();
    }

    @Override
    public void showResult(int status, com.umeng.b.f info, String msg) {
        // Status -1 shows msg as a toast; any other status shows a dialog only when msg is not
        // empty. In both cases a still-showing progress dialog is dismissed.
        if (status == -1) {
            ToastUtils.showShortToast(app, msg);
        } else if (!TextUtils.isEmpty(msg)) {
            new DialogHelper(this).showMessage(getString(R.string.new_version), msg);
        }
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackupFinished(boolean result, boolean b,String msg) {
        ToastUtils.showShortToast(getApplicationContext(), msg);
    }

    @Override
    public void onProgress(String message) {
        ToastUtils.showShortToast(getApplicationContext(), message);
    }

    @Override
    public void restartApp(String path) {
        // path is not used; the call exits the process.
        IntentHelper.exitProcess(Main.this);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(getApplicationContext(), message);
    }

    private boolean showUpdateDialog() {
        // Existing backup data brings up the backup or purge dialog with its OK and Cancel
        // listeners.
        if (BackupManagerHolder.getInstance(this).createBackupManager().hasBackupData()) {
            new DialogHelper(this).showDialogWithListeners(getString(R.string.update_data_backup),
                    getString(R.string.update_data_purge), getString(android.R.string.ok),
                    new BackupServiceClickListener(this), getString(android.R.string.cancel),
                    new ScreenshotDialogListener(this));
            adShown = true;
        }
        return adShown;
    }

    private void createShortcut() {
        // The flag stops the broadcast from being sent on later starts; it is set right after
        // sending, whatever the launcher does with the broadcast.
        if (!prefs.getBoolean("key_shortcut_created", false)) {
            Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortCutIntent.putExtra("android.intent.extra.shortcut.NAME",
                    getString(R.string.app_title));
            // 是否重复
            shortCutIntent.putExtra("duplicate", false);
            // 启动什么Activity
            Intent actionIntent = new Intent();
            // The shortcut targets this activity, named by fixed package and class strings.
            actionIntent.setComponent(new ComponentName("net.ixtano.himanager",
                    "net.ixtano.himanager.ui.common.Main"));
            shortCutIntent.putExtra("android.intent.extra.shortcut.INTENT", actionIntent);
            // 设置icon
            shortCutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_app_72));
            sendBroadcast(shortCutIntent);
            prefs.setBoolean("key_shortcut_created", true);
        }
    }

    private void createCleanShortcut() {
        if (!prefs.getBoolean("key_onekey_clean_shortcut_created", false)) {
            // The helper is called once, and the flag is then set, so a later start skips it.
            ShortcutCreator.createCleanerShortcut(getApplicationContext());
            prefs.setBoolean("key_onekey_clean_shortcut_created", true);
        }
    }
}
