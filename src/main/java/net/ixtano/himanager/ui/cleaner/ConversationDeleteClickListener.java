/*
 * Handles the conversation delete button. It reads the checked conversations from the adapter and
 * shows a select-first toast when none are checked. Otherwise it opens a confirmation dialog whose
 * listener starts the deletion.
 */
package net.ixtano.himanager.ui.cleaner;

import android.view.View;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 短信删除单击监听
 * 
 * 
 */
class ConversationDeleteClickListener implements View.OnClickListener {
	private final String		title;
	final FmCleanerConversation	conversation;

	ConversationDeleteClickListener(FmCleanerConversation fm, String title) {
		conversation = fm;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		// This list is used only for the empty check; the confirm listener queries the adapter
		// again, so the selection at confirm time is what gets deleted.
		List<?> checked = conversation.conversationAdapter
				.getCheckedConversations();
		if (checked.isEmpty()) {
			ToastUtils.showShortToast(conversation.getActivity(), conversation.getString(R.string.toast_select_items_first));
		} else {
			DialogHelper dh = new DialogHelper(conversation.getActivity());
			dh.showConfirm(title, conversation.getString(R.string.conversation_delete_confirm),
					new ConversationDeleteConfirmListener(this),
					conversation.getString(android.R.string.ok), true);
		}
	}
}
