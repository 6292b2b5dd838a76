/*
 * Lists AppEntry rows, each with a checkbox and a summary that groups its AdBankItem names by
 * type. Checked rows are tracked by their uid in checkedIds, which onCheckedChanged and selectAll
 * keep in sync. getSelectedItems turns those uids back into package names. Tapping a row opens the
 * option list through ItemClickListener.
 */
package net.ixtano.himanager.adblock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.ixtano.himanager.R;

public class AppItemAdapter extends BaseAdapter implements
    CompoundButton.OnCheckedChangeListener {

  Context context;
  private LayoutInflater inflater;
  private ArrayList items;
  // 记录已选择
  private ArrayList checkedIds;

  public AppItemAdapter(Context context, ArrayList items) {
    super();
    this.context = context;
    this.items = items;
    inflater = (LayoutInflater) this.context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    checkedIds = new ArrayList();
  }

  /**
   * 返回选中的条目
   */
  public ArrayList getSelectedItems() {
    // For each checked uid, scans all items and adds the package name of every entry with that
    // uid. Entries that share a uid each add their name, and the output follows the order in which
    // rows were checked.
    ArrayList outItems = new ArrayList();
    for (int i = 0; i < checkedIds.size(); i++) {
      int checkedId = (Integer) checkedIds.get(i);
      for (int j = 0; j < items.size(); j++) {
        AppEntry entry = (AppEntry) items.get(j);
        if (checkedId == entry.uid) {
          outItems.add(entry.packageName);
        }
      }
    }
    return outItems;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  /**
   * Items are not exposed by position; callers read the selection through getSelectedItems
   * instead.
   */
  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  public void selectAll(boolean checked) {
    if (checked) {
      // Selecting all rebuilds the list from items, so no stale or duplicate uids remain.
      // notifyDataSetChanged then rebinds rows so that their checkboxes show the new state.
      checkedIds.clear();
      for (int i = 0; i < items.size(); i++) {
        AppEntry entry = (AppEntry) items.get(i);
        int entryId = entry.uid;
        checkedIds.add(entryId);
      }
    } else {
      checkedIds.clear();
    }
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.app_check_list_item, null);
      holder = new ViewHolder(this);
      holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
      holder.title = (TextView) convertView.findViewById(android.R.id.title);
      holder.summary = (TextView) convertView.findViewById(android.R.id.text1);
      holder.container = (RelativeLayout) convertView
          .findViewById(android.R.id.content);
      holder.checkBox = (CheckBox) convertView
          .findViewById(android.R.id.checkbox);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final String packageName = ((AppEntry) items.get(position)).packageName;
    final int uid = ((AppEntry) items.get(position)).uid;

    holder.icon.setBackgroundDrawable(((AppEntry) items.get(position)).icon);
    holder.title.setText(((AppEntry) items.get(position)).label);
    StringBuilder summaryBuilder = new StringBuilder();
    List notifications = ((AppEntry) items.get(position)).notifications;
    // Sets drop repeated names within a type; for example, two banner entries named X list X once.
    // Types other than these four strings are skipped, and names within a type come out in HashSet
    // order.
    Set<String> bannerSet = new HashSet<String>();
    Set<String> offerSet = new HashSet<String>();
    Set<String> pushSet = new HashSet<String>();
    Set<String> otherSet = new HashSet<String>();
    for (int i = 0; i < notifications.size(); i++) {
      String type = ((AdBankItem) notifications.get(i)).type;
      String name = ((AdBankItem) notifications.get(i)).name;
      
      if ("banner".equals(type)) {
        bannerSet.add(name);
      }
      else if ("offer".equals(type)) {
        offerSet.add(name);
      }
      else if ("push".equals(type)) {
        pushSet.add(name);
      }
      else if ("other".equals(type)) {
        otherSet.add(name);
      }
    }
    
    // Sections are written in a fixed order: banner, offer wall, push, other. Each is its type
    // label, then every name followed by a space, then a newline.
    if (!bannerSet.isEmpty()) {
      summaryBuilder.append(context.getString(R.string.ad_type_banner));
      for (String banner : bannerSet) {
        summaryBuilder.append(banner);
        summaryBuilder.append(" ");
      }
      summaryBuilder.append("\n");
    }
    
    if (!offerSet.isEmpty()) {
      summaryBuilder.append(context.getString(R.string.ad_type_offer_wall));
      for (String offer : offerSet) {
        summaryBuilder.append(offer);
        summaryBuilder.append(" ");
      }
      summaryBuilder.append("\n");
    }
    
    if (!pushSet.isEmpty()) {
      summaryBuilder.append(context.getString(R.string.ad_type_push));
      for (String push : pushSet) {
        summaryBuilder.append(push);
        summaryBuilder.append(" ");
      }
      summaryBuilder.append("\n");
    }
    
    if (!otherSet.isEmpty()) {
      summaryBuilder.append(context.getString(R.string.ad_type_other));
      for (String other : otherSet) {
        summaryBuilder.append(other);
        summaryBuilder.append(" ");
      }
      summaryBuilder.append("\n");
    }
    
    // drop the trailing " \n"
    String tmp = summaryBuilder.toString();
    // When no known type is present the builder is empty, and Math.max keeps the end index at 0,
    // which gives an empty summary instead of an exception.
    holder.summary.setText(tmp.subSequence(0, Math.max(0, tmp.length()-2)));

    if (holder.checkBox != null) {
      // The tag is updated before the listener and setChecked, so any callback fired while the
      // recycled checkbox is restored uses this row's uid, and the restored state already matches
      // checkedIds.
      holder.checkBox.setTag(uid);
      holder.checkBox.setOnCheckedChangeListener(this);
      holder.checkBox.setChecked(checkedIds.contains(uid));
    }

    holder.container.setOnClickListener(new ItemClickListener(this, packageName));

    return convertView;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The tag is the row's uid. remove receives the Object from getTag, so the uid is removed by
    // value and not treated as a list index.
    CheckBox b = (CheckBox) buttonView;
    if (isChecked) {
      if (!checkedIds.contains(b.getTag())) {
        checkedIds.add((Integer) b.getTag());
      }
    } else {
      if (checkedIds.contains(b.getTag())) {
        checkedIds.remove(b.getTag());
      }
    }
  }

}
