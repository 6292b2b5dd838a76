/*
 * OK button handler for TimeRangeDialog that runs the caller's listener before dismissing, so the
 * callback can still read getStartTime and getEndTime from the open dialog.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

/**
 * 函数名称 : onClick() 功能描述 : 确认操作，关闭界面
 */
class ConfirmClickListener2 implements View.OnClickListener {
    final TimeRangeDialog dialog;
    private final View.OnClickListener clickListener;

    ConfirmClickListener2(TimeRangeDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
        dialog.dismiss();
    }
}
