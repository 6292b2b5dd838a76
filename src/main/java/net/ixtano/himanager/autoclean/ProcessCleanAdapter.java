/*
 * Backs an expandable list of apps, grouped into AppGroup objects, where each row has a checkbox.
 * checkedKeys holds the package names of ticked rows; it is seeded from the comma-separated
 * process-clean whitelist preference, changed by onCheckedChanged and setAllChecked, and read by
 * getChildView and getCheckedItems. Because ticks are kept by package name rather than by
 * position, they survive sorting and filtering. sortBy and the filter change the group contents
 * and then notify, and each notify expands every group.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;

public class ProcessCleanAdapter extends BaseExpandableListAdapter implements
		CompoundButton.OnCheckedChangeListener, Filterable {

	List groups;
	private PackageManager packageManager;
	Context context;
	private LayoutInflater inflater;
	private PreferenceHelper prefs;
	private Filter filter;
	List filteredGroups = null;
	private String keyword;
	/**
	 * Package names only, so a tick stays with its app however the rows move.
	 */
	private List checkedKeys;
	private ExpandableListView listView;

	public ProcessCleanAdapter(Context context1, List groupList,
			ExpandableListView listView) {
		context = context1;
		inflater = (LayoutInflater) context1
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		groups = groupList;
		packageManager = context1.getPackageManager();
		prefs = new PreferenceHelper(context1);
		checkedKeys = new ArrayList();
		this.listView = listView;
		// String.split drops trailing empty strings, so a stored value of "a,b," yields the keys a
		// and b.
		String wlist[] = prefs.getString("key_pref_process_clean_wlist", "")
				.split(",");
		int i = 0;
		for (int j = wlist.length; i < j; i++) {
			String c = wlist[i];
			checkedKeys.add(c);
		}
	}

	/**
	 * For each checked key, scans every row of filteredGroups once the filter has set it, else
	 * groups, and adds each AppInfo with that package name. Output follows checkedKeys order, and
	 * a package present in several groups is added once per occurrence.
	 */
	public List getCheckedItems() {
		ArrayList checkedItems = new ArrayList();
		for (int i1 = 0; i1 < checkedKeys.size(); i1++) {
			String s = (String) checkedKeys.get(i1);
			List objList;
			if (filteredGroups == null)
				objList = groups;
			else
				objList = filteredGroups;
			for (int k1 = 0; k1 < objList.size(); k1++) {
				List list = ((AppGroup) objList.get(k1)).getItems();
				for (int l1 = 0; l1 < list.size(); l1++)
					if (s.equals(((AppInfo) list.get(l1)).packageName))
						checkedItems.add((AppInfo) list.get(l1));

			}

		}

		return checkedItems;
	}

	/**
	 * Sorts each group's item list in place with an AppComparator built from s and the context;
	 * the keyword is kept for getKeyword.
	 */
	public void sortBy(String s) {
		keyword = s;
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			AppGroup ag = (AppGroup) iterator.next();
			Collections.sort(ag.getItems(), new AppComparator(s, context));
		}

		notifyDataSetChanged();
	}

	/**
	 * true rebuilds checkedKeys from every row now in groups, skipping repeated package names;
	 * false clears all ticks. Either way the notify rebinds the visible checkboxes.
	 */
	public void setAllChecked(boolean flag) {
		if (flag) {
			checkedKeys.clear();
			for (int i = 0; i < getGroupCount(); i++) {
				List list = ((AppGroup) groups.get(i)).getItems();
				for (int j = 0; j < list.size(); j++) {
					if (!checkedKeys.contains(((AppInfo) list.get(j)).packageName))
						checkedKeys.add(((AppInfo) list.get(j)).packageName);
				}
			}
		} else {
			checkedKeys.clear();
		}

		notifyDataSetChanged();
	}

	public String getKeyword() {
		return keyword;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((AppGroup) groups.get(groupPosition)).getItem(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return (long) childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ProcessCleanViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cleaner_group_row, null);
			holder = new ProcessCleanViewHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(android.R.id.icon);
			holder.title = (TextView) convertView
					.findViewById(android.R.id.title);
			holder.text = (TextView) convertView
					.findViewById(android.R.id.text1);
			holder.checkBox = (CheckBox) convertView
					.findViewById(android.R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ProcessCleanViewHolder) convertView.getTag();
		}
		AppInfo appInfo = ((AppGroup) groups.get(groupPosition))
				.getItem(childPosition);

		// Icon and label are loaded from the wrapped appInfo on first bind and stored on the
		// AppInfo, so later binds skip the PackageManager.
		if (appInfo.icon == null) {
			appInfo.icon = appInfo.appInfo.loadIcon(packageManager);
		}
		if (TextUtils.isEmpty(appInfo.label)) {
			appInfo.label = appInfo.appInfo.loadLabel(packageManager).toString();
		}
		holder.icon.setBackgroundDrawable(appInfo.icon);
		holder.title.setText(appInfo.label);
		// Detail line is the pfm_version string followed directly by versionName.
		holder.text.setText((new StringBuilder())
				.append(context.getString(R.string.pfm_version))
				.append(appInfo.versionName).toString());
		if (holder.checkBox != null) {
			// The tag must be set before the listener and setChecked: on a recycled row setChecked
			// can fire onCheckedChanged, which reads the tag, and with the new package already
			// there it only re-records the state just read from checkedKeys.
			holder.checkBox.setTag(appInfo.packageName);
			holder.checkBox.setOnCheckedChangeListener(this);
			holder.checkBox
					.setChecked(checkedKeys.contains(appInfo.packageName));
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return ((AppGroup) groups.get(groupPosition)).size();
	}

	public Filter getFilter() {
		if (filter == null)
			filter = new ProcessCleanFilter(this);
		return filter;

	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return (long) groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ProcessCleanViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.as_list_group_row, null);
			holder = new ProcessCleanViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.as_list_group_row_title);
			convertView.setTag(holder);
		} else {
			holder = (ProcessCleanViewHolder) convertView.getTag();
		}
		AppGroup group = (AppGroup) groups.get(groupPosition);
		if (group != null) {
			holder.title
					.setText((new StringBuilder())
							.append(group.getTitle())
							.append("(")
							.append(getChildrenCount(groupPosition))
							.append(")").toString());
		}

		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Every group is expanded again after each refresh, including sort and search results.
		for (int i = 0; i < getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		for (int i = 0; i < getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The package comes from the checkbox tag; adding only when absent and removing only when
		// present keeps checkedKeys free of duplicates.
		CheckBox checkBox = (CheckBox) buttonView;
		if (isChecked) {
			if (!checkedKeys.contains(checkBox.getTag())) {
				checkedKeys.add((String) checkBox.getTag());
			}
		} else if (checkedKeys.contains(checkBox.getTag())) {
			checkedKeys.remove(checkBox.getTag());
		}
	}

}
