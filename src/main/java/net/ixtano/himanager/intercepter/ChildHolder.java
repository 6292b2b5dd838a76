/*
 * Holds the views of one child row in the intercept tree along with its phone number, so
 * bindChildView can reach them through the view tag instead of looking them up again.
 */
package net.ixtano.himanager.intercepter;

import android.view.View;
import android.widget.TextView;

final class ChildHolder {
	final InterceptTreeAdapter adapter;
	public String phone;
	public TextView title;
	public TextView subtitle;
	public View deleteButton;
	public View content;

	ChildHolder(InterceptTreeAdapter adapter) {
		this.adapter = adapter;
	}

}
