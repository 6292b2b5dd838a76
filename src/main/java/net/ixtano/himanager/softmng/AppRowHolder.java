/*
 * View holder for one row of AppExpandableAdapter, holding the title, icon, badge, summary, date,
 * size and checkbox views together with a fixed reference to that adapter.
 */
package net.ixtano.himanager.softmng;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: AppRowHolder
 * @Description: 在线拓展图标以及相关信息
 */
class AppRowHolder {
    /**
     * 标题
     */
    TextView titleView;
    /**
     * 图标
     */
    ImageView iconView;
    /**
     * 垃圾图标标识
     */
    ImageView badgeView;
    /**
     * 摘要
     */
    TextView summaryView;
    /**
     * 日期标识
     */
    TextView dateView;
    /**
     * 尺寸大小标识
     */
    TextView sizeView;
    /**
     * 复选框
     */
    CheckBox selectBox;
    
    final AppExpandableAdapter adapter;
    
    AppRowHolder(AppExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
