/*
 * Content observer that restarts the conversation fragment's scan on every reported change,
 * whatever the selfChange flag says. The list is therefore rebuilt after any change to the
 * observed content.
 */
package net.ixtano.himanager.ui.cleaner;

import android.database.ContentObserver;
import android.os.Handler;

import net.ixtano.common.util.LogUtil;

/**
 * 短信内容观察者
 * 
 * 
 */
class ConversationObserver extends ContentObserver {
	final FmCleanerConversation	conversation;

	ConversationObserver(FmCleanerConversation fm, Handler handler) {
		super(handler);
		conversation = fm;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		LogUtil.debug(this, "ContentObserver");
		conversation.startScan();
	}
}
