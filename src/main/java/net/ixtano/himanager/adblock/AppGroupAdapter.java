/*
 * Backs an expandable list of app groups in which tapping an app opens a report dialog for it.
 * Rows load each app's icon and label from the PackageManager only when first shown, and tag the
 * title by a numeric status. InstallClickListener and InstallConfirmListener use this adapter's
 * dialogs, option labels, reporter and handler to send a report. Filtering replaces groups through
 * AppFilter, and every data change re-expands all groups.
 */
package net.ixtano.himanager.adblock;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppComparator;
import net.ixtano.himanager.autoclean.AppGroup;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.intercepter.NumberReporter;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MultiChoiceDialog;

public class AppGroupAdapter extends BaseExpandableListAdapter implements
    Filterable {
  
  private LayoutInflater inflater;
  /**
   * groups is what the list shows, while filteredGroups is the unfiltered snapshot that AppFilter
   * takes on first use and searches afterwards.
   */
  List groups;
  List filteredGroups = null;
  Context context;
  Context appContext;
  private ExpandableListView listView;
  private PackageManager packageManager;
  Handler handler;
  private Filter filter;
  DialogHelper selectDialog;
  MultiChoiceDialog optionDialog;
  /**
   * Report choice labels in resource order; InstallConfirmListener maps each checked dialog index
   * back to its label here.
   */
  ArrayList optionLabels;
  private int[] optionValues;
  private String searchKeyword;
  NumberReporter interceptor;

  public AppGroupAdapter(Activity context, List groups,
      ExpandableListView listView) {
    this.context = context;
    this.appContext = context.getApplicationContext();
    this.selectDialog = new DialogHelper(context);
    inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.groups = groups;
    // This handler is given to the reporter with each report; a message with what 1 sent to it
    // redraws this adapter.
    this.handler = new AdapterRefreshHandler(this);
    this.interceptor = new NumberReporter(appContext);
    this.packageManager = context.getPackageManager();
    this.listView = listView;
    // prepare denounce options
    optionLabels = new ArrayList();
    // The label array is copied into the optionLabels list that the report dialog is shown with.
    String[] labelStrings = appContext.getResources().getStringArray(
        R.array.array_ad_type_text);
    for (int i = 0; i < labelStrings.length; i++) {
      optionLabels.add(labelStrings[i]);
    }
    optionValues = appContext.getResources().getIntArray(
        R.array.array_ad_type_value);
  }
  
  public String getSearchKeyword() {
    return searchKeyword;
  }

  public AppInfo getChildItem(int groupPosition, int childPosition) {
    AppGroup group = (AppGroup) groups.get(groupPosition);
    return group.getItem(childPosition);
  }
  
  /**
   * Sorts the items of every group now shown, in place, with an AppComparator built from the
   * keyword, then redraws; the keyword is stored and used for ordering only.
   */
  public void setSearchKeyword(String keyword) {
    this.searchKeyword = keyword;
    for (AppGroup group : (List<AppGroup>) groups) {
      Collections.sort(group.getItems(), new AppComparator(keyword, context));
    }
    notifyDataSetChanged();
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return getChildItem(groupPosition, childPosition);
  }

  /**
   * Child ids are just positions and hasStableIds returns false, so ids carry no identity across
   * data changes.
   */
  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    GroupViewHolder holder = null;
    // A recycled row keeps its holder in its tag. The checkbox is hidden once, when the row is
    // inflated, because this list has no selection.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.app_check_list_item, null);
      holder = new GroupViewHolder(this);
      holder.container = (RelativeLayout) convertView
          .findViewById(android.R.id.content);
      holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
      holder.title = (TextView) convertView.findViewById(android.R.id.title);
      holder.summary = (TextView) convertView.findViewById(android.R.id.text1);
      convertView.findViewById(android.R.id.checkbox).setVisibility(View.GONE);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }

    AppInfo item = ((AppGroup) groups.get(groupPosition)).getItem(childPosition);
    
    // The icon and label are loaded on first display and cached on the AppInfo, so later binds of
    // the same app skip the PackageManager.
    if (item.icon == null) {
      item.icon = item.appInfo.loadIcon(packageManager);
    }
    if (TextUtils.isEmpty(item.label)) {
      item.label = item.appInfo.loadLabel(packageManager).toString();
    }
    
    String title = item.label;
    // uid is read as a status code here: 1, 2 and 3 append the submitted, marked and report-failed
    // tags, and any other value shows the bare label. InstallConfirmListener sets it to 1 when it
    // sends a report.
    if (1 == item.uid) {
      title = title + "[" + context.getString(R.string.tag_submitted) + "]";
    } else if (2 == item.uid) {
      title = title + "[" + context.getString(R.string.tag_marked) + "]";
    } else if (3 == item.uid) {
      title = title + "[" + context.getString(R.string.report_failed) + "]";
    }
    holder.icon.setBackgroundDrawable(item.icon);
    holder.title.setText(title);
    String summary = context.getString(R.string.app_version_prefix) + item.versionName;
    holder.summary.setText(summary);
    
    // A new listener is bound on every bind so that a recycled row reports the app it now shows.
    holder.container.setOnClickListener(new InstallClickListener(this, item));

    return convertView;
  }
  
  @Override
  public int getChildrenCount(int groupPosition) {
    return ((AppGroup)groups.get(groupPosition)).size();
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new AppFilter(this);
    }
    return filter;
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
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
      View convertView, ViewGroup parent) {
    GroupViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.app_group_header_item, null);
      holder = new GroupViewHolder(this);
      holder.title = (TextView) convertView
          .findViewById(R.id.adblock_self_group_name);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }

    AppGroup group = (AppGroup) groups.get(groupPosition);
    if (group != null) {
      // The header shows the title followed by the child count; for example, a group titled A with
      // 3 apps shows "A(3)".
      holder.title.setText(group.getTitle() + "("
          + getChildrenCount(groupPosition) + ")");
    }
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
  
  /**
   * Both notify overrides expand every group after the refresh, so groups are open again after
   * each data change, including filter results.
   */
  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
    for (int i = 0; i < getGroupCount(); i++) {
      listView.expandGroup(i);
    }
  }
  
  @Override
  public void notifyDataSetInvalidated() {
    super.notifyDataSetInvalidated();
    for (int i = 0; i < getGroupCount(); i++) {
      listView.expandGroup(i);
    }
  }
}
