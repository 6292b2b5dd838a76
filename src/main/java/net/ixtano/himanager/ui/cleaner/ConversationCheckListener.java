/*
 * Links the select-all checkbox to the conversation list: each check change calls selectAll on the
 * fragment's adapter with the new state.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

/**
 * 短信全选复选框变化监听
 * 
 * 
 */
class ConversationCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FmCleanerConversation	conversation;

	ConversationCheckListener(FmCleanerConversation fm) {
		conversation = fm;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		conversation.conversationAdapter.selectAll(isChecked);
	}
}
