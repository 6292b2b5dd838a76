/*
 * Array adapter that shows AppEntry rows, each with an icon, a label and a size formatted from
 * trafficBytes. The whitelist string and marker text are read once in the constructor, so later
 * preference changes only show up in a newly built adapter. setItems replaces the whole contents,
 * and getView reuses recycled row views through a ViewHolder kept in the view tag.
 */
package net.ixtano.himanager.taskclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;

public class AppListAdapter extends ArrayAdapter<AppEntry> {
    private final LayoutInflater inflater;

    /**
     * Static, so each construction overwrites it for every instance.
     */
    private static String markerText;
    private String whiteList;

    public AppListAdapter(Context context) {
        super(context, 0);

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AppListAdapter.markerText = context.getString(R.string.keep);

        PreferenceHelper pref = new PreferenceHelper(getContext());
        // Read once here; the empty default means no row gets the marker.
        whiteList = pref.getString("key_pref_process_clean_wlist", "");
    }

    /**
     * Clears first, so a null list leaves the adapter empty.
     */
    public void setItems(List<AppEntry> entries) {
        this.clear();

        if (entries != null) {
            for (AppEntry entry : entries) {
                add(entry);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppEntry app = this.getItem(position);
        ViewHolder holder;

        // New rows are inflated once and their child views cached in the tag; recycled rows fetch
        // that holder instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.app_item, parent, false);
            holder.nameView = (TextView)convertView.findViewById(R.id.item_title);
            holder.sizeView = (TextView)convertView.findViewById(R.id.item_summary);
            holder.iconView = (ImageView)convertView.findViewById(R.id.item_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (app != null) {
            holder.iconView.setImageDrawable(app.getIcon());
            holder.nameView.setText(app.getLabel());
            // A substring test on the raw preference string, so any package name that appears
            // anywhere in it gets the marker.
            if (app.packageName != null && whiteList.contains(app.packageName)) {
                holder.nameView.append("[" + AppListAdapter.markerText + "]");
            }

            holder.sizeView.setText(FormatUtils.formatSizeDecimal(app.trafficBytes));
        }

        return convertView;
    }
}
