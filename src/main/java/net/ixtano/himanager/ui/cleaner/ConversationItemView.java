/*
 * A list row for one conversation. It shows the contact name or number plus the message count as
 * the title, the snippet as the summary, and a checkbox whose state lives in the fragment's
 * checkedItems map. bind fills the row from a BeanConversation and attaches an
 * ItemCheckChangeListener that writes checkbox changes back to that map.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanContact;
import net.ixtano.himanager.cleaner.BeanContact.UpdateListener;
import net.ixtano.himanager.cleaner.BeanConversation;

class ConversationItemView extends LinearLayout implements UpdateListener
{
	final FmCleanerConversation owner;
	BeanConversation conversation;
	ConversationViewHolder viewHolder;
	
	public ConversationItemView(FmCleanerConversation owner, Context context) 
	{
		super(context);
		
		this.owner = owner;
		
		// Inflates the small list item layout as this view's children; bind then finds the
		// framework ids title, text1 and checkbox inside it.
		LayoutInflater.from(context).inflate(R.layout.gen_list_item_small, this);
	}

	public void bind(BeanConversation conversation)
	{
		this.conversation = conversation;
		
		// The holder is built once, on the first bind, and stored as the view's tag; later binds
		// read it back.
		if(viewHolder == null)
		{
			viewHolder = new ConversationViewHolder(this);
			viewHolder.titleView = (TextView) findViewById(android.R.id.title);
			viewHolder.summaryView = (TextView) findViewById(android.R.id.text1);
			viewHolder.checkBox = (CheckBox) findViewById(android.R.id.checkbox);
			setTag(viewHolder);
		}
		else
			viewHolder = (ConversationViewHolder) getTag();
		
		// Falls back to the number when the contact name is null or empty. The count is appended,
		// so name Ann with 3 messages shows Ann(3).
		viewHolder.titleView.setText(TextUtils.isEmpty(conversation.contactName) ? conversation.number : conversation.contactName);
		viewHolder.titleView.append("(" + conversation.smsCount + ")");
		
		viewHolder.summaryView.setText(conversation.snippet);
		// The tag is set before setChecked, so a listener still attached from an earlier bind
		// updates this conversation's id, with the value just read from the map.
		viewHolder.checkBox.setTag(conversation);
		viewHolder.checkBox.setChecked(owner.checkedItems.get(conversation.id));
		
		viewHolder.checkBox.setOnCheckedChangeListener(new ItemCheckChangeListener(this));
	}

	@Override
	public void onUpdate(BeanContact contact) 
	{
	}
}
