/*
 * Deletes the given messages in the background while a non-cancelable progress dialog is shown.
 * Each message whose deleteSMS returns more than zero is published, then removed from the adapter
 * on the UI thread, so the list shrinks as deletion goes on. At the end the dialog is dismissed if
 * the fragment is still attached, and a toast is shown.
 */
package net.ixtano.himanager.ui.cleaner;

import android.os.AsyncTask;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.SmsInfo;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.MessageDialog;

class SmsDeleteTask extends AsyncTask<Void, SmsInfo, Void> {
    List items;
    MessageDialog dialog;
    final FmCleanerSms fragment;

    public SmsDeleteTask(FmCleanerSms fragment, List checkedItems) {
        this.fragment = fragment;
        items = checkedItems;
    }

    /**
     * Each AsyncTask callback below only forwards to one of these helpers; for example,
     * doInBackground calls deleteSmsItems.
     */
    protected Void deleteSmsItems(Void... params) {
        for (Object obj : items) {
            SmsInfo smsInfo = (SmsInfo) obj;

            // A message for which deleteSMS returns zero or less is not published and stays in the
            // list.
            if (smsInfo.deleteSMS(fragment.app) > 0) {
                publishProgress(smsInfo);
            }

            LogUtil.debug(this, "deleteSms ->" + smsInfo.address + "id:"
                    + smsInfo.id + " body:" + smsInfo.body);
        }
        return null;
    }

    protected void onDeleteFinished(Void i) {
        if (fragment.isAdded()) {
            // onPreExecute creates the dialog before doInBackground starts, so it exists here.
            dialog.dismiss();
        }

        // The toast is shown whether or not the fragment is still attached.
        ToastUtils.showShortToast(fragment.app, fragment.app.getString(R.string.fm_cleaner_sms_deleted));
        super.onPostExecute(i);
    }

    protected void onDeleteProgress(SmsInfo... values) {
        super.onProgressUpdate(values);
        fragment.messageAdapter.remove(values[0]);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return deleteSmsItems(params);
    }

    @Override
    protected void onPostExecute(Void param) {
        onDeleteFinished(param);
    }

    @Override
    protected void onPreExecute() {
        dialog = new MessageDialog(fragment.getActivity());
        dialog.setCancelable(false);
        dialog.setMessageText(fragment.getString(R.string.fm_cleaner_sms_deleting));
        dialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(SmsInfo... values) {
        onDeleteProgress(values);
    }
}
