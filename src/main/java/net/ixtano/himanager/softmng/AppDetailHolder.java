/*
 * View holder that AppListAdapter.getView fills once per inflated row and stores as the row's tag.
 * getView puts the uninstall scale and safe-user count in installSizeView, the suggestion in
 * dataSizeView, the data size in pathView and the path in versionView.
 */
package net.ixtano.himanager.softmng;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AppDetailHolder {
    /**
     * 软件名称
     */
    TextView nameView;
    /**
     * 软件图标
     */
    ImageView iconView;
    /**
     * 垃圾软件标识
     */
    ImageView trashIconView;
    /**
     * 卸载比例与安全用户数
     */
    TextView installSizeView;
    /**
     * 建议状态
     */
    TextView dataSizeView;
    /**
     * 时间与大小标签
     */
    TextView categoryView;
    /**
     * 软件数据大小
     */
    TextView pathView;
    /**
     * 软件位置
     */
    TextView versionView;
    /**
     * 垃圾软件类别标签
     */
    TextView trashLabelView;
    /**
     * 复选框
     */
    CheckBox selectBox;
    /**
     * 状态图标
     */
    ImageView stateIconView;

    final AppListAdapter adapter;

    AppDetailHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
