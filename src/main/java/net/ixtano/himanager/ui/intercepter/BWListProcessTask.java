/*
 * Saves a list of NumberRecords in the background for ActAddBWList, choosing the store by the
 * activity's bwType. While it runs, the activity's progress dialog is shown and the user may
 * cancel it. Afterwards the dialog is dismissed, the activity is finished and a broadcast tells
 * the list screens to refresh. The task must be executed with the record list as its first
 * parameter.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.calllog.IpWhitelistDao;
import net.ixtano.himanager.intercepter.NumberRecord;

class BWListProcessTask extends AsyncTask {
    final ActAddBWList activity;

    BWListProcessTask(ActAddBWList activity) {
        this.activity = activity;
    }

    /**
     * Runs on the worker thread. bwType 1 stamps each record with typeIntercept 3 and passes it to
     * the dao's getBlacklistMessage. bwType 2 stamps 0 and uses getWhitelistMessage. bwType 3
     * writes number and name through a new IpWhitelistDao. Any other type writes nothing. Each
     * loop checks isCancelled before every record, so a cancel stops it between records and keeps
     * the ones already written.
     */
    protected Void processItems(ArrayList... params) {
        ArrayList<NumberRecord> list = (ArrayList<NumberRecord>) (params[0]);

        if (activity.bwType == 1) {

            for (int i = 0; i < list.size(); i++) {
                /**
                 *  用户取消行为
                 */
                if (this.isCancelled()) {
                    break;
                }

                NumberRecord number = list.get(i);
                number.typeIntercept = 3;

                activity.dao.getBlacklistMessage(number);
            }

        } else if (activity.bwType == 2) {

            for (int i = 0; i < list.size(); i++) {
                /**
                 *  用户取消行为
                 */
                if (this.isCancelled()) {
                    break;
                }

                NumberRecord number = list.get(i);

                number.typeIntercept = 0;

                activity.dao.getWhitelistMessage(number);

            }
        } else if (activity.bwType == 3) {
            IpWhitelistDao dao = new IpWhitelistDao(activity.getApplicationContext());
            for (int i = 0; i < list.size(); i++) {
                /**
                 *  用户取消行为
                 */
                if (this.isCancelled()) {
                    break;
                }

                NumberRecord number = list.get(i);

                dao.addOrUpdate(number.phoneNumber, number.name);
            }
        }

        return null;
    }

    /**
     * 清除进度显示框，将结果展现在主界面
     *
     * @param result 返回的结果
     */

    protected void finishProcessing(Void result) {
        super.onPostExecute(result);
        activity.progressDialog.dismiss();

        activity.finish();

        Intent updateIntent = new Intent();

        //发送更新主界面黑名单列表、白名单列表的广播消息
        if (activity.bwType == 1) {
            updateIntent.setAction("action_blist_change");
        } else if (activity.bwType == 2) {
            updateIntent.setAction("action_wlist_change");
        }

        activity.getApplicationContext().sendBroadcast(updateIntent);
    }

    protected void updateProgress(String... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The list arrives as the first execute argument and is forwarded as the only vararg of
        // processItems.
        return processItems((ArrayList) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        finishProcessing((Void) o);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
        /**
         *  设置用户可以取消
         */
        activity.progressDialog.setCancelable(true);

        /**
         *  更新进度显示框文本内容
         */
        activity.progressDialog
                .setMessageText(activity.getString(R.string.bwlist_saving));
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateProgress((String[]) values);
    }
}
