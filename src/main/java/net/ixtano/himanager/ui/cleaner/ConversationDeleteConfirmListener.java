/*
 * On confirmation, queries the adapter for the currently checked conversations and runs a
 * DeleteConversationTask on them with no execute arguments; the pressed button index is ignored.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

/**
 * 对话框确认删除
 * 
 * 
 */
class ConversationDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ConversationDeleteClickListener	owner;

	ConversationDeleteConfirmListener(ConversationDeleteClickListener _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DeleteConversationTask task = new DeleteConversationTask(owner.conversation, owner.conversation.conversationAdapter
						.getCheckedConversations());
		task.execute(new Void[0]);
	}
}
