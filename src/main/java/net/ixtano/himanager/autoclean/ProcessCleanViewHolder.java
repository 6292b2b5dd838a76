/*
 * Holds the icon, title, version text and checkbox of one ProcessCleanAdapter row so recycled rows
 * skip view lookups; group header rows fill only title.
 */
package net.ixtano.himanager.autoclean;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

// 列表项目
class ProcessCleanViewHolder {
    ProcessCleanViewHolder(ProcessCleanAdapter processcleanadapter1) {
        super();
        owner=processcleanadapter1;
    }

    final ProcessCleanAdapter owner;
    // 图标
    ImageView icon;
    // 标题
    TextView title;
    // 版本信息
    TextView text;
    // 是否选中状态
    CheckBox checkBox;

}
