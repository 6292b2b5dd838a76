/*
 * Feeds an ExpandableListView whose groups are AppGroup objects and whose rows are AppInfo apps,
 * each row summarising the app's receiver components as small tags. For each row, buildGroups
 * sorts the app's component classes into per-type buckets by asking AppInfo for each class's type
 * and the PackageManager for its enabled state. buildTextViews then turns the buckets with a
 * non-empty label into coloured text views. Row icons also show whether the app itself is
 * disabled, whether it is in the auto-start whitelist preference, and, when built with
 * showProgress, any matching ProgressItem. Both notify methods re-expand every group except the
 * system one after refreshing.
 */
package net.ixtano.himanager.autoclean;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 
 * @ClassName: AutoStartListAdapter
 * @Description: 自动启动列表
 */
public class AutoStartListAdapter extends BaseExpandableListAdapter implements
		Filterable {

	Context context;
	List groups;
	boolean hideSystem = false;
	/**
	 * ProgressItem entries looked up by package name in findProgress; a row shows its progress bar
	 * only when one of them matches.
	 */
	List progressList;
	boolean showDisabled = false;
	private Filter filter;
	List filteredGroups = null;
	DialogHelper dialog;
	PreferenceHelper prefs;
	/**
	 * cancelLoad acts on this task only when it is set; it may be null.
	 */
	ToggleComponentTask loadTask;
	private LayoutInflater inflater;
	PackageManager packageManager;
	private boolean showProgress;
	private ExpandableListView listView;

	// true:可以开关自动启动 , false:只显示 . 【 加载是否显示进度, 加载项 】
	public AutoStartListAdapter(Context context, List groups,
			boolean showProgress, ExpandableListView listView) {
		this.context = context;
		this.dialog = new DialogHelper(this.context);
		this.listView = listView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groups = groups;
		packageManager = context.getPackageManager();
		prefs = new PreferenceHelper(context);
		// When false, getChildView neither wires the action icon's click listener nor touches the
		// progress bar.
		this.showProgress = showProgress;
		progressList = new ArrayList();
	}

	/**
	 * Makes one single-line, end-ellipsized TextView per group whose type label is not empty, so
	 * unlabelled groups produce no view and the result can be shorter than gList. flag (passed as
	 * whether the whole app is disabled) forces dark gray; otherwise a group whose isEnabled() is
	 * true is crimson and the rest black.
	 */
	private List buildTextViews(List gList, boolean flag) {
		List viewList = new ArrayList();
		for (int i = 0; i < gList.size(); i++) {
			if (!TextUtils.isEmpty(((ComponentGroup) gList.get(i))
					.getTypeLabel())) {
				TextView txt = new TextView(context);
				txt.setTextAppearance(context, R.style.AutoStartTypeLabelText);
				txt.setGravity(Gravity.CENTER);
				txt.setPadding(0, 0, 3, 0);
				txt.setEllipsize(TextUtils.TruncateAt.END);
				txt.setSingleLine(true);
				txt.setText(((ComponentGroup) gList.get(i)).getTypeLabel());
				// Groups reporting isEnabled() get a strike-through; setFlags replaces all paint
				// flags, so anti-aliasing has to be included in both branches.
				int flags = ((ComponentGroup) gList.get(i)).isEnabled() ? Paint.STRIKE_THRU_TEXT_FLAG
						| Paint.ANTI_ALIAS_FLAG
						: Paint.ANTI_ALIAS_FLAG;
				int colorId = flag ? R.color.dark_gray
						: ((ComponentGroup) gList.get(i)).isEnabled() ? R.color.crimson
								: R.color.black;
				txt.getPaint().setFlags(flags);
				txt.setTextColor(context.getResources().getColor(colorId));
				viewList.add(txt);
			}
		}

		return viewList;
	}

	/**
	 * Linear scan of progressList for the first ProgressItem whose packageName equals s; returns
	 * null when none matches or the list is empty. s must not be null because equals is called on
	 * it.
	 */
	private ProgressItem findProgress(String s) {
		ProgressItem pi = null;
		int index = 0;
		do {
			if (index >= progressList.size())
				break;
			if (s.equals(((ProgressItem) progressList.get(index)).packageName)) {
				pi = (ProgressItem) progressList.get(index);
				break;
			}
			index++;
		} while (true);
		return pi;
	}

	public List getGroups() {
		return groups;
	}

	// 【一个App. 是否全显示(一个app), 全部组件】
	public List buildGroups(AppInfo appInfo, boolean all) {
		// Buckets each component class by its ComponentType into six lists; null entries are
		// skipped and the contains checks drop a class already in its bucket. ojcs collects the
		// classes of the first five types for the optional all group, and widget classes are kept
		// out of it.
		List objs = new ArrayList();
		List ojcs = new ArrayList();
		List lObj = new ArrayList();
		List oObj = new ArrayList();
		List listOthers = new ArrayList();
		List wObj = new ArrayList();
		List wObjc = new ArrayList();

		// Each flag starts true and is ANDed with the disabled state of every class added to its
		// bucket, so it ends true only if all of them are disabled, and stays true for an empty
		// bucket. Example: boot classes A disabled and B enabled give true && true && false =
		// false.
		boolean bool = true;
		boolean bool1 = true;
		boolean bool2 = true;
		boolean bool3 = true;
		boolean bool4 = true;
		boolean bool5 = true;

		List components = appInfo.components;

		for (int i = 0; i < components.size(); i++) {
			if (components.get(i) != null) {
				String cls = ((ComponentInfo) components.get(i)).className;

				// 返回的为组件类型 广播接收者,服务或 其它组件
				ComponentType ct = appInfo.getComponentType(cls);

				// 判断是否已禁用该组件。
				boolean flag1 = packageManager.getComponentEnabledSetting(
						new ComponentName(appInfo.packageName, cls)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

				if (ct == ComponentType.BOOT_COMPLETED
						&& !objs.contains(cls)) {
					bool = bool && flag1;
					objs.add(cls);
					ojcs.add(cls);
				} else if (ct == ComponentType.USER_PRESENT
						&& !lObj.contains(cls)) {
					bool1 = bool1 && flag1;
					lObj.add(cls);
					ojcs.add(cls);
				} else if (ct == ComponentType.CONNECTIVITY_CHANGE
						&& !listOthers.contains(cls)) {
					bool2 = bool2 && flag1;
					listOthers.add(cls);
					ojcs.add(cls);
				} else if (ct == ComponentType.WIFI_STATE_CHANGED
						&& !oObj.contains(cls)) {
					bool3 = bool3 && flag1;
					oObj.add(cls);
					ojcs.add(cls);
				} else if (ct == ComponentType.OTHER
						&& !wObj.contains(cls)) {
					bool4 = bool4 && flag1;
					wObj.add(cls);
					ojcs.add(cls);
				} else if (ct == ComponentType.WIDGET
						&& !wObjc.contains(cls)) {
					bool5 = bool5 && flag1;
					wObjc.add(cls);
				}
			}
		}

		List glist = new ArrayList();
		if (all) {
			// The all group counts as disabled only when all five non-widget buckets are fully
			// disabled; bool5 is left out just as widget classes are left out of ojcs.
			boolean flag = bool && bool1 && bool2 && bool3 && bool4;
			ComponentGroup all_cg = new ComponentGroup(this, null, flag, ojcs);
			glist.add(all_cg);
		}
		
		// 开机启动广播
		glist.add(new ComponentGroup(this,
				ComponentType.BOOT_COMPLETED, bool, objs));
		// 解锁屏广播;
		glist.add(new ComponentGroup(this, ComponentType.USER_PRESENT,
				bool1, lObj));
		// 网络连接状态改变广播
		glist.add(new ComponentGroup(this,
				ComponentType.CONNECTIVITY_CHANGE, bool2, listOthers));
		// 网络状态改变广播
		glist.add(new ComponentGroup(this,
				ComponentType.WIFI_STATE_CHANGED, bool3, oObj));
		// 其它类型广播
		glist.add(new ComponentGroup(this, ComponentType.OTHER, bool4,
				wObj));
		// WIDGET 部件的广播监听
		glist.add(new ComponentGroup(this, ComponentType.WIDGET, bool5,
				wObjc));
		// The six typed groups are always added in this fixed order, even when a bucket is empty,
		// so the list has 6 entries, or 7 when all adds the leading group built with a null type.
		return glist;
	}

	public AppInfo getItem(int groupIndex, int childIndex) {
		return ((AppGroup) groups.get(groupIndex))
				.getItem(childIndex);
	}

	public void cancelLoad() {
		if (loadTask != null)
			loadTask.cancel(true);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getItem(groupPosition, childPosition);
	}

	/**
	 * Child ids are only positions, matching hasStableIds returning false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ComponentViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row carries its
		// ComponentViewHolder in the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.as_list_row, null);
			holder = new ComponentViewHolder(this);
			holder.icon = ((ImageView) convertView
					.findViewById(android.R.id.icon));
			holder.badge = ((ImageView) convertView
					.findViewById(R.id.as_list_row_badge));
			holder.title = ((TextView) convertView
					.findViewById(R.id.as_list_row_title));
			holder.row = ((LinearLayout) convertView
					.findViewById(android.R.id.content));
			holder.action = ((ImageView) convertView
					.findViewById(android.R.id.icon2));
			holder.status = ((ImageView) convertView
					.findViewById(android.R.id.icon1));
			holder.progressBar = ((ProgressBar) convertView
					.findViewById(android.R.id.progress));
			convertView.setTag(holder);
		} else {
			holder = (ComponentViewHolder) convertView.getTag();
		}

		AppInfo info = ((AppGroup) groups.get(groupPosition))
				.getItem(childPosition);

		// Only an application setting of exactly DISABLED shows the badge and turns the tags dark
		// gray; any other setting, including the default, counts as not disabled.
		boolean isDisabledApp = packageManager.getApplicationEnabledSetting(info.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

		holder.badge.setVisibility(isDisabledApp ? View.VISIBLE : View.GONE);
		holder.icon.setBackgroundDrawable(info.icon);
		holder.title.setText(info.label);
		Drawable dl;
		// The whitelist preference stores package names each followed by a comma, so the check
		// looks for "pkg,"; for example "com.a,com.b," contains "com.b,", so com.b gets the ignore
		// icon.
		if (prefs.getString("key_pref_auto_start_wlist", "").contains(
				(new StringBuilder(String.valueOf(info.packageName))).append(
						",").toString()))
			dl = context.getResources().getDrawable(R.drawable.ico_ignore);
		else
			dl = context.getResources().getDrawable(
					R.drawable.ico_no_image);
		holder.status.setImageDrawable(dl);

		List components;

		components = info.components;

		// Tags are rebuilt on every bind because a recycled row still holds the previous app's
		// views; an app without components gets the no-root icon, a hidden status icon and an
		// empty row.
		if (components != null && !components.isEmpty()) {
			holder.row.removeAllViews();
			// buildGroups is called with all set to false, so only the six typed groups can become
			// tags.
			List viewList = buildTextViews(buildGroups(info, false),
					isDisabledApp);
			for (int i = 0; i < viewList.size(); i++)
				holder.row.addView((View) viewList.get(i));

			holder.action.setBackgroundResource(R.drawable.ico_root);
			holder.status.setVisibility(View.VISIBLE);
		} else {
			holder.action.setBackgroundResource(R.drawable.ico_no_root);
			holder.status.setVisibility(View.GONE);
			holder.row.removeAllViews();
		}

		holder.status.setOnClickListener(new AutoStartItemClickListener(this,
				info));

		if (showProgress) {
			// The bar's tag records which package this row now shows.
			holder.progressBar.setTag(info.packageName);
			holder.action.setOnClickListener(new ActionClickListener(this,
					info, isDisabledApp));
			ProgressItem pi = findProgress(info.packageName);
			// A matching ProgressItem drives the bar, with the red drawable when its enabled is
			// true and the green one otherwise; without a match the bar is hidden and reset so a
			// recycled row shows no leftover progress.
			if (pi != null) {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(pi.progress);
				holder.progressBar
						.setProgressDrawable(pi.enabled ? context
								.getResources().getDrawable(
										R.drawable.red_scrubber_progress_horizontal_holo_dark)
								: context.getResources().getDrawable(
										R.drawable.green_scrubber_progress_horizontal_holo_dark));
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.progressBar.setProgress(0);
				holder.progressBar.setProgressDrawable(null);
			}
		}
		return convertView;

	}

	public int getChildrenCount(int groupPosition) {
		return ((AppGroup) groups.get(groupPosition)).size();
	}

	public Filter getFilter() {
		// The filter is created on first request and the same instance is returned afterwards.
		if (filter == null)
			filter = new ComponentFilter(this);
		return filter;

	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ComponentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.as_list_group_row, null);
			holder = new ComponentViewHolder(this);
			holder.title = ((TextView) convertView
					.findViewById(R.id.as_list_group_row_title));
			convertView.setTag(holder);
		} else {
			holder = (ComponentViewHolder) convertView.getTag();
		}
		AppGroup group = (AppGroup) groups.get(groupPosition);
		if (group != null) {
			CharSequence title = group.getTitle();
			// The system group is recognised only by its title equalling the mng_group_system
			// string; it is drawn orange and gets the suggestion appended. Example: that title
			// with 12 apps reads title(12), two spaces, then the suggestion text.
			boolean isSystemGroup = context.getString(
					R.string.mng_group_system).equals(title);
			holder.title.setTextColor(context.getResources().getColor(
					isSystemGroup ? R.color.mm_orange
							: R.color.dark_gray));
			holder.title.setText((new StringBuilder())
					.append(title)
					.append("(")
					.append(getChildrenCount(groupPosition))
					.append(")")
					.append(isSystemGroup ? (new StringBuilder())
							.append("  ")
							.append(context
									.getString(R.string.mng_group_system_suggestion))
							.toString() : "").toString());
		}
		return convertView;

	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * After refreshing, expands every group whose title is not the system group string; the system
	 * group keeps whatever expanded state it had.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		for (int i = 0; i < getGroupCount(); i++)
			if (!context.getString(R.string.mng_group_system).equals(
					((AppGroup) groups.get(i)).getTitle()))
				listView.expandGroup(i);

	}

	/**
	 * Same re-expansion as notifyDataSetChanged, applied after invalidation.
	 */
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		for (int i = 0; i < getGroupCount(); i++)
			if (!context.getString(R.string.mng_group_system).equals(
					((AppGroup) groups.get(i)).getTitle()))
				listView.expandGroup(i);

	}
}
