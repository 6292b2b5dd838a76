/*
 * Filters AppListAdapter's rows by a case-insensitive search text found inside any space-separated
 * word of the app name. The first run copies adapter.items into adapter.filteredItems, and every
 * run filters from that copy, so narrowing never loses rows; publishResults swaps the result into
 * adapter.items.
 */
package net.ixtano.himanager.net;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class AppFilter extends Filter
{
	final AppListAdapter adapter;

	AppFilter( AppListAdapter inAdapter )
	{
		adapter = inAdapter;
	}

	@Override
	protected FilterResults performFiltering( CharSequence prefix )
	{
		FilterResults results = new FilterResults();

		if (adapter.filteredItems == null)
		{
			List values = adapter.items;
			adapter.filteredItems = new ArrayList( values );
		}

		if (prefix != null && prefix.length() != 0)
		{
			final String prefixString = prefix.toString().toLowerCase();
			final List values = adapter.filteredItems;
			final int count = values.size();
			final ArrayList newValues = new ArrayList( count );
			for (int i = 0; i < count; i++)
			{
				final AppNetStat value = (AppNetStat) values.get(i);
				if (value != null)
				{
					// Each word gets a substring test, not a prefix test: "map" matches "Photo
					// Maps" through "maps".
					String[] words = value.appName.split( " " );
					for (String word : words)
					{
						if (word.toLowerCase().contains( prefixString ))
						{
							newValues.add( value );
							break;
						}
					}
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}
		else
		{
			// Null or empty text restores the full snapshot.
			results.values = adapter.filteredItems;
			results.count = adapter.filteredItems.size();
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults( CharSequence constraint, FilterResults results )
	{
		adapter.items = (List) results.values;
		// Zero matches invalidate the adapter instead of only signalling a change.
		if (results.count > 0)
		{
			adapter.notifyDataSetChanged();
		}
		else
		{
			adapter.notifyDataSetInvalidated();
		}
	}
}
