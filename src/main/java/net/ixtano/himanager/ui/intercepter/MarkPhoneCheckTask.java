/*
 * Reports a batch of call or message records off the UI thread, then sums up the outcome.
 * onPreExecute shows a cancellable progress dialog, doInBackground sends one report per record
 * through NumberReporter and counts the replies, and onPostExecute dismisses the dialog, shows a
 * toast built from the two counts and closes the activity.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.NumberReporter;
import net.ixtano.himanager.intercepter.SmsLogRecord;

class MarkPhoneCheckTask extends AsyncTask<ArrayList, SmsLogRecord, int[]> {
  final ActAddMarkPhone activity;

  MarkPhoneCheckTask(ActAddMarkPhone activity) {
   this.activity = activity;
  }

  protected void showCounts(int[] result) {
   super.onPostExecute(result);
   activity.progressDialog.dismiss();
   // The toast is chosen from {success, error}: {2, 1} shows the marked text with 2 and the exist
   // text with 1, while {0, 0} shows no toast at all.
   if (result[0] > 0 && result[1] <= 0) {
    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getString(R.string.toast_checked_marked));
   } else if (result[0] > 0 && result[1] > 0) {
    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getString(R.string.toast_checked_marked) + result[0] + "\n" + activity.getString(R.string.toast_checked_exist)
      + result[1]);
   } else if (result[0] <= 0 && result[1] > 0) {
    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getString(R.string.toast_checked_exist) + "\n" + activity.getString(R.string.toast_checked_no_valid));
   }
   activity.finish();
  }

  protected void updateProgress(SmsLogRecord... values) {
   super.onProgressUpdate(values);
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  protected int[] countRecords(ArrayList... params) {
   ArrayList<SmsLogRecord> records = params[0];
   NumberReporter reporter = new NumberReporter(activity.getApplicationContext());
   SmsLogRecord item = null;
   int successCount = 0;
   int errorCount = 0;
   // Once the task is cancelled, every remaining record is skipped; AsyncTask then calls
   // onCancelled instead of onPostExecute, so no toast appears and the activity is not finished
   // here.
   for (int i = 0; i < records.size(); i++) {
    if (isCancelled())
     continue;
    item = new SmsLogRecord();
    item.type = activity.classId;
    item.phoneNumber = records.get(i).phoneNumber;
    item.timeMillis = records.get(i).timeMillis;
    item.address = records.get(i).address;
    String result = reporter.sendDenounce(item.phoneNumber, item.address, item.timeMillis, activity.className);
    // Only the reply string "1" counts as a success; any other reply, null included, counts as an
    // error.
    if ("1".equals(result))
     successCount++;
    else
     errorCount++;
   }
   return new int[] { successCount, errorCount };
  }

  @Override
  protected int[] doInBackground(ArrayList... params) {
   return countRecords(params);
  }

  @Override
  protected void onPostExecute(int[] result) {
   showCounts(result);
  }

  @Override
  protected void onPreExecute() {
   super.onPreExecute();
   activity.progressDialog.show();
   activity.progressDialog.setCancelable(true);
   activity.progressDialog.setMessageText(activity.getString(R.string.tv_mark_pre_step2));
  }

  @Override
  protected void onProgressUpdate(SmsLogRecord... values) {
   updateProgress(values);
  }

 }
