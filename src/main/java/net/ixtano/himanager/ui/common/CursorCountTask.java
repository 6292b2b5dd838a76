/*
 * Counts rows in the call and message intercept logs and closes both cursors. Then, only if the
 * fragment is still attached, it posts the totals to the UI thread through CountUpdateRunnable.
 */
package net.ixtano.himanager.ui.common;

import android.database.Cursor;

class CursorCountTask implements Runnable {
  final Main$FmMain fragment;

  CursorCountTask(Main$FmMain fmMain) {
    fragment = fmMain;
  }

  public void run() {
    Cursor cursorIntercept = fragment.callInterceptLog.getCallLogs();
    Cursor cursorContacts = fragment.msgInterceptLog.getMessageLogs();
    // A null cursor counts as zero.
    int count1 = cursorContacts != null ? cursorContacts.getCount() : 0;
    int count2 = cursorIntercept != null ? cursorIntercept.getCount() : 0;
    if (cursorIntercept != null)
      cursorIntercept.close();
    if (cursorContacts != null)
      cursorContacts.close();
    if (fragment.isAdded())
      fragment.getActivity().runOnUiThread(new CountUpdateRunnable(this, count1, count2));
  }
}
