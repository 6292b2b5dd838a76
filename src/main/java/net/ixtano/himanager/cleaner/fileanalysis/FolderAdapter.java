package net.ixtano.himanager.cleaner.fileanalysis;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;

/**
 * The folders and files of a directory, largest first, with the parent entry on top. Folder sizes
 * come from the folder size map (path to bytes); a folder not in the map shows no size yet.
 */
public class FolderAdapter extends BaseAdapter {
	private final FragmentActivity activity;
	private final List<FolderItem> items = new ArrayList<FolderItem>();
	private HashMap folderMap = new HashMap();

	public FolderAdapter(FragmentActivity activity) {
		this.activity = activity;
	}

	public void setFolders(List folders, HashMap map) {
		items.clear();
		items.addAll(folders);
		setFolderMap(map);
	}

	public void setFolderMap(HashMap map) {
		folderMap = map != null ? map : new HashMap();
		Collections.sort(items, new Comparator<FolderItem>() {
			@Override
			public int compare(FolderItem a, FolderItem b) {
				if (FolderItem.KEY_PARENT.equals(a.key))
					return -1;
				if (FolderItem.KEY_PARENT.equals(b.key))
					return 1;
				long sa = sizeOf(a), sb = sizeOf(b);
				return sa > sb ? -1 : (sa == sb ? 0 : 1);
			}
		});
		notifyDataSetChanged();
	}

	long sizeOf(FolderItem item) {
		if (!item.isFolder)
			return item.file.length();
		Long size = (Long) folderMap.get(item.key);
		return size != null ? size : -1;
	}

	public void selectAll(boolean checked) {
		for (FolderItem item : items) {
			if (!FolderItem.KEY_PARENT.equals(item.key))
				item.checked = checked;
		}
		notifyDataSetChanged();
	}

	public ArrayList getCheckedFiles() {
		ArrayList files = new ArrayList();
		for (FolderItem item : items) {
			if (item.checked)
				files.add(item.file);
		}
		return files;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.file_analysis_item, parent, false);
			holder = new FolderViewHolder();
			holder.rowView = convertView.findViewById(R.id.file_analysis_item_row);
			holder.icon = (ImageView) convertView.findViewById(R.id.file_analysis_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.file_analysis_item_name);
			holder.size = (TextView) convertView.findViewById(R.id.file_analysis_item_size);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.file_analysis_item_check);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		final FolderItem item = items.get(position);
		holder.rowView.setTag(item);
		holder.icon.setImageResource(item.isFolder ? R.drawable.ic_folder : R.drawable.ic_file);
		boolean parentEntry = FolderItem.KEY_PARENT.equals(item.key);
		holder.name.setText(parentEntry ? ".." : item.file.getName());
		long size = sizeOf(item);
		holder.size.setText(parentEntry || size < 0 ? "" : FormatUtils.formatSize(size));
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setVisibility(parentEntry ? View.INVISIBLE : View.VISIBLE);
		holder.checkBox.setChecked(item.checked);
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.checked = isChecked;
			}
		});
		return convertView;
	}
}
