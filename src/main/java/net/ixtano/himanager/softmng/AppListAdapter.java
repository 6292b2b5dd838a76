/*
 * Backs a selectable app list. The adapter's own contents are the visible rows, while the
 * package-visible items field holds the full data set; applyData and AppListFilter rebuild the
 * visible rows from it through setItems. Selection lives in each entry's selected flag, which row
 * checkboxes set through onCheckedChanged and applyFilterMode sets in bulk; checkedItems,
 * totalSize and buildTip read it back. applyUpdates merges cloud fields into the visible entries,
 * and getView binds each entry into a recycled row whose extra labels depend on the entry's type.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.ViewUtils;

/**
 * @ClassName: AppListAdapter
 * @Description: 软件搜索适配器
 */
public class AppListAdapter extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 布局ID
     */
    private int layoutRes;
    /**
     * 布局加载器
     */
    private final LayoutInflater inflater;
    /**
     * 软件管理配置
     */
    private SoftManagerPrefs stateChecker;
    /**
     * 软件列表
     */
    List items;
    /**
     * 过滤器
     */
    private Filter filter;
    /**
     * 复选框可见性
     */
    private int checkVisibility;

    /**
     * The base class is given a stock two-line layout, but getView inflates layoutRes instead. The
     * prefs object is built from the application context.
     */
    public AppListAdapter(Context context, int resource) {
        super(context, android.R.layout.simple_list_item_2);

        this.context = context;
        this.layoutRes = resource;
        this.inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stateChecker = new SoftManagerPrefs(context.getApplicationContext());
    }

    /**
     * Scans only the rows currently in the adapter, so entries hidden by a filter or by applyData
     * are never returned, even when selected.
     */
    public ArrayList checkedItems() {
        ArrayList ret = new ArrayList();

        for (int i = 0; i < this.getCount(); ++ i) {
            AppEntry entry = (AppEntry) getItem(i);
            if (entry.selected) {
                ret.add(entry);
            }
        }

        return ret;
    }

    /**
     * The first pass keeps, for each package name, the entry with the highest version code,
     * breaking ties by the later modification time. The second pass sets selected on every visible
     * row according to the mode, then returns checkedItems.
     */
    public List applyFilterMode(int filterMode) {
        Map srcMap = new HashMap();
        for (Iterator iter = allItems().iterator(); iter.hasNext();) {
            AppEntry entry = (AppEntry) iter.next();
            AppEntry srcEntry = (AppEntry) srcMap.get(entry.packageName);
            if (srcEntry != null) {
                // For example, if the kept entry is version 3, an incoming version 5 replaces it,
                // while an incoming version 3 replaces it only if its lastModified is later.
                if (srcEntry.getVersionCode() < entry.getVersionCode()) {
                    srcMap.put(entry.packageName, entry);
                }

                if (srcEntry.getVersionCode() == entry.getVersionCode()) {
                    if (srcEntry.getLastModified() < entry.getLastModified()) {
                        srcMap.put(entry.packageName, entry);
                    }
                }
            } else {
                srcMap.put(entry.packageName, entry);
            }
        }

        for (Iterator iter = allItems().iterator(); iter.hasNext();) {
            AppEntry entry = (AppEntry) iter.next();

            switch (filterMode) {
                // Mode 1 selects entries whose version code or modification time differs from the
                // kept copy of their package, so the newest copy stays unselected.
                case 1:
                    if (srcMap.get(entry.packageName) != null) {
                        AppEntry srcEntry = (AppEntry) srcMap.get(entry.packageName);
                        entry.selected = ((srcEntry.getVersionCode() != entry
                                .getVersionCode()) || (srcEntry.getLastModified() != entry
                                .getLastModified()));
                    }

                    break;
                case 3:
                    // Mode 3 selects the entries for which AppUtils.isPackageInstalled returns
                    // true.
                    entry.selected = AppUtils.isPackageInstalled(context, entry.packageName);
                    break;
                // Modes 5 and 6 clear or set the flag on every visible row.
                case 5:
                    entry.selected = false;
                    break;
                case 6:
                    entry.selected = true;
                    break;
                // Mode 2 is the inverse of mode 1: only the kept copy of each package ends up
                // selected. Any other mode leaves selection untouched but still returns
                // checkedItems.
                case 2:
                    if (srcMap.get(entry.packageName) != null) {
                        AppEntry srcEntry = (AppEntry) srcMap.get(entry.packageName);
                        entry.selected = ((srcEntry.getVersionCode() == entry
                                .getVersionCode()) && (srcEntry.getLastModified() == entry
                                .getLastModified()));
                    }

                    break;
            }
        }

        return checkedItems();
    }

    /**
     * Reads the entry that getView stored as the checkbox tag. The view must be a bound row that
     * contains android.R.id.checkbox.
     */
    public AppEntry itemOfView(View view) {
        CheckBox cb = (CheckBox) view.findViewById(android.R.id.checkbox);
        return (AppEntry) cb.getTag();
    }

    /**
     * 加载软件列表
     * @param data List
     */
    public void setItems(List<AppEntry> data) {
        // Replaces the visible rows only. The adapter keeps its own row list, so clear does not
        // empty the items field, and a null list leaves the adapter empty.
        this.clear();
        LogUtil.debug(this, "--------setData---------");
        if (data != null) {

            for (AppEntry applistentry : data) {
                this.add(applistentry);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void applyData(List data, boolean isHaveAll) {
        List<AppEntry> targetList = new ArrayList<AppEntry>();

        if (items == null) {

            items = new ArrayList(data);
        } else {

            // On the first call data is copied into a new list. Later, items is replaced by the
            // caller's list unless data is non-empty and already wholly contained in items.
            if (!(items.containsAll(data) && !data.isEmpty())) {

                items = data;
            }
        }

        // Without isHaveAll, entries are shown only if marked (has a launcher) or the package is
        // installed.
        if (!isHaveAll) {
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                AppEntry e = (AppEntry) iterator.next();
                if (!e.marked) {
                    if (!e.isInstalled(context))
                        continue;
                }
                targetList.add(e);
            }
            LogUtil.debug(this, "限制 : " + targetList.size());
            setItems(targetList);
        } else {
            LogUtil.debug(this, "无限制" + items.size());
            setItems(items);
        }
    }

    /**
     * Matches each visible row to the first update with the same package name and copies the
     * suggestion, uninstall scale and safe-user count. Rows with no match keep their old values,
     * and the cost grows with rows times updates.
     */
    public void applyUpdates(ExtendedAppInfo[] updates) {
        for (int i = 0; i < getCount(); ++ i) {
            AppEntry entry = (AppEntry) getItem(i);
            for (ExtendedAppInfo appInfo : updates) {
                if (appInfo.pkgName.equals(entry.packageName)) {
                    entry.suggestion = appInfo.suggestion;
                    entry.uninScale = appInfo.uninScale;
                    entry.numOfSafeUser = appInfo.numOfSafeUser;
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Lists, one per line between asterisks, the labels of selected entries whose suggestion is 4,
     * under a header string. When none match it returns an empty string rather than the bare
     * header.
     */
    public String buildTip() {
        boolean hasSelected = false;

        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.tip_safe_uninstall_toast) + "\n");

        for (int i = 0; i < checkedItems().size(); i++) {
            AppEntry entry = (AppEntry)checkedItems().get(i);
            if (entry != null && entry.suggestion == 4) {
                sb.append("*");
                sb.append(entry.getLabel());
                sb.append("*");
                sb.append("\n");
                hasSelected = true;
            }
        }

        if (hasSelected) {
            return sb.toString();
        }

        return "";
    }

    /**
     * The new visibility applies to every row's checkbox on the next bind, which
     * notifyDataSetChanged triggers.
     */
    public void setCheckVisibility(int visibility) {
        checkVisibility = visibility;
        notifyDataSetChanged();
    }

    /**
     * Sums getSize over the selected visible rows only; with nothing selected the result is 0.
     */
    public long totalSize() {
        long size = 0L;
        for (AppEntry entry : (ArrayList<AppEntry>) checkedItems()) {
            if (entry != null) {
                size += entry.getSize();
            }
        }
        
        return size;
    }

    /**
     * Snapshot of the visible rows in display order, not of the items field, so applyFilterMode
     * works only on what is currently shown.
     */
    public List allItems() {
        List retList = new ArrayList();
        for (int i = 0; i < this.getCount(); ++ i) {
            AppEntry entry = (AppEntry) this.getItem(i);
            retList.add(entry);
        }

        return retList;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so it always works on this adapter.
        if (filter == null)
            filter = new AppListFilter(this);

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppDetailHolder holder = null;

        // A recycled row already carries its holder as tag, set when the row was first inflated
        // below.
        if (convertView != null) {
            holder = (AppDetailHolder)convertView.getTag();
        } else {
            holder = new AppDetailHolder(this);
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent here.
            convertView = inflater.inflate(layoutRes, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.iconView = (ImageView) convertView.findViewById(android.R.id.icon);
            holder.trashIconView = (ImageView) convertView.findViewById(android.R.id.icon1);
            holder.installSizeView = (TextView) convertView.findViewById(R.id.item_app_state);
            holder.dataSizeView = (TextView) convertView.findViewById(R.id.item_app_datasize);
            holder.categoryView = (TextView) convertView.findViewById(R.id.item_app_category);

            holder.pathView = (TextView) convertView.findViewById(R.id.item_app_path);
            holder.versionView = (TextView) convertView.findViewById(R.id.item_app_version);

            holder.trashLabelView = (TextView)convertView.findViewById(R.id.item_app_trash_type);
            holder.selectBox = (CheckBox)convertView.findViewById(android.R.id.checkbox);
            holder.stateIconView = (ImageView)convertView.findViewById(R.id.item_state_icon);

            convertView.setTag(holder);
        }

        AppEntry entry = (AppEntry)this.getItem(position);
        
        StringBuilder label = new StringBuilder()
                .append(entry.getLabel()).append(" ").append(entry.getVersionName());
        holder.nameView.setText(label);
        // Installed apps get the install-state colour and others get black; both are set
        // explicitly because rows are recycled.
        if(entry.isInstalled(context)) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.app_install_state));
        }else{
            holder.nameView.setTextColor(context.getResources().getColor(android.R.color.black));
        }

        StringBuilder category = new StringBuilder();
        category.append(AppUtils.getTimeAgo(context, entry.getLastModified())).append(" ").append(
                FormatUtils.formatSizeDecimal(entry.getSize()));

        // Optional views are null-checked because layoutRes may leave them out.
        if (holder.pathView != null) {
            holder.pathView.setText(new StringBuilder(String.valueOf(context.getString(R.string.column_data_size_title)))
                    .append(":").append(FormatUtils.formatSizeDecimal(entry.dataSize)).toString());
        }
        if (holder.categoryView != null)
            holder.categoryView.setText(category);

        Drawable icon = entry.getIcon();
        holder.iconView.setBackgroundDrawable(icon);

        // For user and system apps, the trash icon is shown only when the app is installed, and
        // the icon drawable is passed to ViewUtils.setGrayscale with the same installed flag.
        if (entry.type == AppType.USER || entry.type == AppType.SYSTEM) {
            if (holder.trashIconView != null)
                holder.trashIconView.setVisibility(entry.isInstalled(context) ? View.VISIBLE : View.GONE);
            ViewUtils.setGrayscale(icon, entry.isInstalled(context));
        }

        // Cloud details appear for more-tools entries always, and for system entries only when
        // isFirstRunCloud is true. Otherwise installSizeView and dataSizeView are hidden.
        if (entry.type == AppType.MORETOOLS || ( stateChecker.isFirstRunCloud() && entry.type == AppType.SYSTEM)) {
            if (holder.versionView != null) {
                holder.versionView.setVisibility(View.VISIBLE);

                holder.versionView.setText(entry.getPath());
            }

            if (holder.installSizeView != null) {
                holder.installSizeView.setVisibility(View.VISIBLE);
                holder.installSizeView.setText(MessageFormat.format(context.getString(R.string.scale), entry.uninScale, entry.numOfSafeUser));
            }

            if (holder.dataSizeView != null) {
                holder.dataSizeView.setVisibility(View.VISIBLE);
                // suggestion indexes the suggest_state_entries array directly, so it must stay
                // within that array's length.
                String[] entries = context.getResources().getStringArray(R.array.suggest_state_entries);
                String text = MessageFormat.format(context.getString(R.string.item_app_suggestion), entries[entry.suggestion]);
                holder.dataSizeView.setText(text);

                // Suggestions 0 and 3 share one colour, 1 and 2 another, and 4 a third; any other
                // value leaves the text colour unchanged.
                switch (entry.suggestion) {
                    case 0:
                    case 3:
                        holder.dataSizeView.setTextColor(context.getResources().getColor(R.color.suggest_state_0));
                        break;
                    case 1:
                    case 2:
                        holder.dataSizeView.setTextColor(context.getResources().getColor(R.color.suggest_state_1));
                        break;
                    case 4:
                        holder.dataSizeView.setTextColor(context.getResources().getColor(R.color.suggest_state_2));
                        break;
                }
            }
        } else {
            if (holder.installSizeView != null)
                holder.installSizeView.setVisibility(View.GONE);
            if (holder.dataSizeView != null)
                holder.dataSizeView.setVisibility(View.GONE);
        }


        if (holder.trashLabelView != null) {
            if (entry.type == AppType.TRASH) {
                String[] labels = context.getResources().getStringArray(R.array.trash_name_entries);
                // Trash entries whose typeOrdinal equals the SYSTEM ordinal get the second label,
                // and all others get the first.
                String text = entry.typeOrdinal == AppType.SYSTEM.ordinal() ? labels[1] : labels[0];
                holder.trashLabelView.setText(text);
            }
        }

        if (holder.stateIconView != null) {
            // The state icon shows only for user apps whose isAsec returns true.
            holder.stateIconView.setVisibility(entry.type == AppType.USER && entry.isAsec() ? View.VISIBLE : View.GONE);
        }
        if (holder.selectBox != null) {
            // The tag is set before setChecked, so if the listener from an earlier bind fires, it
            // writes this entry's own selected value back to this same entry rather than to the
            // row's previous entry.
            holder.selectBox.setTag(entry);
            holder.selectBox.setChecked(entry.selected);
            holder.selectBox.setOnCheckedChangeListener(this);
            holder.selectBox.setVisibility(checkVisibility);
        }

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isSelected) {
        CheckBox selectBox = (CheckBox)cb;
        AppEntry entry = (AppEntry)selectBox.getTag();
        entry.selected = isSelected;
    }

}
