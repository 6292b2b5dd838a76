/*
 * Holds the views of one list row, with owner pointing at the ProcessListAdapter that created it,
 * so recycled rows skip repeated view lookups.
 */
package net.ixtano.himanager.autoclean;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * @ClassName: AutoStartViewHolder
 * @Description: 列表项目资源
 */
class AutoStartViewHolder {

	final ProcessListAdapter owner;

	View rootView;
	// 图标
	ImageView icon;
	// task 标题
	TextView title;
	// 详细信息
	TextView detail;
	TextView status;
	// 是否选中状态
	CheckBox checkBox;

	AutoStartViewHolder(ProcessListAdapter processlistadapter) {
		owner = processlistadapter;
	}

}
