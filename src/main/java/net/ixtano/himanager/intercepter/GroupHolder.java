/*
 * Holds the views of one group header in the intercept tree; they are looked up once in
 * newGroupView and read back from the view tag in bindGroupView.
 */
package net.ixtano.himanager.intercepter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GroupHolder {
	final InterceptTreeAdapter adapter;
	public TextView title;
	public ImageView icon;
	public ImageView icon1;
	public RelativeLayout content;

	GroupHolder(InterceptTreeAdapter adapter) {
		this.adapter = adapter;
	}

}
