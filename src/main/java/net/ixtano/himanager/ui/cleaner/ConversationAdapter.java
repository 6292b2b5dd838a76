/*
 * Backs the conversation list with BeanConversation items. Check state is kept in the fragment's
 * checkedItems map, keyed by conversation id, not in the row views, so it survives row recycling.
 * Rows are ConversationItemView instances reused through convertView. selectAll and
 * getCheckedConversations write and read that same map.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.cleaner.BeanConversation;

class ConversationAdapter extends ArrayAdapter<BeanConversation>
{
	final FmCleanerConversation owner;
	
	public ConversationAdapter(FmCleanerConversation owner, Context context) 
	{
		super(context, 0);
		
		this.owner = owner;
	}
	
	/**
	 * Walks the adapter in display order and returns each conversation whose id is marked checked
	 * in checkedItems. An empty adapter gives an empty list.
	 */
	public List<BeanConversation> getCheckedConversations()
	{
		List<BeanConversation> history = new ArrayList<BeanConversation>();
		
		BeanConversation conversation;
		for(int i=0; i<getCount(); i++)
		{
			conversation = getItem(i);
			
			if(owner.checkedItems.get(conversation.id))
				history.add(conversation);
		}
		
		return history;
	}
	
	/**
	 * Clears first, so calling this twice with the same list leaves no duplicates.
	 */
	public void setConversations(List<BeanConversation> conversations)
	{
		clear();
		
		for(BeanConversation conversation : conversations)
			add(conversation);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		BeanConversation conversation = getItem(position);
		
		ConversationItemView itemView;
		
		// A recycled row is reused as it is; bind rewrites the title, summary, checkbox tag,
		// checked state and listener for the new conversation.
		if(convertView == null)
			itemView = new ConversationItemView(owner, owner.getActivity());
		else
			itemView = (ConversationItemView)convertView;
		
		itemView.bind(conversation);
		
		return itemView;
	}

	/**
	 * Sets both the bean's checked flag and the map entry, then redraws so visible checkboxes
	 * reread their state from the map.
	 */
	public void selectAll(boolean checked) 
	{
		for(int i=0; i<getCount(); i++)
		{
			getItem(i).checked = checked;
			owner.checkedItems.put(getItem(i).id, checked);
		}
		notifyDataSetChanged();
	}
}
