/*
 * Drives the blacklist load on the call and message report screen: the loading view is shown on
 * start, then replaced by a list adapter on finish.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

import java.util.ArrayList;

import net.ixtano.himanager.intercepter.BlacklistLoadListener;
import net.ixtano.himanager.intercepter.InterceptListAdapter;

class CallMsgLoadListener implements BlacklistLoadListener {
  final ActCallMsgReport activity;

  CallMsgLoadListener(ActCallMsgReport activity) {
   this.activity = activity;
  }

  @Override
  public void onLoadStarted() {
   activity.loadingView.setVisibility(View.VISIBLE);
  }

  @SuppressWarnings("rawtypes")
  @Override
  public void onLoadFinished(ArrayList result) {
   // Stored in the activity's reporter field, replacing whatever adapter an earlier load left
   // there.
   activity.reporter = new InterceptListAdapter(activity, result);
   activity.loadingView.setVisibility(View.GONE);
   activity.getListView().setAdapter(activity.reporter);
  }

 }
