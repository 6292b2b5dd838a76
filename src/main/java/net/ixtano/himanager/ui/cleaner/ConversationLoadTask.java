/*
 * Loads the conversation list in the background, using the filters chosen in the fragment's two
 * spinners, then fills the adapter and the summary text. onPreExecute clears the list, shows the
 * loading view and disables both spinners so the filters cannot change mid-load. onPostExecute
 * re-enables the spinners even when the fragment is no longer added.
 */
package net.ixtano.himanager.ui.cleaner;

import android.os.AsyncTask;
import android.view.View;

import java.util.Calendar;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanConversation;
import net.ixtano.himanager.cleaner.BeanConversation.ConversationInfo;

class ConversationLoadTask extends AsyncTask<Void, Void, ConversationInfo>
{
	final FmCleanerConversation owner;
	
	ConversationLoadTask(FmCleanerConversation owner) 
	{
		this.owner = owner;
	}
	
	@Override
	protected ConversationInfo doInBackground(Void... params) 
	{
		// The type spinner's position indexes spinnerValues, and that entry is parsed as a number
		// of days; a non-numeric entry throws NumberFormatException.
		int selectedType = Integer.parseInt(owner.spinnerValues[owner.typeSpinner.getSelectedItemPosition()]);
		int selectedPeriod = owner.periodSpinner.getSelectedItemPosition();
		
		Calendar calendar = Calendar.getInstance();
		// Moves the current time back by that many days; for example, a value of 7 gives the time
		// seven days ago.
		calendar.add(Calendar.DAY_OF_MONTH, -selectedType);
		
		// A value of 0 means no date limit and is passed as 0 instead of a cutoff time.
		long date = selectedType == 0? 0 : calendar.getTimeInMillis();
		
		return BeanConversation.getInstance(owner.getActivity().getApplicationContext()).getConversations(date, selectedPeriod);
	}
	
	@Override
	protected void onPostExecute(ConversationInfo result) 
	{
		super.onPostExecute(result);
		
		// Views are only touched while the fragment is attached; the flag and spinners below are
		// reset either way.
		if(owner.isAdded())
		{
			// 更新会话列表
			owner.conversationAdapter.setConversations(result.conversations);
			
			owner.pendingLoad = true;
				
			// 进度消失
			owner.loadingView.setVisibility(View.GONE);
			owner.emptyView.setText(owner.getString(R.string.cleaner_conversation_empty_tips));
			
			// 摘要信息
			owner.summaryView.setText(owner.getString(R.string.cleaner_conversation_summary, result.conversations.size(), result.totalSmsCount));
		}
		
		// loaded is true from onPreExecute until this point, that is, only while a load is
		// running.
		owner.loaded = false;
		owner.typeSpinner.setEnabled(true);
		owner.periodSpinner.setEnabled(true);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		// 移除列表当前的显示
		owner.conversationAdapter.clear();
		
		owner.emptyView.setText("");
		
		// 显示扫描进度
    	owner.loadingView.setVisibility(View.VISIBLE);
    	
    	owner.loaded = true;
    	
    	owner.typeSpinner.setEnabled(false);
    	owner.periodSpinner.setEnabled(false);
	}
}
