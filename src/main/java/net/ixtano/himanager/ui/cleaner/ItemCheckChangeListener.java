/*
 * Writes a row checkbox's new state into the fragment's checkedItems map, keyed by the id of the
 * conversation that ConversationItemView.bind stored on the checkbox tag.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

import net.ixtano.himanager.cleaner.BeanConversation;

class ItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final ConversationItemView itemView;
	
	ItemCheckChangeListener(ConversationItemView itemView)
	{
		this.itemView = itemView; 
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		BeanConversation conversation = (BeanConversation) buttonView.getTag();
		itemView.owner.checkedItems.put(conversation.id, isChecked);
	}
}
