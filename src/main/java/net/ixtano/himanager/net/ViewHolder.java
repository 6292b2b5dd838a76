/*
 * Keeps one list row's child views, stored as the row's tag, so AppListAdapter.getView reuses them
 * without new findViewById calls.
 */
package net.ixtano.himanager.net;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
	final AppListAdapter adapter;

	TextView name;
	CheckBox enableBox;
	CheckBox selectBox;
	ImageView icon;
	TextView txBytes;
	TextView rxBytes;
	TextView totalBytes;
	ImageView typeIcon;
	ImageView stateIcon;

	ViewHolder( AppListAdapter inAdapter )
	{
		adapter = inAdapter;
	}
}
