/*
 * Builds, on a background thread, the list of recent calls and inbox messages the user can pick
 * numbers from, then shows it. Both sources are copied into SmsLogRecord items numbered by one
 * running recordId, and items whose number is already marked get state 2. onPreExecute shows the
 * loading view; onPostExecute attaches an InterceptRecordAdapter and hides that view.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import net.ixtano.himanager.intercepter.CallLogManager;
import net.ixtano.himanager.intercepter.CallLogRecord;
import net.ixtano.himanager.intercepter.InterceptRecordAdapter;
import net.ixtano.himanager.intercepter.MessageLogRecord;
import net.ixtano.himanager.intercepter.SmsLogRecord;
import net.ixtano.himanager.intercepter.SmsManager2;

class MarkPhoneLoadTask extends AsyncTask<Void, Void, ArrayList> {
  final ActAddMarkPhone activity;

  MarkPhoneLoadTask(ActAddMarkPhone activity) {
   this.activity = activity;
  }

  @SuppressWarnings({ "rawtypes" })
  protected ArrayList loadEntries(Void... params) {
   ArrayList<SmsLogRecord> records = new ArrayList<SmsLogRecord>();
   CallLogManager callManager = new CallLogManager(activity.getApplicationContext());
   SmsManager2 smsManager = new SmsManager2(activity.getApplicationContext());
   SmsLogRecord item;
   int itemId = 0;

   // numbers each followed by a comma
   String blackList = activity.dao.getMarkedPhoneList();

   // classId 0 lists calls, then messages. Any other classId lists calls for classType "1",
   // messages for "2", and nothing for other values, which gives an empty list.
   if (activity.classId == 0) {
	ArrayList<CallLogRecord> calls = callManager.getCallLogs();
	for (int i = 0; i < calls.size(); i++) {
	 item = new SmsLogRecord();
	 // recordId keeps counting across both loops, so with 3 calls the first message gets id 3.
	 item.recordId = itemId;
	 item.phoneNumber = calls.get(i).phoneNumber;
	 item.timeMillis = calls.get(i).timeMillis;
	 item.dateMillis = calls.get(i).date;
	 // The call count goes into kind; below, the message text goes into address.
	 item.kind = calls.get(i).count;
	 // Calls are checked one number at a time through the dao rather than against the loaded list
	 // string.
	 if (activity.dao.isPhoneMarked(item.phoneNumber)) {
	  item.state = 2;
	 }
	 records.add(item);
	 itemId++;
	}
	ArrayList<MessageLogRecord> messages = smsManager.getInboxMessages();
	for (int i = 0; i < messages.size(); i++) {
	 item = new SmsLogRecord();
	 item.recordId = itemId;
	 item.phoneNumber = messages.get(i).phoneNumber;
	 item.timeMillis = messages.get(i).timeMillis;
	 item.address = messages.get(i).content;
	 // Messages are checked as a substring of the comma-terminated list: number 456 matches
	 // "123,456," through "456,".
	 if (blackList.contains(item.phoneNumber + ",")) {
	  item.state = 2;
	 }
	 records.add(item);
	 itemId++;
	}
   } else {
	if (activity.classType.equals("1")) {
	 ArrayList<CallLogRecord> calls = callManager.getCallLogs();
	 for (int i = 0; i < calls.size(); i++) {
	  item = new SmsLogRecord();
	  item.recordId = itemId;
	  item.phoneNumber = calls.get(i).phoneNumber;
	  item.timeMillis = calls.get(i).timeMillis;
	  item.dateMillis = calls.get(i).date;
	  item.kind = calls.get(i).count;
	  if (activity.dao.isPhoneMarked(item.phoneNumber + ",")) {
	   item.state = 2;
	  }
	  records.add(item);
	  itemId++;
	 }
	} else if (activity.classType.equals("2")) {
	 ArrayList<MessageLogRecord> messages = smsManager.getInboxMessages();
	 for (int i = 0; i < messages.size(); i++) {
	  item = new SmsLogRecord();
	  item.recordId = itemId;
	  item.phoneNumber = messages.get(i).phoneNumber;
	  item.timeMillis = messages.get(i).timeMillis;
	  item.address = messages.get(i).content;
	  if (blackList.contains(item.phoneNumber + ",")) {
	   item.state = 2;
	  }
	  records.add(item);
	  itemId++;
	 }
	}
   }
   return records;
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  protected void showEntries(ArrayList result) {
   super.onPostExecute(result);
   // The flag passed to the adapter is true for any nonzero classId.
   activity.listAdapter = new InterceptRecordAdapter(activity, result, activity.classId > 0);
   activity.getListView().setAdapter(activity.listAdapter);
   activity.loadingView.setVisibility(View.GONE);
  }

  @SuppressWarnings("rawtypes")
  @Override
  protected ArrayList doInBackground(Void... params) {
   return loadEntries(params);
  }

  @SuppressWarnings("rawtypes")
  @Override
  protected void onPostExecute(ArrayList result) {
   showEntries(result);
  }

  @Override
  protected void onPreExecute() {
   super.onPreExecute();
   activity.loadingView.setVisibility(View.VISIBLE);
  }

 }
