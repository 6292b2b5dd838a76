/*
 * Loads the entries the add-to-list screen offers on a background thread, then shows them.
 * onPreExecute reveals the loading view, doInBackground fills activity.items from one source, and
 * onPostExecute builds the adapter and hides the loading view.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.AsyncTask;
import android.view.View;

import net.ixtano.himanager.intercepter.CallLogManager;
import net.ixtano.himanager.intercepter.ContactListAdapter;
import net.ixtano.himanager.intercepter.ContactManager;
import net.ixtano.himanager.intercepter.SmsManager2;

class LoadListTask extends AsyncTask<Integer, Integer, Void> {
  final ActAddBWList activity;

  LoadListTask(ActAddBWList activity) {
   this.activity = activity;
  }

  /**
   * Picks the source by activity.listType: 0 is all contacts, 1 is call log contacts, 2 is message
   * conversations; any other value leaves activity.items as it was.
   */
  protected Void loadLists(Integer... params) {
   if (activity.listType == 0) {
    ContactManager manager = new ContactManager(activity.getApplicationContext());
    activity.items = manager.getAllContacts();
   } else if (activity.listType == 1) {
    CallLogManager manager = new CallLogManager(activity.getApplicationContext());
    activity.items = manager.getContacts();
   } else if (activity.listType == 2) {
    SmsManager2 manager = new SmsManager2(activity.getApplicationContext());
    activity.items = manager.getConversations();
   }
   return null;
  }

  /**
   * Runs on the UI thread after loading, so it may touch views; each run replaces any previous
   * adapter with a fresh one.
   */
  protected void showResult(Void result) {
   super.onPostExecute(result);
   activity.listAdapter = new ContactListAdapter(activity, activity.items);
   activity.getListView().setAdapter(activity.listAdapter);
   activity.listAdapter.notifyDataSetChanged();
   activity.loadingView.setVisibility(View.GONE);
  }

  @Override
  protected Void doInBackground(Integer... params) {
   return loadLists(params);
  }

  @Override
  protected void onPostExecute(Void result) {
   showResult(result);
  }

  @Override
  protected void onPreExecute() {
   super.onPreExecute();
   activity.loadingView.setVisibility(View.VISIBLE);
  }

 }
