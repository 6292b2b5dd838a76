/*
 * Backs a list whose rows each show an optional icon, a label and a check box. getView binds each
 * row from three parallel inputs read at the same position: items, the icon resource list and
 * checkedStates. So checkedStates, and the icon list when given, must be at least as long as
 * items. onItemClick flips the flag at the tapped position in the caller's array and redraws the
 * list. getCheckedStates returns that same array, so it carries the live edits.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import net.ixtano.himanager.R;

public class CheckableListAdapter extends BaseAdapter
  implements AdapterView.OnItemClickListener
{

  private LayoutInflater inflater;
  /**
   * Starts empty, so getCount returns 0 when the constructor gets null items.
   */
  private List items = new ArrayList();

  private boolean[] checkedStates = null;

  private List iconResIds = null;

  private int checkButtonDrawable = 0;

  public CheckableListAdapter(Context context, List iconResIds, List items, boolean[] checkedStates, int checkButtonDrawable)
  {
    initialize(context, checkButtonDrawable);
    // With null items, the checked array and icon list are not stored, and both stay null.
    if (items != null) {
      this.items = items;
      this.checkedStates = checkedStates;
      this.iconResIds = iconResIds;
    }
  }

  private void initialize(Context context, int checkButtonDrawable) {
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.checkButtonDrawable = checkButtonDrawable;
  }

  public boolean[] getCheckedStates() {
    return this.checkedStates;
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder viewHolder;
    // Child views are looked up only for a new row; a recycled row reuses the holder kept in its
    // tag.
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.checkable_list_item, null);
      viewHolder = new ItemViewHolder();
      viewHolder.iconView = ((ImageView)convertView.findViewById(16908294));
      viewHolder.textView = ((TextView)convertView.findViewById(16908308));
      viewHolder.checkBox = ((CheckBox)convertView.findViewById(16908289));
      convertView.setTag(viewHolder);
      // Zero keeps the check box's default button drawable.
      if (this.checkButtonDrawable != 0)
        viewHolder.checkBox.setButtonDrawable(this.checkButtonDrawable);
    }
    else {
      viewHolder = (ItemViewHolder)convertView.getTag();
    }
    // Every field is rebound on each call, because a recycled row still shows the state of its
    // previous position.
    viewHolder.checkBox.setChecked(this.checkedStates[position]);
    // A missing icon list counts as resource id 0, and the icon's visibility is chosen by whether
    // that id is above zero.
    viewHolder.iconView.setBackgroundResource(this.iconResIds != null ? ((Integer)this.iconResIds.get(position)).intValue() : 0);
    ImageView imageView = viewHolder.iconView;
    int visibility = 8;
    if ((this.iconResIds != null ? ((Integer)this.iconResIds.get(position)).intValue() : 0) > 0) {
      visibility = 0;
    }
    imageView.setVisibility(visibility);
    Object item = getItem(position);
    // CharSequence items are set as they are, so any styling survives; other objects show their
    // toString text.
    if ((item instanceof CharSequence))
      viewHolder.textView.setText((CharSequence)item);
    else {
      viewHolder.textView.setText(item.toString());
    }

    return convertView;
  }

  @Override
  public void onItemClick(AdapterView parent, View root, int position, long id)
  {
    // The flag is toggled in place, so getCheckedStates sees the change without any copy.
    this.checkedStates[position] = (!this.checkedStates[position]);
    notifyDataSetChanged();
  }
}
