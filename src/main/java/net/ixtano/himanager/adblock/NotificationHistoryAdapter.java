/*
 * Binds rows of recorded notifications from a cursor with the columns _id, notify_pkg,
 * notify_title, notify_text and notify_time. In compact mode a row shows only the notification, a
 * short time and no checkbox. Otherwise it shows the app label with its record count, a full
 * timestamp, and click and long-click actions for that package. Checked rows are tracked by _id in
 * checkedIds, and selectAll and getSelectedNotifications walk the constructor's cursor to fill or
 * read that selection.
 */
package net.ixtano.himanager.adblock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;

public class NotificationHistoryAdapter extends CursorAdapter implements CompoundButton.OnCheckedChangeListener {
  
  private LayoutInflater inflater;
  private PackageManager packageManager;
  Context context;
  /**
   * Only the constructor sets this field; selectAll and getSelectedNotifications read it and
   * change its position.
   */
  private Cursor cursor;
  private ArrayList checkedIds;
  NotificationRecorder database;
  PreferenceHelper iconLoader;
  private boolean compact;

  public NotificationHistoryAdapter(Context context, Cursor c, boolean autoRequery, boolean compact) {
    super(context, c, autoRequery);
    this.context = context;
    this.cursor = c;
    packageManager = context.getPackageManager();
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    database = new NotificationRecorder(context);
    checkedIds = new ArrayList();
    this.compact = compact;
    iconLoader = new PreferenceHelper(context);
  }

  private void bindNotification(View view, Cursor cursor) {
    // Column indexes are looked up by name on every bind, and getColumnIndexOrThrow throws if the
    // cursor lacks a column.
    final int notifyId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
    final String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("notify_pkg"));
    final String notifyTitle = cursor.getString(cursor.getColumnIndexOrThrow("notify_title"));
    final String notifyText = cursor.getString(cursor.getColumnIndexOrThrow("notify_text"));
    final long notifyTime = cursor.getLong(cursor.getColumnIndexOrThrow("notify_time"));

    ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
    TextView title = (TextView) view.findViewById(android.R.id.title);
    TextView summary = (TextView) view.findViewById(android.R.id.text1);
    TextView time = (TextView) view.findViewById(android.R.id.text2);
    RelativeLayout container = (RelativeLayout) view.findViewById(android.R.id.content);
    CheckBox checkbox = (CheckBox) view.findViewById(android.R.id.checkbox);
    checkbox.setVisibility(compact ? View.GONE : View.VISIBLE);
    
    Drawable appIcon = null;
    String appLabel = "";
    // When the package is not installed the lookup throws, the icon is cleared to null and the
    // label stays empty, so the row still binds.
    try {
      appIcon = packageManager.getApplicationIcon(pkgName);
      appLabel = (packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).loadLabel(packageManager).toString();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    icon.setImageDrawable(appIcon);
    
    if (compact) {
      // A compact row falls back to the app label when the notification has no title.
      title.setText(TextUtils.isEmpty(notifyTitle) ? appLabel : notifyTitle);
      summary.setText(notifyText);
      // A SimpleDateFormat is created on each bind with the default locale; the compact pattern
      // shows month, day and 24-hour time with seconds, and no year.
      time.setText(new SimpleDateFormat("MM-dd HH:mm:ss").format(notifyTime));
    }
    else {
      // countByPkg runs once per bind; for example, a package with four records whose label is
      // Mail shows "Mail(4)".
      title.setText(appLabel+"("+database.countByPkg(pkgName)+")");
      summary.setText(notifyTitle + "\n" + notifyText);
      time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(notifyTime));
      container.setOnLongClickListener(new NotificationLongClickListener(this, pkgName));
      container.setOnClickListener(new NotifyDetailListener(this, pkgName));
    }
    // As in the app list, the tag is set before the listener and setChecked, so restoring a
    // recycled checkbox refers to this row's _id.
    if (checkbox != null) {
      checkbox.setTag(notifyId);
      checkbox.setOnCheckedChangeListener(this);
      checkbox.setChecked(checkedIds.contains(notifyId));
    }
  }
  
  public ArrayList getSelectedNotifications() {
    ArrayList outItems = new ArrayList();
    for (int i = 0; i < checkedIds.size(); i++) {
      // For each checked id, scans the whole cursor for the matching _id and builds an
      // InterceptRecord with the package as host and the time as timestamp. This takes checked
      // count times row count moves and leaves the cursor repositioned.
      int checkedId = (Integer) checkedIds.get(i);
      for (int j = 0; j < cursor.getCount(); j++) {
        cursor.moveToPosition(j);
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        if (checkedId == id) {
          InterceptRecord r = new InterceptRecord();
          r.recordId = checkedId;
          String pkg = cursor.getString(cursor.getColumnIndexOrThrow("notify_pkg"));
          r.host = pkg;
          r.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("notify_time"));
          r.rule = cursor.getString(cursor.getColumnIndexOrThrow("notify_title"));
          r.rule = cursor.getString(cursor.getColumnIndexOrThrow("notify_text"));
          outItems.add(r);
        }
      }
    }
    
    return outItems;
  }
  
  public void selectAll(boolean checked) {
    if (checked) {
      checkedIds.clear();
      for (int i = 0; i < cursor.getCount(); i++) {
        cursor.moveToPosition(i);
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        checkedIds.add(id);
      }
    }
    else {
      checkedIds.clear();
    }
    notifyDataSetChanged();
  }
  
  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    bindNotification(view, cursor);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // Notification rows reuse the app_check_list_item layout; bindNotification shows or hides its
    // checkbox according to the mode.
    View view = inflater.inflate(R.layout.app_check_list_item, null);
    bindNotification(view, cursor);
    return view;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The tags are Integer _id values, so remove deletes the id by value and not by index.
    CheckBox b = (CheckBox) buttonView;
    if (isChecked) {
      if (!checkedIds.contains(b.getTag())) {
        checkedIds.add((Integer)b.getTag());
      }
    }
    else {
      if (checkedIds.contains(b.getTag())) {
        checkedIds.remove(b.getTag());
      }
    }
  }
}
