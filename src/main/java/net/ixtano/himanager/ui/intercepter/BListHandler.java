/*
 * Main-thread handler for the blacklist fragment: message code 12 requeries the fragment's cursor
 * so the list redraws, and every other code is ignored.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Handler;
import android.os.Message;

class BListHandler extends Handler {

    final FmBList fragment;

    BListHandler(FmBList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                fragment.cursor.requery();
                break;
            default:
                break;
        }
    }
}
