/*
 * Deletes or restores selected call intercept log records off the main thread. It must be executed
 * with an Integer mode first and an ArrayList of CallLogRecord second. Mode 1 deletes each record
 * by recordId through the fragment's dao, and mode 2 inserts each record through logDao. A
 * non-cancellable progress dialog covers the work, after which the cursor is requeried and a
 * matching toast is shown.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.CallLogRecord;

class CallLogDeleteTask extends AsyncTask {

    /**
     * Set on the worker thread in processItems and read in finishProcessing; AsyncTask makes
     * writes done in doInBackground visible to onPostExecute.
     */
    private Integer mode;
    final FmCallLogs fragment;

    CallLogDeleteTask(FmCallLogs fragment) {
        this.fragment = fragment;
    }

    protected Boolean processItems(Object... params) {
        ArrayList<CallLogRecord> list = (ArrayList<CallLogRecord>)(params[1]);
        mode = (Integer)(params[0]);

        if (1 == mode) {
            for (int i = 0; i < list.size(); i++) {
                int id = list.get(i).recordId;
                fragment.dao.deleteCallLog(id);
            }
        } else if (2 == mode) {
            for (int i = 0; i < list.size(); i++) {
                fragment.logDao.insertCallLog((list.get(i)));
            }
        }

        return null;
    }

    /**
     * 展现操作结果，关闭进度窗口
     */
    protected void finishProcessing(Boolean result) {
        super.onPostExecute(result);
        fragment.cursor.requery();
        fragment.progressDialog.dismiss();
        // Modes other than 1 or 2 do no work and show no toast.
        if (1 == mode) {
            ToastUtils.showShortToast(fragment.getActivity(),
                    fragment.getString(R.string.toast_deleted));
        } else if (2 == mode) {
            ToastUtils.showShortToast(fragment.getActivity(),
                    fragment.getString(R.string.toast_restored));
        }

    }

    @Override
    protected Object doInBackground(Object... params) {
        return processItems(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        finishProcessing((Boolean)o);
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
        /**
         *  设置进度显示框不可被用户取消
         */
        fragment.progressDialog.setCancelable(false);
        super.onPreExecute();
    }
}
