/*
 * Shows a list of SortableItem rows, each with a name, an icon and a size line, and reuses rows
 * through FileRowHolder tags. Pinned items are drawn as folders with no size. Other items are
 * drawn as files whose size text is item.timestamp passed through formatSizeDecimal.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;

/**
 * @ClassName: FileListAdapter
 * @Description: 文件(软件)列表等适配器
 */
public class FileListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    private List items;

    private int layoutId;

    public FileListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.items = objects;
        layoutId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileRowHolder holder = null;
        // Rows are read from the list given to the constructor, so position must fall within that
        // list.
        SortableItem item = (SortableItem) items.get(position);
        if (convertView == null) {
            holder = new FileRowHolder(this);
            convertView = inflater.inflate(layoutId, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_file_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_file_icon);
            holder.sizeView = (TextView) convertView.findViewById(R.id.item_file_size);
            convertView.setTag(holder);
        }
        else {
            holder = (FileRowHolder) convertView.getTag();
        }

        String title = "";
        // Two reserved titles are shown as "/" and ".."; all other titles appear as they are.
        if (item.title.equals(".0001")) {
            title = "/";
        } else if (item.title.equals(".0002")) {
            title = "..";
        } else {
            title = item.title;
        }

        holder.nameView.setText(title);

        // Both branches set the icon, size text, visibility and name size, so a recycled row shows
        // nothing from its previous item.
        if (item.pinned) {
            holder.iconView.setBackgroundResource(R.drawable.ic_folder);
            holder.sizeView.setText("");
            holder.nameView.setTextSize(20f);
            holder.sizeView.setVisibility(View.GONE);
        } else {
            holder.iconView.setBackgroundResource(R.drawable.ic_file);
            String size = FormatUtils.formatSizeDecimal(item.timestamp);
            holder.sizeView.setText(size);
            holder.nameView.setTextSize(18f);
            holder.sizeView.setVisibility(View.VISIBLE);
        }
        // The item is stored as the name view's tag, so code holding that view can recover its
        // item.
        holder.nameView.setTag(item);

        return convertView;
    }

}
