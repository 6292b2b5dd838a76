package net.ixtano.himanager.cleaner.fileanalysis;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a row; rowView carries the row's {@link FolderItem} as its tag.
 */
public class FolderViewHolder {
	public View rowView;
	ImageView icon;
	TextView name;
	TextView size;
	CheckBox checkBox;
}
