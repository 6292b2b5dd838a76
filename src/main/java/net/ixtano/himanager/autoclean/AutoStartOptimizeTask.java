/*
 * Disables autostart components of the given apps in the background while reporting progress.
 * onPreExecute shows the optional dialog. doInBackground runs runAutoStartOptimize with a
 * TaskProgressCallback, which routes each newly processed package through postProgress to
 * onProgressUpdate. onPostExecute hands the package count to onResult. Progress and the final
 * count reach the caller's Handler as messages with what 115 and 116.
 */
package net.ixtano.himanager.autoclean;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class AutoStartOptimizeTask extends AsyncTask {
    private Context context;
    private List apps;
    private Handler handler;
    /**
     * Created only when showProgress is true; every use is guarded by that flag, so it stays null
     * otherwise.
     */
    private MessageDialog progressDialog;
    private boolean showProgress;

    public AutoStartOptimizeTask(Activity activity, List apps, Handler handler, boolean showProgress) {
        this.context = activity.getApplicationContext();
        this.apps = apps;
        this.handler = handler;
        this.showProgress = showProgress;

        if (this.showProgress) {
            progressDialog = new MessageDialog(activity);
            progressDialog.setOnCancelListener(new TaskCancelListener(this));
        }
    }

    /**
     * Returns how many distinct packages had at least one component switched off.
     * processedPackages makes the callback fire once per package, on its first switched component.
     * handledComponent holds "pkg/class" keys so a repeated component is checked once.
     */
    public int runAutoStartOptimize(ProgressListener callback) {
        ShortcutCreator sc = new ShortcutCreator(context.getApplicationContext());
        PackageManager pm = context.getApplicationContext().getPackageManager();

        List handledComponent = new ArrayList();
        List processedPackages = new ArrayList();

        Iterator iterator;

        for (iterator = apps.iterator(); iterator.hasNext(); ) {
            AppInfo app = (AppInfo) iterator.next();
            String packageName = app.packageName;

            boolean needProcess = false;

            // The com.android.vending package takes its own path. Its components are disabled
            // through ComponentSwitcher.setComponentEnabled without consulting ShortcutCreator and
            // without the duplicate-key check.
            if ("com.android.vending".equals(packageName)) {
                List components = app.components;

                // Sorts the app's own component list in place so WIDGET components are handled
                // first.
                Collections.sort(components, new ComponentComparator(this));
                Iterator componentIterator = components.iterator();

                while (componentIterator.hasNext()) {
                    ComponentInfo component = (ComponentInfo) componentIterator.next();

                    // needProcess is true when the component is already disabled, so work happens
                    // only in the false case.
                    needProcess = pm.getComponentEnabledSetting(new ComponentName(app.packageName, component.className)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

                    if (!needProcess) {
                        ComponentSwitcher.setComponentEnabled(context, app.packageName, component.className, false);

                        if (!processedPackages.contains(packageName)) {
                            processedPackages.add(packageName);
                            callback.onProgress(processedPackages.size(), app.label);
                        }
                    }
                }
            } else {
                List components = app.components;

                ComponentInfo component;

                for (Iterator compIterator = components.iterator(); compIterator.hasNext(); ) {
                    component = (ComponentInfo) compIterator.next();
                    String className = component.className;

                    if (handledComponent.contains(packageName + "/" +className))
                        continue;

                    handledComponent.add(packageName + "/" + className);

                    needProcess = pm.getComponentEnabledSetting(new ComponentName(packageName, className)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

                    ComponentType componentType = app.getComponentType(className);

                    // A component is switched off only if it isn't already disabled and
                    // ShortcutCreator.isAllowedToStart accepts the package and the resolved type.
                    if (!needProcess && sc.isAllowedToStart(packageName, componentType, true)) {

                        StringBuilder cmd = new StringBuilder();
                        cmd.append(packageName);
                        cmd.append("/");
                        // A class name starting with "." is prefixed with the package, e.g.
                        // package com.a and class .Recv give "com.a/com.a.Recv".
                        cmd.append(className.startsWith(".") ? packageName + className : className);

                        LogUtil.error("AutoStartOp", "cmd" + cmd);
                        ComponentSwitcher.setPackageEnabledByShell(false, cmd.toString());

                        if (!processedPackages.contains(packageName)) {
                            processedPackages.add(packageName);
                            callback.onProgress(processedPackages.size(), app.label);
                        }
                    }
                }
            }
        }

        return processedPackages.size();
    }

    protected Integer runInBackground(Object... args) {
        return runAutoStartOptimize(new TaskProgressCallback(this));
    }

    // Lets the progress callback publish through this task.
    void postProgress(Object... values) {
        publishProgress(values);
    }

    /**
     * Runs on the UI thread after a completed run, and the toast reports the count when it is
     * above zero. AsyncTask calls onCancelled instead of onPostExecute after cancel, so a
     * cancelled run sends no 116 message.
     */
    protected void onResult(Integer cleanedCount) {
        super.onPostExecute(cleanedCount);

        if (showProgress) {
            progressDialog.dismiss();
            if (cleanedCount > 0) {
                ToastUtils.showShortToast(context, context.getString(R.string.autostaralreadyoptimize) + cleanedCount);
            } else {
                ToastUtils.showShortToast(context, context.getString(R.string.autostarnotoptimize));
            }
        }

        Message message = new Message();
        message.what = 116;
        message.obj = cleanedCount;
        handler.sendMessage(message);
    }

    @Override
    protected Object doInBackground(Object... args) {
        return runInBackground(args);
    }

    @Override
    protected void onPostExecute(Object resultObj) {
        onResult((Integer) resultObj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (showProgress) {
            progressDialog.show();
            progressDialog.setCancelable(true);
            progressDialog.setMessageText(this.context.getString(R.string.optimizing) + "...");
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // The background loop never checks isCancelled. After a cancel, progress simply stops
        // reaching the handler and the dialog. values[0] is the Integer package count and
        // values[1] is the app label, as packed by TaskProgressCallback.
        if (!isCancelled()) {
            Message message = new Message();
            message.what = 115;
            message.obj = values[0];
            handler.sendMessage(message);

            if (showProgress) {
                progressDialog.setMessageText(this.context.getString(R.string.optimizing) + ": " + values[1]);
            }
        }

        super.onProgressUpdate(values);
    }
}
