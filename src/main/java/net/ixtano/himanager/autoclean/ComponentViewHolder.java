/*
 * Holder for one row's views plus the owning adapter. Only the adapter is set at construction; the
 * view fields start null until filled elsewhere.
 */
package net.ixtano.himanager.autoclean;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ComponentViewHolder {
	LinearLayout row;
	ImageView icon;
	TextView title;
	ImageView badge;
	ProgressBar progressBar;
	ImageView status;
	ImageView action;
	final AutoStartListAdapter adapter;
	
	ComponentViewHolder(AutoStartListAdapter autoStartListAdapter) {
		this.adapter = autoStartListAdapter;
	}
}
