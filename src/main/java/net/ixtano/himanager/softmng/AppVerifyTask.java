/*
 * Runs a cloud verification of the selected apps off the UI thread, then reports success or
 * failure with a toast. doInBackground submits through CloudSubmitManager.submitTask. On result 1
 * it marks every not-yet-verified entry in appInfos as verified, both in memory and in the app
 * list content provider. onPostExecute shows the toast only while the fragment is still added.
 */
package net.ixtano.himanager.softmng;

import android.content.ContentValues;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.provider.SoftAppListProvider;
import net.ixtano.himanager.ui.softmng.FmSoftBase;

/**
 * @ClassName: AppVerifyTask
 * @Description: 软件管理鉴定执行任务
 */
public class AppVerifyTask extends AsyncTask {

    private List appInfos;

    private List selectedApps;

    private List selectedPackages;

    private FmSoftBase fragment;

    private boolean forceFlag;

    public AppVerifyTask(FmSoftBase fragment, List appInfos, List selectedApps, List selectedPackages, boolean flag) {
        this.fragment = fragment;
        this.appInfos = appInfos;
        this.selectedApps = selectedApps;
        this.selectedPackages = selectedPackages;
        this.forceFlag = flag;
    }

    /**
     * Runs on the worker thread. The progress values it publishes go to onProgressUpdate, which
     * ignores them.
     */
    protected AppActionResponse runVerify(Object... params) {
        publishProgress(0, fragment.getString(R.string.toast_soft_verify_ing));
        // toArray with a typed empty array yields AppInfoBase arrays, so both lists must hold only
        // AppInfoBase objects.
        AppInfoBase[] mApps = (AppInfoBase[])this.selectedApps.toArray(new AppInfoBase[]{});
        AppInfoBase[] appWithPkg = (AppInfoBase[])selectedPackages.toArray(new AppInfoBase[]{});
        AppActionResponse response = CloudSubmitManager.submitTask(
                fragment.getActivity().getApplicationContext(),
                4, appWithPkg, mApps, forceFlag, false);
        // Only result 1 updates the provider; any other result is returned unchanged for
        // showResult.
        if(response.result == 1) {
            StringBuilder builder = new StringBuilder();
            for(Iterator iter = appInfos.iterator(); iter.hasNext();) {
                AppEntry app = (AppEntry)iter.next();
                LogUtil.debug(this, "VerifyTask" + app.packageName);
                if(!app.hasVerify) {
                    if(builder.length() > 0 ) {
                        builder.append(",");
                    }
                    builder.append("'");
                    builder.append(app.packageName);
                    builder.append("'");
                    app.hasVerify = true;
                }
            }
            // For example, two unverified packages a and b give the clause packname in ('a','b').
            String condition = "packname" + " " + "in" + " " + "(" + builder + ")";
            ContentValues values = new ContentValues();
            values.put("hasVerify",true);
            int updateRow = fragment.getActivity().getContentResolver()
                    .update(SoftAppListProvider.appsUri,values,condition,null);
            LogUtil.debug(this,"鉴定更新数据：" + updateRow);
        }
        return response;

    }

    protected void showResult(AppActionResponse result) {
        // A detached fragment has no activity to show a toast in, so the result is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        if(result.result == 1) {
            ToastUtils.showShortToast(fragment.getActivity(), fragment.getString(R.string.toast_soft_verify_success));
        }else{
            ToastUtils.showShortToast(fragment.getActivity(),fragment.getString(R.string.toast_soft_verify_fail));
        }
        // Published on the UI thread after the toast; onProgressUpdate ignores it.
        publishProgress(8,"");
    }

    @Override
    protected Object doInBackground(Object... params) {
        return runVerify(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((AppActionResponse)result);
    }

    @Override
    protected void onProgressUpdate(Object... values) {}

}
