/*
 * Caches the views of an AppItemAdapter row in the row's tag, so getView skips findViewById when a
 * row is recycled.
 */
package net.ixtano.himanager.adblock;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {

  ImageView icon;
  TextView title;
  TextView summary;
  RelativeLayout container;
  CheckBox checkBox;
  final AppItemAdapter adapter;

  ViewHolder(AppItemAdapter adapter) {
    this.adapter = adapter;
  }
}
