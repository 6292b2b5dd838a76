/*
 * Caches a row's views, or a group header's title, so recycled views skip findViewById.
 */
package net.ixtano.himanager.net.wifi;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * for viewholder
 * 
 * 
 */

class ViewHolder2 {

    ImageView signalIcon;

    TextView ssidText;

    TextView summaryText;

    ImageView connectedIcon;

    Button actionButton;

    TextView groupTitle;
}
