/*
 * Holds the name, detail and size text views and the checkbox of one clean list row.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 列表条目视图持有
 */
class CleanItemHolder {
	public TextView	nameView;
	public TextView	detailView;
	public TextView	sizeView;
	public CheckBox	checkBox;
}
