/*
 * Array adapter of app entries with cache data. Each row shows the entry's label, its formatted
 * dataSize and its icon, and getTotalSize sums dataSize across all entries for the summary text.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.softmng.AppEntry;

/**
 * 缓存清理列表适配器
 * 
 * 
 */
class CacheListAdapter extends ArrayAdapter<AppEntry> {
	final FmCleanerCache	cache;

	public CacheListAdapter(FmCleanerCache fm, Context context) {
		super(context, 0);
		cache = fm;
	}

	/**
	 * Walks every item on each call, so an empty adapter gives 0. Example: entries with dataSize
	 * 1024 and 2048 give 3072.
	 */
	public long getTotalSize() {
		long total = 0;
		for (int i = 0; i < getCount(); i++) {
			total += getItem(i).dataSize;
		}
		return total;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppEntry info = getItem(position);
		View view;
		// A given convertView is reused; only a null one inflates a new row, through the
		// fragment's activity inflater with no parent.
		if (convertView == null) {
			view = cache.getActivity().getLayoutInflater().inflate(
					R.layout.cache_list_item, null);
		} else {
			view = convertView;
		}
		TextView nameView = (TextView) view.findViewById(R.id.title);
		TextView sizeView = (TextView) view.findViewById(R.id.cache_size);
		ImageView iconView = (ImageView) view.findViewById(android.R.id.icon);
		// The label is loaded on every bind, just before getLabel reads it.
		info.loadLabel(getContext());
		nameView.setText(info.getLabel());
		sizeView.setText(FormatUtils.formatSize(info.dataSize));
		iconView.setImageDrawable(info.getIcon());

		return view;
	}
}
