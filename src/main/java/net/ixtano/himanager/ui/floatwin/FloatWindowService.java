/*
 * Service that keeps the floating window visible while it runs. Each start command shows the
 * window, registers a receiver for screen on and off, and tries to put the service in the
 * foreground; onDestroy hides the window, unregisters the receiver and leaves the foreground.
 * Foreground calls go through reflection, trying the newer method first and the older boolean one
 * only if the first cannot be found or invoked.
 */
package net.ixtano.himanager.ui.floatwin;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.text.MessageFormat;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.taskclean.SettingsTab;

/**
 * 悬浮窗服务，控制悬浮窗的显示和隐藏
 */
public class FloatWindowService extends Service {
    
    FloatWindow monitor;
    /**
     * Created with the service, registered in handleCommand and unregistered in onDestroy.
     */
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * 设置通知
     */
    private void startForegroundCompat() {
        // 兼容旧版本的setForeground
        Method foregroundInt;
        Method foregroundBoolean;
        boolean isSet = false;
        try {
            // Uses a fixed notification id and an empty notification; success skips the fallback.
            foregroundInt = getClass().getMethod("startForeground", int.class, Notification.class);
            foregroundInt.invoke(this, 9999, new Notification());
            LogUtil.info(this, "startForegroundMethod success");
            isSet = true;
        } catch (Exception e) {
            LogUtil.info(this, "startForegroundMethod error", e);
        }
        // Reached only when the first call threw; if setForeground(true) fails too, the error is
        // logged and the service runs without foreground status.
        if (!isSet) {
            try {
                foregroundBoolean = getClass().getMethod("setForeground", boolean.class);
                foregroundBoolean.invoke(this, true);
                LogUtil.info(this, "setForeground success");
            } catch (Exception e) {
                LogUtil.error(this, "startForegroundMethod error", e);
            }
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // The window singleton is fetched here so handleCommand and onDestroy can use it.
        this.monitor = FloatWindow.getInstance(getApplicationContext());
    }
    
    @Override
    public void onDestroy() {
        this.monitor.updateVisibility(false);
        LogUtil.debug("FloatWindowService", "FloatWindowService onDestroy");
        unregisterReceiver(screenReceiver);
        stopForegroundCompat();
        super.onDestroy();
    }
    
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        LogUtil.debug("FloatWindowService", "onRebind");
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.debug("FloatWindowService",
                MessageFormat.format("onStart intent:{0},startid {1}", intent.getAction(), startId));
        handleCommand(intent);
        startForegroundCompat();
    }
    
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug("FloatWindowService",
                MessageFormat.format("onStartCommand intent:{0},startid {1}", intent.getAction(), startId));
        handleCommand(intent);
        startForegroundCompat();
        // This override does not call super, so the framework's default path into onStart is not
        // taken and each start runs handleCommand once here; START_NOT_STICKY means the system
        // does not restart the service after killing it unless a new start arrives.
        return Service.START_NOT_STICKY;
    }
    
    /**
     * 释放通知
     */
    private void stopForegroundCompat() {
        Method foregroundBoolean;
        boolean isSet = false;
        try {
            // Mirrors startForegroundCompat: stopForeground(true) also removes the notification,
            // and the setForeground(false) fallback runs only if that call threw.
            foregroundBoolean = getClass().getMethod("stopForeground", boolean.class);
            foregroundBoolean.invoke(this, true);
            LogUtil.info(this, "stopForeground success");
            isSet = true;
        } catch (Exception e) {
            LogUtil.info(this, "stopForeground error");
        }
        if (!isSet) {
            try {
                Method foregroundBoolean2 = getClass().getDeclaredMethod("setForeground", boolean.class);
                foregroundBoolean2.invoke(this, false);
                LogUtil.info(this, "stopForeground success");
            } catch (Exception e) {
                LogUtil.error(this, "setForeground error", e);
            }
        }
    }
    
    private void handleCommand(Intent intent) {
        LogUtil.debug("FloatWindowService", "service start handleCommand");
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(SettingsTab.SETUP.name())) {
            }
        }
        // The window is shown on every start command, whatever the action.
        monitor.updateVisibility(true);
        // Screen on and off broadcasts go to ScreenStateReceiver, which was given this service
        // when the field was created.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }
}
