/*
 * Caches the three child views of one list row between getView calls.
 */
package net.ixtano.himanager.taskclean;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public TextView nameView;
    public TextView sizeView;
    public ImageView iconView;
}
