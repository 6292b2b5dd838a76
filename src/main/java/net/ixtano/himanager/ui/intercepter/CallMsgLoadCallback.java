/*
 * Drives the whitelist load on the call and message report screen: the loading view is shown on
 * start, then replaced by a list adapter on finish.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

import java.util.ArrayList;

import net.ixtano.himanager.intercepter.InterceptListAdapter;
import net.ixtano.himanager.intercepter.WhitelistLoadListener;

class CallMsgLoadCallback implements WhitelistLoadListener {
  final ActCallMsgReport activity;

  CallMsgLoadCallback(ActCallMsgReport activity) {
   this.activity = activity;
  }

  @Override
  public void onLoadStarted() {
   activity.loadingView.setVisibility(View.VISIBLE);
  }

  @SuppressWarnings("rawtypes")
  @Override
  public void onLoadFinished(ArrayList result) {
   // The extra true argument is what sets this adapter apart from the one built after a blacklist
   // load.
   activity.reporter = new InterceptListAdapter(activity, result, true);
   activity.loadingView.setVisibility(View.GONE);
   activity.getListView().setAdapter(activity.reporter);
  }

 }
