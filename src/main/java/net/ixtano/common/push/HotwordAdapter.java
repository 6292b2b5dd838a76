/*
 * Feeds a list view from a caller-supplied list of hot-keyword entries, casting each element to
 * HotwordItem when it is read. Each row shows the entry's trimmed text beside a badge holding its
 * 1-based rank. Rows are reused: a HotwordViewHolder stored as the row's tag keeps both TextViews,
 * so a recycled row skips the lookups.
 */
package net.ixtano.common.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixtano.common.DrawableResources;
import net.ixtano.common.LayoutIds;

public class HotwordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;

	public HotwordAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}
	
    /**
     * Throws ClassCastException if the list holds anything other than a HotwordItem, and
     * IndexOutOfBoundsException for a position outside the list.
     */
    public HotwordItem getHotword(int position) {
        return (HotwordItem) items.get(position);
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getHotword(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an item's id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotwordItem hotword = getHotword(position);
		HotwordViewHolder holder = null;
		
        // A new row is inflated only when the list offers no recycled view. text2 holds the
        // keyword and text1 holds the rank.
        if (convertView == null) {
        	holder = new HotwordViewHolder(this);

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(LayoutIds.common_push_hotwords_item, parent, false);
            
            holder.textView = (TextView) convertView.findViewById(android.R.id.text2);
            holder.rankView = (TextView) convertView.findViewById(android.R.id.text1);
            
            convertView.setTag(holder);
        } else {
            holder = (HotwordViewHolder) convertView.getTag();
        }

        if (hotword != null) {
            holder.textView.setText(hotword.getText());
        	// Positions 0 to 5 (ranks 1 to 6) get the red badge and later ones get gray. For
        	// example, position 5 shows "6" on red and position 6 shows "7" on gray.
        	holder.rankView.setBackgroundResource(position > 5 ? 
        			DrawableResources.bg_hotwords_gray : DrawableResources.bg_hotword_red);
            holder.rankView.setText(String.valueOf(position + 1));
        }
        return convertView;
	}
}
