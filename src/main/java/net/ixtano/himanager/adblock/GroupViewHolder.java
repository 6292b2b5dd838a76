/*
 * Caches the views of an AppGroupAdapter row and is stored in the row's tag; group headers fill
 * only title.
 */
package net.ixtano.himanager.adblock;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupViewHolder {

  final AppGroupAdapter adapter;
  TextView title;
  
  ImageView icon;
  RelativeLayout container;
  TextView summary;

  GroupViewHolder(AppGroupAdapter adapter) {
    this.adapter = adapter;
  }
}
