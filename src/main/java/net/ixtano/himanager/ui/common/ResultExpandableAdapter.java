/*
 * Feeds an expandable list with system check results grouped by each CheckItem's state. Groups
 * live in a SparseArray keyed by the state's ordinal, each value a CheckItemList for that state;
 * addItem and removeItem change it and call notifyDataSetChanged, and the getters read it by
 * position. SparseArray keeps keys sorted, so group positions follow ordinal order but skip states
 * with no group, and a position is not an ordinal: with groups for ordinals 0 and 2 only, position
 * 1 is ordinal 2. Child rows are WidgetSettingItem views filled from the item's state icon,
 * summary and title.
 */
package net.ixtano.himanager.ui.common;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.optimize.CheckItem;
import net.ixtano.himanager.optimize.CheckItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the extandable list for sys check results.
 *
 */
class ResultExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Groups and child items
	 */
	SparseArray groups = new SparseArray();
	
	/**
	 * Supplies the activity for new views and the resources for icons and header text, so it must
	 * be attached to an activity while views are built.
	 */
	final FmActSysCheck$SysCheckFragment fragment;
	
	/**
	 * Ctor
	 * @param parent the fragment that this adapter works for.
	 */
	public ResultExpandableAdapter(FmActSysCheck$SysCheckFragment parent) {
		fragment = parent;
	}
	/**
	 * Clear all the items
	 */
	public void clearGroups() {
		if (groups != null) {
			groups.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Add an CheckItem
	 * @param item the item to add
	 */
	public void addItem(CheckItem item) {
		// A missing group is created for the item's state, so a list stored under an ordinal holds
		// items of that state.
		CheckItemList list = (CheckItemList) groups.get(item.state
				.ordinal());
		if (list == null) {
			list = new CheckItemList(item.state);
			list.addItem(item);
		} else {
			list.addItem(item);
		}
		// The put is needed for a new list; for an existing one it stores the same object again.
		groups.put(item.state.ordinal(), list);
		notifyDataSetChanged();
	}

	/**
	 * Get all items
	 * @return all items
	 */
	public List getAllItems() {
		List items = new ArrayList();
		for (int i = 0; i < groups.size(); i++) {
			CheckItemList itemList = (CheckItemList) groups.valueAt(i);
			items.addAll(itemList.getItems());
		}
		return items;
	}

	/**
	 * Remove an item from its current group and put it into the group of its state
	 * @param item to remove
	 */
	public void removeItem(CheckItem item) {
		// found turns true only when the item matched in some group and the group for its current
		// state already existed; otherwise addItem files it and creates that group.
		boolean found = false;
		if (groups != null) {

			for (int i = 0; i < groups.size(); i ++) {
				CheckItemList group = (CheckItemList) groups.valueAt(i);
				if (group != null) {
					List items = group.getItems();
					if (items == null || items.isEmpty()) {
						continue;
					}
					for (Object obj : items) {
						CheckItem tmp = (CheckItem) obj;
						// equals decides the match, so the stored instance is removed while the
						// passed item, which may carry a newer state, is the one added.
						if (tmp.equals(item)) {
							group.removeItem(tmp);
							CheckItemList list = (CheckItemList) groups.get(item.state
									.ordinal());
							if (list != null) {
								list.addItem(item);
								found = true;
							}
							// A group emptied by the move is dropped so no zero-child header is
							// shown; when the state did not change, the item went straight back
							// into the same list and the group stays.
							if (group.size() == 0) {
								groups.remove(groups.keyAt(i));
							}
							// Only the first equal item in a group is moved.
							break;
						}
					}
				}
			}

		}
		
		// Covers an item not yet in any group and an item whose state had no group yet.
		if (!found) {
			addItem(item);
		}
		notifyDataSetChanged();

	}

	/**
	 * Get an item
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		CheckItemList group = (CheckItemList) groups.valueAt(groupPosition);
		return group.getItem(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final CheckItem child = ((CheckItemList) groups.valueAt(groupPosition))
				.getItem(childPosition);
		WidgetSettingItem item = (WidgetSettingItem) convertView;

		if (item == null) {
			item = new WidgetSettingItem(fragment.getActivity());
		}

		// A reused row may still carry the listener of an earlier item, so each branch either sets
		// the new listener or clears the old one.
		if (child.getClickListener() != null) {
			item.setOnClickListener(child.getClickListener());
		} else {
			// Cleared on the click area itself: setOnClickListener wraps its listener, and a
			// wrapped null would throw on the tap.
			item.findViewById(R.id.setting_item_main).setOnClickListener(null);
		}

		// statusIcons and the header text array are both indexed by state ordinal and need an
		// entry for each state that can appear.
		item
				.setIconLeft(fragment.getResources().getDrawable(FmActSysCheck$SysCheckFragment.statusIcons[child.state
						.ordinal()]));
		item.setDetail(child.summary);
		item.setTitle(child.title);
		// Rows whose state ordinal is 2 show no arrow; all others show it.
		item.setArrowVisibility(child.state.ordinal() == 2 ? View.GONE
				: View.VISIBLE);
		item.setUnderSplitLineVisibility(View.GONE);

		return item;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((CheckItemList) groups.valueAt(groupPosition)).size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.valueAt(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		CheckItemList items = (CheckItemList) groups.valueAt(groupPosition);
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.result_group_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		// Header text is the state's label followed by the group size: a group for ordinal 1
		// holding 3 items reads as label 1 then "(3)".
		tv.setText(fragment.getResources().getTextArray(R.array.sys_check_groupheader_text)[items.state.ordinal()] + "(" + items.size() + ")");
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when groups are added or removed, so they are reported as
		// not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
