/*
 * Filters the adapter's app groups on a background thread, then swaps the result in when it is
 * published. Matching apps from every group are merged into one search-results group, and an empty
 * query returns the snapshot taken on first use.
 */
package net.ixtano.himanager.adblock;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppGroup;
import net.ixtano.himanager.autoclean.AppInfo;

class AppFilter extends Filter {
  
  final AppGroupAdapter adapter;
  
  AppFilter(AppGroupAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected FilterResults performFiltering(CharSequence constraint) {
    FilterResults results = new FilterResults();

    // The first filter call saves the unfiltered groups in filteredGroups, so later queries search
    // the full list even after groups has been replaced by a result.
    if (adapter.filteredGroups == null) {
      adapter.filteredGroups = adapter.groups;
    }

    if (constraint == null || constraint.length() == 0) {
      results.values = adapter.filteredGroups;
      results.count = adapter.filteredGroups.size();
      return results;
    }

    String prefixString = constraint.toString().toLowerCase();
    List localGroups = adapter.filteredGroups;
    final int count = localGroups.size();
    final List newGroups = new ArrayList(count);
    final List allChildren = new ArrayList();

    String groupName, childLabel;
    List groupItems;
    for (int i = 0; i < count; i++) {
      groupItems = ((AppGroup) localGroups.get(i)).getItems();

      for (int j = 0; j < groupItems.size(); j++) {
        final AppInfo child = (AppInfo) groupItems.get(j);
        if (child != null) {
          childLabel = child.label;
          // A label matches when any space-separated word contains the query, ignoring case; for
          // example, the query "mail" matches "Gmail Lite" through "Gmail". The break stops one
          // app from being added twice.
          for (String word : childLabel.split(" ")) {
            if (word.toLowerCase().contains(prefixString)) {
              allChildren.add(child);
              break;
            }
          }
        }
      }
    }
    // The result always holds exactly one group, even an empty one, so count is 1 and
    // publishResults takes the notifyDataSetChanged path.
    groupName = adapter.context.getString(R.string.search_results_group);
    newGroups.add(new AppGroup(groupName, allChildren));
    results.values = newGroups;
    results.count = newGroups.size();

    return results;
  }

  @Override
  protected void publishResults(CharSequence constraint, FilterResults results) {
    if (results.count > 0) {
      adapter.groups = (List) results.values;
      adapter.notifyDataSetChanged();
    } else {
      adapter.notifyDataSetInvalidated();
    }
  }
}
