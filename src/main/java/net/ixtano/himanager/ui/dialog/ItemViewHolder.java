/*
 * Caches a row's icon, label and check box views, so recycled rows skip repeated lookups.
 */
package net.ixtano.himanager.ui.dialog;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder
{
  public ImageView iconView;
  public TextView textView;
  public CheckBox checkBox;
}
