/*
 * Deletes the chosen conversations one by one off the main thread. Each is removed from the list
 * adapter as it finishes, and the contact name is shown in a non-cancelable progress dialog.
 * onPreExecute creates the dialog and onProgressUpdate runs once per finished conversation.
 * onPostExecute dismisses the dialog and shows a toast only if the fragment is still added.
 */
package net.ixtano.himanager.ui.cleaner;

import android.os.AsyncTask;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanConversation;
import net.ixtano.himanager.cleaner.SmsInfo;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.MessageDialog;

class DeleteConversationTask extends AsyncTask<Void, BeanConversation, Void>
{
	final FmCleanerConversation owner;
	List<BeanConversation> conversations;
	MessageDialog progressDialog;
	
	DeleteConversationTask(FmCleanerConversation owner, List<BeanConversation> conversations)
	{
		this.owner = owner;
		this.conversations = conversations;
	}

	@Override
	protected Void doInBackground(Void... params) 
	{
		// Each conversation is processed fully before its progress is published, so a row leaves
		// the list only after its messages are deleted.
		for(BeanConversation conversation : conversations)
		{
			// 删除会话内的短信
			List<SmsInfo> smses = SmsInfo.getThreadSMSInfo(owner.app, conversation);
			
			// When a per-thread message list is returned, each message is deleted individually.
			// When it is null, the whole thread is deleted at once and the conversation record is
			// removed as well.
			if(smses != null)
			{
				for(SmsInfo sms : smses)
					sms.deleteSMS(owner.app);
			}
			else
			{
				SmsInfo.deleteSMSByThread(owner.app, conversation);
				conversation.deleteSeft(owner.app);
			}
			
			publishProgress(conversation);
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(BeanConversation... values) 
	{
		 BeanConversation conversation = values[0];
		 // Removal from the adapter happens even when the fragment is detached; only the dialog
		 // text depends on isAdded.
		 owner.conversationAdapter.remove(conversation);
		 
		 if(owner.isAdded())
			 progressDialog.setMessageText(owner.app.getString(R.string.cleaner_progress_deleting) + conversation.contactName);
		 
		 super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(Void result) 
	{
		if(owner.isAdded())
		{
			progressDialog.dismiss();
			ToastUtils.showShortToast(owner.app, owner.getString(R.string.cleaner_toast_conversation_deleted));
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() 
	{
		 // The dialog is built on the fragment's current activity when the task starts.
		 progressDialog = new MessageDialog(owner.getActivity());
		 progressDialog.setMessageText(owner.getString(R.string.cleaner_progress_deleting));
		 // Not cancelable, so the user cannot dismiss it while deletion is still running.
		 progressDialog.setCancelable(false);
		 progressDialog.show();
		 
		 super.onPreExecute();
	}
}
