/*
 * Deletes the apk files of a list of app entries off the UI thread and reports the outcome in a
 * toast. The background step removes each file, adds each removed entry to the application's clean
 * list and sums their sizes. It then deletes provider records for the removed apks whose package
 * is not installed at the same version. The returned IndexedSize carries the count of files
 * actually removed and their total bytes, which onPostExecute passes to showDeleteResult.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.provider.SoftAppListProvider;
import net.ixtano.himanager.ui.softmng.FmSoftBase;

public class DeleteFilesTask extends AsyncTask
{
    private List files;
    private FmSoftBase fragment;
    private Loader loader;

    public DeleteFilesTask(Loader loader,
                           List files, FmSoftBase fragment)
    {
        this.files = files;
        this.fragment = fragment;
        this.loader = loader;
    }

    /**
     * Builds one selection with a "(packname=? and ver_code=?)" group per qualifying entry, joined
     * by " or ", and passes the arguments in pairs; for two entries the arguments are [pack1,
     * ver1, pack2, ver2].
     */
    private void deleteAppRecords(final Context appCtxt, final List deleted)
    {
        int deletedRows = 0;

        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<String>();

        for (AppEntry lite : (List<AppEntry>) deleted)
        {
            // An entry whose package is still installed at that exact version keeps its record.
            if (AppUtils.isInstalledWithVersion(appCtxt.getApplicationContext(), lite.packageName,lite.getVersionCode())) continue;

            //只删除没有安装的apk对应的记录
            if (TextUtils.isEmpty(lite.packageName)) continue;

            deletedRows++;

            // The separator goes only before the second and later groups, since args stays empty
            // until the first group is added.
            if (args.size() > 0)
            {
                where.append(" or ");
            }

            //包名和版本号都相同
            where.append("(");
            where.append("packname").append("=?");
            where.append(" and ");
            where.append("ver_code").append("=?");
            where.append(")");

            args.add(lite.packageName);
            args.add(String.valueOf(lite.getVersionCode()));

        }

        // deletedRows first counts the groups. When it is zero, the provider is not called with an
        // empty selection; otherwise it is overwritten by the row count the provider reports.
        if (deletedRows > 0)
        {
            deletedRows = appCtxt.getContentResolver().delete(SoftAppListProvider.appsUri, where.toString(), args.toArray(new String[0]));
            LogUtil.debug(this, "App DeleteTask 删除成功,条数：" + deletedRows);
        }


    }

    protected IndexedSize deleteFilesInBackground(Object... params)
    {
        // Iterates a snapshot, so changes to the caller's list during the loop do not affect it.
        List tmpFiles = new ArrayList(this.files);

        List actualDeletedApps = new ArrayList();
        Context appContext = fragment.getActivity().getApplicationContext();
        HiManagerApplication app = (HiManagerApplication)appContext;

        long totalSize = 0;
        for (Object obj : tmpFiles)
        {
            AppEntry lite = (AppEntry) obj;
            publishProgress(0, lite);
            // An entry counts as deleted only when its file exists and delete() returns true; only
            // those entries add to the size total and reach deleteAppRecords.
            if (lite.apkFile != null && lite.apkFile.exists() && lite.apkFile.delete())
            {
                totalSize += lite.getSize();
                actualDeletedApps.add(lite);
                app.addCleanItem("clean_type_files",lite);
                LogUtil.debug(this, "删除文件成功:" + lite.apkFile.getPath() + lite.getSize());
            }
            else
            {
                // Runs when apkFile is null too, in which case the path is logged as null.
                LogUtil.warn(this, "删除文件失败:" + lite.apkFile);
            }

        }
        deleteAppRecords(fragment.getActivity().getApplicationContext(), actualDeletedApps);

        return new IndexedSize(actualDeletedApps.size(), totalSize);

    }

    protected void showDeleteResult(IndexedSize result)
    {
        super.onPostExecute(result);
        publishProgress(8);

        // No toast when nothing was deleted, or when the fragment is detached.
        if (result.count > 0 && fragment.isAdded())
        {

            // The message gets the deleted count and the total size formatted in decimal units.
            ToastUtils.showShortToast(fragment.getActivity(), MessageFormat.format(fragment.getString(R.string.delete_file_result),
                result.count, FormatUtils.formatSizeDecimal(result.totalSize)));

        }

    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return deleteFilesInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showDeleteResult((IndexedSize) result);
    }


    @Override
    protected void onProgressUpdate(Object... values)
    {
        // the first param of values is a integer!
        if (values.length > 1)
        {
            AppEntry info = (AppEntry) values[1];
            info.getLabel();
        }
    }
}
