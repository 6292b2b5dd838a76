/*
 * Handler given to the whitelist adapter; a message whose what is 1342 requeries the activity's
 * cursor, and any other message is ignored.
 */
package net.ixtano.himanager.ui.communication;

import android.os.Handler;
import android.os.Message;

class WListHandler extends Handler {
    final ActIpWList activity;
    WListHandler(ActIpWList paramActIpWList) {
        activity = paramActIpWList;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1342:
                activity.cursor.requery();
                break;

            default:
                break;
        }

    }
}
