/*
 * Filters the adapter's full items list by a case-insensitive substring of any space-separated
 * word in an entry's label, then replaces the adapter's visible rows with the matches.
 * performFiltering runs on a worker thread and publishResults on the UI thread, as
 * android.widget.Filter arranges.
 */
package net.ixtano.himanager.softmng;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class AppListFilter extends Filter {
    final AppListAdapter adapter;

    AppListFilter(AppListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // When items is null an empty list is used, so filtering can run before applyData has
        // supplied data.
        if (adapter.items == null) {
            adapter.items = new ArrayList();
        }

        // A null or empty constraint passes the whole items list through unchanged.
        if (constraint == null || constraint.length() == 0) {
            results.values = adapter.items;
            results.count = adapter.items.size();
        } else {
            final String prefixString = constraint.toString().toLowerCase();
            final List values = adapter.items;
            final int count = values.size();

            final List<AppEntry> newValues = new ArrayList<AppEntry>(count);

            for (int i = 0; i < count; ++ i) {
                final AppEntry value = (AppEntry)values.get(i);
                if (value != null) {
                    // For example, the label "Photo Editor" matches the constraint "edi" through
                    // its second word, and the break adds each entry at most once.
                    final String[] words = value.getLabel().split(" ");

                    for (String word : words) {
                        if (word.toLowerCase().contains(prefixString)) {
                            newValues.add(value);
                            break;
                        }
                    }
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.setItems((List)results.values);

        // Zero matches invalidate the list instead of only notifying a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
