/*
 * Handles the history delete button. Once the scan task has finished, it gathers the items of
 * every checked group and asks for confirmation, handing them to a ConfirmDeleteListener. When
 * nothing is selected, a toast is shown instead of the dialog.
 */
package net.ixtano.himanager.ui.cleaner;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class DeleteClickListener implements View.OnClickListener
{
	final FmCleanerHistory owner;
	private final String title;
	
	DeleteClickListener(FmCleanerHistory owner, String title)
	{
		this.owner = owner;
		this.title = title;
	}
	
	@Override
	public void onClick(View v) 
	{
		// 扫描未完成时不处理
		if(owner.historyScanTask == null || owner.historyScanTask.getStatus() != AsyncTask.Status.FINISHED)
			return;
		
		// Items from all checked groups are merged into one flat list; a checked row without a
		// group tag adds nothing.
		List<HistoryGroupItem> selectedItems = new ArrayList<HistoryGroupItem>();
		List<WidgetSettingItem> settingItems = owner.collectSettingItems();
		HistoryGroupItem groupItem; 
		for(WidgetSettingItem item : settingItems)
		{
			if(item.getCheckBox().isChecked())
			{
				groupItem = (HistoryGroupItem) item.getTag();
				
				if(groupItem != null)
					selectedItems.addAll(groupItem.items);
			}
		}
		
		// 未选择任何扫描项
		if(selectedItems.size() == 0)
		{
			ToastUtils.showShortToast(owner, owner.getString(R.string.cleaner_toast_no_deleteitem));
			return;
		}
		
		// The title given at construction becomes the dialog title. The confirm listener receives
		// this listener, to reach the fragment, and the selection.
		new DialogHelper(owner).showConfirm(title, owner.getString(R.string.cleaner_dialog_confirm_delete_message), 
				new ConfirmDeleteListener(this, selectedItems), owner.getString(android.R.string.ok), true);
	}
}
