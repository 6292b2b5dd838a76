/*
 * Holds the title, summary and checkbox views of one ConversationItemView so that bind can skip
 * repeated findViewById lookups.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CheckBox;
import android.widget.TextView;

class ConversationViewHolder
{
	final ConversationItemView itemView;
	public TextView titleView;
	public TextView summaryView;
	public CheckBox checkBox;
	
	ConversationViewHolder(ConversationItemView itemView)
	{
		this.itemView = itemView;
	}
}
