/*
 * Search filter for the autostart list: it matches the typed text against app labels and publishes
 * the matches as one search group. publishResults overwrites adapter.groups with whatever it
 * publishes. The unfiltered list is therefore cached in filteredGroups on first use, so later
 * searches still run over the full set.
 */
package net.ixtano.himanager.autoclean;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;

class ComponentFilter extends Filter {
	final AutoStartListAdapter adapter;
	
	ComponentFilter(AutoStartListAdapter autoStartListAdapter) {
		this.adapter = autoStartListAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults ret = new FilterResults();
		
		// Cached only once. Because publishResults later replaces adapter.groups with search
		// results, reading from filteredGroups keeps every query working on the original groups.
		if (adapter.filteredGroups == null) {
			adapter.filteredGroups = adapter.groups;
		}

		// An empty query restores the cached full list. With zero groups the count is 0 and
		// publishResults invalidates the data instead.
		if (constraint == null || constraint.length() == 0) {
			ret.values = adapter.filteredGroups;
			ret.count = adapter.filteredGroups.size();
		} else {
			final String prefixString = constraint.toString().toLowerCase();
			List<AppGroup> filteredItems = adapter.filteredGroups;
			final int count = filteredItems.size();

			final List<AppGroup> newItems = new ArrayList<AppGroup>(count);

			List<AppInfo> iapps = new ArrayList<AppInfo>();
			for (int i = 0; i < count; i++) {
				final List<AppInfo> apps = filteredItems.get(i)
						.getItems();

				for (int j = 0; j < apps.size(); j++) {
					final AppInfo app = apps.get(j);

					if (app != null) {
						// Each space-separated word is tested separately and case-insensitively.
						// For example, query "cam" matches label "Open Camera" through the word
						// "camera".
						final String[] words = app.label.split(" ");

						for (String tempWord : words) {
							if (tempWord.toLowerCase().contains(prefixString)) {
								iapps.add(app);

								break;
							}
						}
					}
				}
			}
			// There is always exactly one group, even with no matches, so a non-empty query
			// reports count 1 and the adapter shows an empty search group.
			newItems.add(new AppGroup(adapter.context.getString(R.string.title_search),
					iapps));

			ret.values = newItems;
			ret.count = newItems.size();
		}
		
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Show the filtered groups in the adapter
		if (results.count > 0) {
			adapter.groups = (List<AppGroup>) results.values;
			adapter.notifyDataSetChanged();
		} else {
			// Reached only when an empty query meets an empty group list.
			adapter.notifyDataSetInvalidated();
		}
	}
}
