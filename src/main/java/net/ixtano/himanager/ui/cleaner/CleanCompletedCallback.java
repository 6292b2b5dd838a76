/*
 * Runs when the history clean finishes: it resets every checked group, closes the progress dialog
 * and shows a completion toast. It reaches the fragment through the ConfirmDeleteListener that
 * created it. That listener's DeleteClickListener owns the fragment, which holds the setting rows
 * and the progress dialog that ConfirmDeleteListener opened.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicCleanHistoryImpl;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

class CleanCompletedCallback extends LogicCleanHistoryImpl
{
	final ConfirmDeleteListener confirmListener;

	CleanCompletedCallback(ConfirmDeleteListener confirmListener, Context context, List<HistoryGroupItem> items)
	{
		super(context, items);
		
		this.confirmListener = confirmListener;
	}

	@Override
	public void cleanCompleted() 
	{
		// 重置已选择的项
		List<WidgetSettingItem> settingItems = confirmListener.deleteListener.owner.collectSettingItems();
		// Rows with a null tag are skipped. Only checked rows that carry a group are reset, so
		// unchecked groups keep their scanned items.
		HistoryGroupItem groupItem;
		
		for(WidgetSettingItem item : settingItems)
		{
			groupItem = (HistoryGroupItem) item.getTag();
			
			if(groupItem != null && item.getCheckBox().isChecked())
				groupItem.reset();
		}
		
		// 关闭提示对话框
		if(confirmListener.deleteListener.owner.progressDialog != null)
			confirmListener.deleteListener.owner.progressDialog.dismiss();
		
		// 发送已清空的提示信息
		ToastUtils.showShortToast(confirmListener.deleteListener.owner, R.string.cleaner_toast_cleaner_completed);
	}
}
