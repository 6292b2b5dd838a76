/*
 * Adapts a list of AppEntry objects to a two-level expandable list for the install/move screens.
 * setAppList splits the entries into at most two groups, movable entries and pinned ones, sorts
 * each by size descending and stores them in groups. Every getter and view builder reads groups by
 * the positions the list view passes in. Row and header checkboxes are shown only when root was
 * available at construction. Their callbacks in onCheckedChanged set the selected flags on
 * AppEntry and AppGroup, and getCheckedApps later gathers the entries whose flag is set.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.root.InstallLocation;
import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.ui.softmng.SortField;
import net.ixtano.himanager.ui.softmng.SortOrder;

/**
 * 主要用于显示安装/移动app界面的可展开列表视图的适配器
 * 
 */
public class AppExpandableAdapter extends BaseExpandableListAdapter implements
		android.widget.CompoundButton.OnCheckedChangeListener {

    private Context context;
    private InstallLocation appType;
    /**
     * Holds AppGroup objects in display order; it is cleared and refilled only in setAppList, and
     * list positions index straight into it.
     */
    private List groups;
    private final LayoutInflater inflater;
    /**
     * Set once in the constructor from RootShell; it decides which entries setAppList keeps and
     * whether checkboxes or the move badge are shown.
     */
    private boolean checkable;

    public AppExpandableAdapter(Context activity, InstallLocation appType) {
	context = activity;
	this.appType = appType;

	groups = new ArrayList();
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	RootShell rootShell = RootShell.getInstance(context);
	checkable = rootShell.isRootAvailable();
    }

    /**
     * Walks every group and every child in display order, so the result follows the on-screen
     * order; it is empty when nothing is ticked or no list was set.
     */
    public ArrayList getCheckedApps() {
	ArrayList selectedApps = new ArrayList();
	AppGroup group;
	AppEntry appEntry;
	for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
	    group = (AppGroup) iterator.next();
	    for (int i = 0; i < group.count(); i++) {
		appEntry = group.getItem(i);
		LogUtil.debug(this, "appEntry" + appEntry.getLabel()
			+ appEntry.selected);
		if (appEntry.selected)
		    selectedApps.add(appEntry);
	    }

	}

	return selectedApps;
    }

    public AppEntry getEntry(int groupPosition, int childPosition) {
	// groupPosition goes straight to groups.get, so an out-of-range value throws.
	AppGroup group = (AppGroup) groups.get(groupPosition);
	return group.getItem(childPosition);
    }

    /**
     * A null list leaves the current groups as they are but still notifies the view; an empty
     * list, or one whose entries are all filtered out, leaves no groups at all.
     */
    public void setAppList(List newList) {
	if (newList != null) {
	    List usableList = new ArrayList();
	    List pinned = new ArrayList();
	    Iterator iterator = newList.iterator();
	    do {

		if (!iterator.hasNext())
		    break;
		AppEntry entry = (AppEntry) iterator.next();
		// The condition reduces to !checkable && !isMoveDisabled: with root every entry passes,
		// and without root only entries for which AppUtils.isMoveDisabled returns true are kept.
		if (!checkable
			&& (checkable || !AppUtils.isMoveDisabled(context,
				entry.getPackageInfo().applicationInfo)))
		    continue;
		// Pinned entries are collected apart so they get their own group after the movable one.
		if (entry.pinned)
		    pinned.add(entry);
		else
		    usableList.add(entry);
	    } while (true);
	    groups.clear();
	    // A group is added only when it has entries, so the pinned group sits at index 0 when
	    // there are no movable entries and at index 1 otherwise.
	    if (usableList.size() > 0) {
		Collections.sort(usableList, new AppComparator(context,
			SortOrder.DESC, SortField.SIZE));
		groups.add(new AppGroup(context.getString(R.string.app_group_movable),
			usableList));
	    }
	    if (pinned.size() > 0) {
		Collections.sort(pinned, new AppComparator(context,
			SortOrder.DESC, SortField.SIZE));
		// The pinned group's title names the current location, SD card or phone, chosen from
		// appType.
		groups.add(new AppGroup(
			context.getString(appType == InstallLocation.SDCARD ? R.string.app_location_sdcard
				: R.string.app_location_phone), pinned));
	    }
	}

	notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
	return getEntry(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
	// Ids are plain positions; hasStableIds returns false, so the list view does not rely on them
	// across data changes.
	return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
	    boolean isLastChild, View convertView, ViewGroup parent) {
	AppGroup group = (AppGroup) groups.get(groupPosition);
	AppEntry entry = group.getItem(childPosition);
	AppRowHolder holder;
	// A recycled row already carries its AppRowHolder as tag, so the findViewById lookups run once
	// per inflated row.
	if (convertView != null) {
	    holder = (AppRowHolder) convertView.getTag();
	} else {
	    holder = new AppRowHolder(this);
	    convertView = inflater.inflate(R.layout.app_expandable_child_item, parent, false);
	    holder.summaryView = (TextView) convertView
		    .findViewById(R.id.app_item_summary);
	    holder.iconView = (ImageView) convertView
		    .findViewById(android.R.id.icon);
	    holder.badgeView = (ImageView) convertView
		    .findViewById(android.R.id.icon1);
	    holder.sizeView = (TextView) convertView
		    .findViewById(R.id.app_item_size);
	    holder.dateView = (TextView) convertView
		    .findViewById(R.id.app_item_date);
	    holder.selectBox = (CheckBox) convertView
		    .findViewById(android.R.id.checkbox);
	    convertView.setTag(holder);
	}

	StringBuilder nameBuilder = (new StringBuilder())
		.append(entry.getLabel())
		.append(" ").append(entry.getVersionName());
	holder.summaryView.setText(nameBuilder);
	// Installed entries are drawn in dark gray and the others in black.
	holder.summaryView
		.setTextColor(entry.isInstalled(context) ? context
			.getResources().getColor(R.color.dark_gray) : context
			.getResources().getColor(android.R.color.black));
	StringBuilder dataBuilder = (new StringBuilder())
		.append(
				AppUtils.getTimeAgo(context, entry.getLastModified()))
		.append(" ").append(
				FormatUtils.formatSizeDecimal(entry.getSize()));
	// The date view is optional in the layout, hence the null check; it shows the relative
	// modification time followed by the decimal-formatted size.
	if (holder.dateView != null)
	    holder.dateView.setText(dataBuilder);
	// Without root the checkbox is hidden and a direction badge is shown instead: the to-SD icon
	// for internal-flash lists, and the to-phone icon otherwise.
	holder.badgeView.setVisibility(checkable ? View.GONE : View.VISIBLE);
	holder.badgeView
		.setBackgroundResource(appType == InstallLocation.INTERNAL_FLASH ? R.drawable.ic_tosd
			: R.drawable.ic_tophone);
	holder.iconView.setBackgroundDrawable(entry.getIcon());
	// Only pinned entries show this label, which reads SD card when isAsec is true and phone
	// otherwise.
	holder.sizeView.setVisibility(entry.pinned ? View.VISIBLE : View.GONE);
	holder.sizeView
		.setText(entry.isAsec() ? context
			.getString(R.string.app_location_sdcard) : context
			.getString(R.string.app_location_phone));
	if (holder.selectBox != null) {
	    // The tag is updated before setChecked, so a listener left from an earlier bind of this
	    // recycled box writes to the current entry the value it already holds.
	    holder.selectBox.setTag(entry);
	    holder.selectBox.setChecked(entry.selected);
	    holder.selectBox.setOnCheckedChangeListener(this);
	    holder.selectBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
	}
	return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
	AppGroup group = (AppGroup) groups.get(groupPosition);
	return group.count();
    }

    @Override
    public Object getGroup(int groupPosition) {
	return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
	return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
	return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
	    View convertView, ViewGroup parent) {
	AppGroup group = (AppGroup) groups.get(groupPosition);
	AppRowHolder headerView;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.app_expandable_group_item, null);
	    headerView = new AppRowHolder(this);
	    headerView.titleView = (TextView) convertView
		    .findViewById(android.R.id.text1);
	    headerView.selectBox = (CheckBox) convertView
		    .findViewById(R.id.app_group_select);
	    headerView.iconView = (ImageView) convertView
		    .findViewById(android.R.id.icon);
	    convertView.setTag(headerView);
	} else {
	    headerView = (AppRowHolder) convertView.getTag();
	}
	headerView.titleView.setText(group.describe(context));
	headerView.titleView
		.setCompoundDrawablesWithIntrinsicBounds(
			context.getResources()
				.getDrawable(
					isExpanded ? R.drawable.ic_green_arrow_down
						: R.drawable.ic_green_arrow_left),
			null, null, null);
	// The listener is detached before setChecked, so rebinding a header does not run the group
	// branch of onCheckedChanged, which would overwrite every child's selection and trigger
	// another notifyDataSetChanged.
	headerView.selectBox.setOnCheckedChangeListener(null);
	// The group position is stored as an Integer tag so onCheckedChanged can find the group again.
	headerView.selectBox.setTag(Integer.valueOf(groupPosition));
	headerView.selectBox.setChecked(group.selected);
	headerView.selectBox.setOnCheckedChangeListener(this);
	headerView.selectBox.setVisibility(checkable ? View.VISIBLE : View.GONE);

	return convertView;
    }

    @Override
    public boolean hasStableIds() {
	return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// Dispatches on the view id: row checkboxes carry their AppEntry as tag, and group checkboxes
	// carry their group index.
	CheckBox selectBox = (CheckBox) buttonView;
	switch (buttonView.getId()) {
	case android.R.id.checkbox:
	    ((AppEntry) selectBox.getTag()).selected = isChecked;
	    break;
	case R.id.app_group_select: {
	    // 勾选分组时，同步勾选组内所有应用
	    int groupIndex = ((Integer) selectBox.getTag()).intValue();
	    AppGroup group = (AppGroup) groups.get(groupIndex);
	    group.selected = isChecked;
	    for (Iterator iterator = group.getItems().iterator(); iterator.hasNext();) {
		AppEntry entry = (AppEntry) iterator.next();
		entry.selected = isChecked;
	    }
	    // Redraws the children so their checkboxes show the new state; ticking a single child
	    // never changes group.selected.
	    notifyDataSetChanged();
	    break;
	}
	default:
	    break;
	}
    }
}
