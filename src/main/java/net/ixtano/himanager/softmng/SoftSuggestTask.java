/*
 * Sends the fragment's current app list to the cloud for suggestions behind a progress dialog. In
 * the background it maps each item to a package and label pair and submits them through
 * CloudSubmitManager.submitTask. On a result of 1 with entries, it saves the suggestions together
 * with the current package names. Back on the UI thread it closes the dialog; if the fragment is
 * still attached, it either refreshes the partitions and sorts by suggestion or shows a failure
 * toast.
 */
package net.ixtano.himanager.softmng;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.MessageDialog;
import net.ixtano.himanager.ui.softmng.FmSoftBase;
import net.ixtano.himanager.ui.softmng.SortField;

public class SoftSuggestTask extends AsyncTask
{

    private FmSoftBase fragment;
    private MessageDialog progressDialog;

    public SoftSuggestTask(final FmSoftBase fragment)
    {
        this.fragment = fragment;
        // The dialog is created here, shown in onPreExecute and dismissed in showSuggestResult.
        progressDialog = new MessageDialog(this.fragment.getActivity());
    }

    protected AppActionResponse suggestInBackground(Object... params)
    {
        publishProgress(0);
        AppActionResponse response = null;

        List<AppInfoBase> appInfoBases = new ArrayList<AppInfoBase>();
        for (AppEntry info : (List<AppEntry>) fragment.getItems())
        {
            AppInfoBase appinfoBase = new AppInfoBase(info.packageName, info.getLabel());
            appInfoBases.add(appinfoBase);
        }
        AppInfoBase[] infoBases = appInfoBases.toArray(new AppInfoBase[0]);

        response = CloudSubmitManager.submitTask(fragment.getActivity().getApplicationContext(),
            3, null, infoBases, false, false);
        // Suggestions are stored only for a result of 1 with a non-null entry array, the same test
        // showSuggestResult uses for success.
        if (response.result == 1 && null != response.appEntries)
        {
            List<String> currentPacks = new ArrayList<String>();
            for (AppEntry info : (List<AppEntry>) fragment.getItems())
            {
                currentPacks.add(info.packageName);
            }
            AppDbOps.updateSuggestions(fragment.getActivity().getApplicationContext(),
                response.appEntries, currentPacks);
        }

        return response;
    }

    protected void showSuggestResult(AppActionResponse response)
    {
        // Dismissed before the attachment check, so the dialog does not stay up for a detached
        // fragment.
        progressDialog.dismiss();
        if (!fragment.isAdded())
        {
            return;
        }
        ExtendedAppInfo[] serverApps = response.appEntries;

        if (response.result == 1 && null != serverApps)
        {
            //刷新列表的建议分组
            ToastUtils.showShortToast(fragment.getActivity(), fragment.getString(R.string.submit_suggest_success));
            SoftManagerPrefs softManagerPrefs = new SoftManagerPrefs(fragment.getActivity().getApplicationContext());
            // Records that a cloud run succeeded; the partitions are then rebuilt from the server
            // entries before sorting.
            softManagerPrefs.setFirstRunCloud(true);

            this.fragment.onPartitionsChanged(serverApps);
            this.fragment.onSortApplied(SortField.SUGGEST, false, false);
        }
        else
        {
            ToastUtils.showShortToast(fragment.getActivity(), fragment.getString(R.string.submit_suggest_failure));
        }

    }


    @Override
    protected Object doInBackground(Object... params)
    {
        return suggestInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showSuggestResult((AppActionResponse) result);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog.show();
        progressDialog.setMessageText(this.fragment.getString(R.string.submit_suggest_progress));
    }
}
