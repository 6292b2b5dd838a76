/*
 * Installs a list of apk entries through the root shell behind a cancelable progress dialog.
 * onPreExecute builds the dialog and wires its listeners. The background loop installs entries one
 * at a time, posting each label as progress text, and stops early once the dismiss listener sets
 * the cancelled flag. The success count and the storage-error flag then let showInstallResult pick
 * a toast before the dialog is closed.
 */
package net.ixtano.himanager.softmng;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

import net.ixtano.common.root.CommandOutput;
import net.ixtano.common.root.InstallLocation;
import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class InstallApkTask extends AsyncTask
{
    private MessageDialog progressDialog;
    private List apps;
    private InstallLocation installOptions;
    private Activity activity;
    /**
     * Written by the background loop and read on the UI thread when choosing the result message.
     */
    private boolean hasStorageError;
    /**
     * Set by InstallDismissListener and checked before each apk, so an install that is already
     * running completes.
     */
    boolean cancelled;

    public InstallApkTask(Activity activity,
                          List apps, InstallLocation installOptions)
    {
        this.apps = apps;
        this.installOptions = installOptions;
        this.activity = activity;
    }

    protected Integer installInBackground(Object... params)
    {
        int installCount = 0;
        CommandOutput install;
        for (Object obj : apps)
        {
            AppEntry info = (AppEntry) obj;
            if (cancelled)
            {
                return installCount;
            }
            publishProgress(new String[]{this.activity.getString(R.string.install_progress, info.getLabel())});
            install = RootShell.installPackage(info.getPath(), installOptions);

            // Reflects only the last apk processed, so an earlier storage failure is overwritten
            // by a later apk.
            // The shell gives no stderr (null) when pm wrote nothing to it.
            hasStorageError = install.stderr != null && (install.stderr.contains("[INSTALL_FAILED_INSUFFICIENT_STORAGE]") ||
                install.stderr.contains("[INSTALL_FAILED_MEDIA_UNAVAILABLE]"));

            // An install that reports success but prints a storage failure is not counted.
            if (install.isSuccess() && !hasStorageError)
            {
                installCount++;
            }

        }
        return installCount;
    }

    protected void showInstallResult(Integer result)
    {
        // A toast appears when something installed or storage failed. For example, 2 installed
        // with a storage error picks install_insurficent_ok with 2, and 0 with an error picks
        // install_insurficent_fail.
        if (result > 0 || hasStorageError)
        {
            String message = this.hasStorageError ? this.activity.getString(result > 0 ? R.string.install_insurficent_ok : R.string.install_insurficent_fail, result) :
                this.activity.getString(R.string.install_success, result);

            ToastUtils.showToast(this.activity, message);
        }
        if (this.progressDialog.isShowing() && !this.activity.isFinishing())
        {

            this.progressDialog.dismiss();
        }
    }

    protected void updateProgressMessage(String... values)
    {
        progressDialog.setMessageText(values[0]);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return installInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showInstallResult((Integer) result);
    }

    @Override
    protected void onPreExecute()
    {
        // Reset so a fresh run starts uncancelled.
        cancelled = false;
        progressDialog = new MessageDialog(this.activity);
        progressDialog.setCancelable(true);
        progressDialog.setMessageText(this.activity.getString(R.string.install_progress, ""));
        progressDialog.setOnCancelListener(new InstallCancelListener(this));
        progressDialog.setOnDismissListener(new InstallDismissListener(this));
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values)
    {
        updateProgressMessage((String[]) values);
    }
}
