/*
 * Backs an expandable list of running apps grouped into AppGroup sections, where a checked row is
 * marked for cleaning and an unchecked row's package sits on an in-memory whitelist. The whitelist
 * is loaded once from preferences in the constructor; checkbox changes and setAllWhitelisted
 * change only memory, while WhitelistDialogListener also writes the preference. Row clicks start
 * CleanTask2 through the click listeners, and the task calls back into removeItem when a kill
 * finishes. The listeners and dialogs reach into the package-visible fields context, dialog,
 * prefs, whiteList and reportSize.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class ProcessListAdapter extends BaseExpandableListAdapter implements
		CompoundButton.OnCheckedChangeListener {

	Context context;
	DialogHelper dialog;
	PreferenceHelper prefs;
	List whiteList;
	/**
	 * Set by the row click listeners just before they start a CleanTask2, and read when that task
	 * finishes to decide whether to toast the freed memory.
	 */
	boolean reportSize;
	private LayoutInflater inflater;
	private List groups;
	private PackageManager packageManager;

	public ProcessListAdapter(Context context, List groups,
			Handler handler) {
		this.context = context;
		this.dialog = new DialogHelper(this.context);
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.groups = groups;
		this.packageManager = context.getPackageManager();
		this.prefs = new PreferenceHelper(this.context);

		this.whiteList = new ArrayList();

		// the whitelist is stored as comma-separated package names
		for (String p : prefs.getString("key_pref_process_clean_wlist", "").split(",")) {
			// Empty entries from a trailing or doubled comma and repeated names are skipped, e.g.
			// "a,b,,a," yields [a, b].
			if (!TextUtils.isEmpty(p) && !whiteList.contains(p))
				this.whiteList.add(p);
		}
	}

	/**
	 * Collects every app across all groups whose package is not whitelisted, which are the rows
	 * shown checked, in group order and then row order.
	 */
	public ArrayList getUnlistedItems() {
		ArrayList items = new ArrayList();
		for (int i = 0; i < getGroupCount(); i++) {
			List childs = ((AppGroup) groups.get(i)).getItems();
			for (int j = 0; j < childs.size(); j++) {
				if (!whiteList.contains(((AppInfo) childs.get(j)).packageName)) {
					items.add((AppInfo) childs.get(j));
				}
			}
		}
		return items;
	}

	/**
	 * Removes the given app from the group that holds it and drops a group left with no items,
	 * then refreshes the list. Matching relies on the List contains and remove calls, so it
	 * follows AppInfo equality.
	 */
	public void removeItem(AppInfo item) {
		for (int i = 0; i < getGroupCount(); i++) {
			List childs = ((AppGroup) groups.get(i)).getItems();
			if (childs.contains(item)) {
				childs.remove(item);
			}
			if (childs.isEmpty())
				groups.remove(i);
		}
		notifyDataSetChanged();
	}

	/**
	 * With status true the whitelist is emptied so every row shows checked; with false every
	 * listed package is put on the whitelist so every row shows unchecked. Only memory changes;
	 * the preference string is not written.
	 */
	public void setAllWhitelisted(boolean status) {
		if (status) {
			whiteList.clear();
		} else {
			whiteList.clear();
			for (int i = 0; i < getGroupCount(); i++) {
				List childs = ((AppGroup) groups.get(i)).getItems();
				for (int j = 0; j < childs.size(); j++) {
					if (!whiteList.contains(((AppInfo) childs.get(j)).packageName)) {
						whiteList.add(((AppInfo) childs.get(j)).packageName);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int group, int child) {
		return ((AppGroup) groups.get(group)).getItem(child);
	}

	@Override
	public long getChildId(int group, int child) {
		// Ids are row positions, which is consistent with hasStableIds returning false.
		return child;
	}

	@Override
	public View getChildView(int group, final int child, boolean isLastChild,
			View convertView, ViewGroup parent) {
		AutoStartViewHolder holder;
		// Views are recycled: the holder made on first inflation lives in the view's tag and is
		// reused, so every field below must be set again on each bind.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.app_check_list_item, null);
			holder = new AutoStartViewHolder(this);
			holder.rootView = convertView.findViewById(16908290);
			holder.icon = ((ImageView) convertView.findViewById(16908294));
			holder.title = ((TextView) convertView.findViewById(16908310));
			holder.detail = ((TextView) convertView.findViewById(16908308));
			holder.status = ((TextView) convertView.findViewById(16908313));
			holder.checkBox = ((CheckBox) convertView.findViewById(16908289));
			convertView.setTag(holder);

		} else {
			holder = (AutoStartViewHolder) convertView.getTag();
		}

		final AppInfo item = ((AppGroup) this.groups.get(group))
				.getItem(child);

		// Bytes are converted to megabytes with one decimal, e.g. 3,670,016 / 1,048,576 = 3.5,
		// shown as "3.5M".
		double megabytes = item.memorySize / 1048576.0D;
		DecimalFormat format = new DecimalFormat("#0.0");
		String memText = format.format(megabytes);
		// Icon and label are loaded lazily from the PackageManager and stored back on the AppInfo,
		// so later binds of the same item skip the load.
		if (item.icon == null) {
			item.icon = item.appInfo.loadIcon(this.packageManager);
		}
		if (TextUtils.isEmpty(item.label)) {
			item.label = item.appInfo.loadLabel(this.packageManager).toString();
		}
		holder.icon.setBackgroundDrawable(item.icon);
		holder.title.setText(item.label);
		holder.detail.setText(new StringBuilder(this.context
				.getString(R.string.process_memory_label)).append(":")
				.append(memText).append("M").toString());

		final boolean whitelisted = this.whiteList.contains(item.packageName);
		holder.checkBox.setTag(item.packageName);
		// The tag is set first and the listener attached before setChecked, so the callback this
		// may fire reads this row's package; because the value is !whitelisted, that callback
		// leaves the whitelist unchanged.
		holder.checkBox.setOnCheckedChangeListener(this);
		holder.checkBox.setChecked(!whitelisted);
		// The status view shows only when root is unavailable and the app is enabled; with root it
		// is always hidden.
		holder.status
				.setVisibility(RootShell.getInstance(context).isRootAvailable() ? View.GONE
						: (item.enabled) ? View.VISIBLE : View.GONE);

		holder.status.setOnClickListener(new CleanClickListener(this, item));

		holder.rootView
				.setOnClickListener(new ForceCleanClickListener(this, item));

		// The whitelisted flag is captured at bind time, and the dialog reached from here uses it
		// to choose between adding and removing.
		holder.rootView.setOnLongClickListener(new WhitelistLongClickListener(this, item, whitelisted));

		return convertView;
	}

	@Override
	public int getChildrenCount(int group) {
		return ((AppGroup) this.groups.get(group)).size();
	}

	@Override
	public Object getGroup(int group) {
		return this.groups.get(group);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public View getGroupView(int group, boolean isExpanded, View convertView,
			ViewGroup parent) {
		AutoStartViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.app_group_header_item, null);
			holder = new AutoStartViewHolder(this);
			holder.title = ((TextView) convertView.findViewById(R.id.process_group_title));
			convertView.setTag(holder);
		} else {
			holder = (AutoStartViewHolder) convertView.getTag();
		}

		AppGroup appGroup = (AppGroup) this.groups.get(group);
		// The header reads the group title followed by its child count, e.g. a group of 4 apps
		// shows "Title(4)".
		if (appGroup != null)
			holder.title.setText(appGroup.getTitle() + "("
					+ getChildrenCount(group) + ")");
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		return true;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String packageName = (String) ((CheckBox) buttonView).getTag();
		if (isChecked) {
			if (whiteList.contains(packageName)) {
				whiteList.remove(packageName);
			}
		} else if (!whiteList.contains(packageName)) {
			whiteList.add(packageName);
		}
	}
}
