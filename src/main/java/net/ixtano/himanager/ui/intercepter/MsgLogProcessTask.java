/*
 * Deletes, restores or reports selected message intercept log records on a worker thread for
 * FmMsgLogs. It is executed with an Integer mode followed by an ArrayList of MessageLogRecord. The
 * mode is kept in a field so finishProcessing can pick the toast. A non-cancellable progress
 * dialog is shown during the work; afterwards the cursor is requeried and the dialog dismissed.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.MessageLogRecord;
import net.ixtano.himanager.intercepter.NumberReporter;
import net.ixtano.himanager.intercepter.mms.MmsBlockLogStore;

class MsgLogProcessTask extends AsyncTask {
    private Integer mode; //标识处理类型：删除、还原或举报
    final FmMsgLogs fragment;

    MsgLogProcessTask(FmMsgLogs fragment) {
        this.fragment = fragment;
    }

    /**
     * 函数名称 : processItems()
     * 功能描述 : 对选择的信息进行处理：删除、还原或举报
     */
    protected Integer processItems(Object... params) {

        ArrayList<MessageLogRecord> list = (ArrayList<MessageLogRecord>) (params[1]);
        MmsBlockLogStore mms = new MmsBlockLogStore(fragment.getActivity().getApplicationContext());

        mode = (Integer) (params[0]);
        /**
         *  删除操作
         */
        if (1 == mode) {

            int id = 0;
            for (int i = 0; i < list.size(); i++) {
                // A positive priority is treated as an id in the MMS block store; zero or less
                // skips the store.
                id = list.get(i).priority;
                if (id > 0) {  //彩信
                    LogUtil.info("FmMsgLogs", "is mms del");
                    mms.deleteById(id);
                }
                // The log row is removed for every record, whether or not it had a store entry.
                fragment.interceptLogManager.deleteMessageLog(list.get(i).recordId);
            }
        } else if (2 == mode) {  /**
         *  还原功能处理
         */
            int id = 0;
            for (int i = 0; i < list.size(); i++) {
                id = list.get(i).priority;
                if (id > 0) {  //彩信
                    LogUtil.info("FmMsgLogs", "is mms restore");
                    // For a positive priority, both the store entry and the log row are deleted.
                    // Other messages are handed to trashManager.saveMessage, and their log row is
                    // not touched here.
                    mms.deleteLog(id);
                    fragment.interceptLogManager.deleteMessageLog(list.get(i).recordId);
                } else {
                    fragment.trashManager.saveMessage((list.get(i)));
                }
            }
        } else if (3 == mode){
            NumberReporter rr = new NumberReporter(fragment.getActivity().getApplicationContext());
            int notReported = 0;
            for (int i = 0; i < list.size(); i++) {
                int recordId = list.get(i).recordId;
                LogUtil.debug("FmMsgLogs", "report id " + recordId
                + " phone:" + list.get(i).phoneNumber);
                // Records already marked as reported are skipped and are not counted as failures.
                if (!fragment.interceptLogManager.isMessageReported(recordId)) {
                    String result = rr.sendDenounce(list.get(i).phoneNumber,
                            list.get(i).content, list.get(i).timeMillis,"\u62e6\u622a\u8bb0\u5f55");
                    // Only the result string "1" counts as success and marks the record; anything
                    // else, including null, raises notReported. Example: three records, where one
                    // is already marked, one returns "1" and one returns "0", give a result of 1.
                    if ("1".equals(result)) {
                        fragment.interceptLogManager.markMessageReported(recordId);
                        continue;
                    } else {
                        notReported++;
                    }
                }
            }
            return notReported;
        }

        // Delete and restore always return 0.
        return 0;
    }

    /**
     * 展现操作结果，关闭进度窗口
     *
     * @param result 结果数目
     */
    protected void finishProcessing(Integer result) {
        super.onPostExecute(result);
        fragment.cursor.requery();
        fragment.progressDialog.dismiss();
        // The mode decides the toast; a mode outside 1 to 3 gets none.
        if (1 == mode) {
            ToastUtils.showShortToast(fragment.getActivity(),
                    fragment.getString(R.string.toast_deleted));
        } else if (2 == mode) {
            ToastUtils.showShortToast(fragment.getActivity(),
                    fragment.getString(R.string.toast_restored));
        } else if (3 == mode) {
            if (result > 0) {
                ToastUtils.showShortToast(fragment.getActivity(),
                        fragment.getString(R.string.toast_report_finished));
            } else {
                ToastUtils.showShortToast(fragment.getActivity(),
                        fragment.getString(R.string.toast_report_finished));
            }
        }
    }


    @Override
    protected Object doInBackground(Object... params) {
        return processItems(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        finishProcessing((Integer)o);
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
