/*
 * Searches the adapter's apps by label for its Filter. The first filtering call saves the
 * adapter's current groups in filteredGroups, and every later search runs against that saved list,
 * so a new query is not narrowed by earlier results and an empty query restores the full list.
 * publishResults swaps the result groups into the adapter.
 */
package net.ixtano.himanager.autoclean;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import net.ixtano.himanager.R;

class ProcessCleanFilter extends Filter {
    final ProcessCleanAdapter owner;

    ProcessCleanFilter(ProcessCleanAdapter processcleanadapter) {
        super();
        owner=processcleanadapter;
    }
    
    @Override
    protected Filter.FilterResults performFiltering(CharSequence charsequence) {
        FilterResults filterresults = new FilterResults();
        if (owner.filteredGroups == null) {
            owner.filteredGroups = owner.groups;
        }
        if (charsequence == null || charsequence.length() == 0) {
            filterresults.values = owner.filteredGroups;
            filterresults.count = owner.filteredGroups.size();
        } else {
            String s = charsequence.toString().toLowerCase();
            List list = owner.filteredGroups;
            int i = list.size();
            ArrayList arraylist = new ArrayList(i);
            List list1 = new ArrayList();
            for (int j = 0; j < i; j++) {
                List list2 = ((AppGroup) list.get(j)).getItems();
                int i1 = 0;
                for (int j1 = list2.size(); i1 < j1; i1++) {
                    AppInfo appinfo = (AppInfo) list2.get(i1);
                    if (appinfo != null) {
                        // An app matches when any space-separated word of its label contains the
                        // query, ignoring case; for example "ma" matches "Google Maps" through
                        // "maps". The break adds each app at most once.
                        String aString[] = appinfo.label.split(" ");
                        int i2 = 0;
                        int j2 = aString.length;
                        do {
                            if (i2 >= j2) {
                                break;
                            }
                            String s1 = aString[i2];
                            if (s1.toLowerCase().contains(s)) {
                                list1.add(appinfo);
                                break;
                            }
                            i2++;
                        } while (true);
                    }
                }
            }
            // Matches from all groups go into one search-results group, so count is 1 here even
            // when nothing matched, and an empty group is then shown.
            arraylist.add(new AppGroup(owner.context.getString(R.string.search_results_group), list1));
            filterresults.values = arraylist;
            filterresults.count = arraylist.size();
        }
        return filterresults;
    }
    
    @Override
    protected void publishResults(CharSequence charsequence, FilterResults filterresults) {
        // count is 0 only when the saved list has no groups; then groups is left as it is and the
        // list is invalidated instead.
        if (filterresults.count > 0) {
            owner.groups = (List) filterresults.values;
            owner.notifyDataSetChanged();
        } else {
            owner.notifyDataSetInvalidated();
        }
    }
    
}
