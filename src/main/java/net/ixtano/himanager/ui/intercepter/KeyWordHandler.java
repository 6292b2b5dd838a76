/*
 * Main-thread handler for the keyword fragment that requeries its cursor on message code 12 and
 * ignores all other codes, using the same code as the blacklist handler.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Handler;
import android.os.Message;

class KeyWordHandler extends Handler {
    final FmKeyWord fragment;

    KeyWordHandler(FmKeyWord fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            /**
             *  消息通知，更新拦截关键字列表
             */
            case 12:
                fragment.cursor.requery();
                break;
            default:
                break;
        }
    }
}
