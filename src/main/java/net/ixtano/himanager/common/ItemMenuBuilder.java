/*
 * Fills an ArrowPopupWindow with ItemConfig entries and shows it. Plain items get an
 * ItemClickWrapper, and sort items get a SoftItemClickListener. Both listeners read the
 * package-private panel field to dismiss the popup after a click, so items must be added before
 * show() is called.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.ItemConfig;
import net.ixtano.himanager.ui.softmng.FmSoftBase;
import net.ixtano.himanager.ui.softmng.SortField;

public class ItemMenuBuilder {
	private Context context;
	/**
	 * Package-private so that ItemClickWrapper and SoftItemClickListener can dismiss it.
	 */
	ArrowPopupWindow panel;
	
	public ItemMenuBuilder(Context ctx, ArrowPopupWindow panel) {
        this.context = ctx;
        this.panel = panel;
    }
	
	/**
     * 显示菜单
     */
    public void show() {
        // show() tolerates a null panel, but addItem and addSoftItem dereference it, so they need
        // a non-null panel.
        if (panel != null)
        	panel.show2();
    }

    /**
     * 增加一个菜单项，图标资源id小于0时菜单项不可用
     */
    public void addItem(String title, int drawableId, View.OnClickListener listener) {
        ItemConfig item = new ItemConfig();
        item.setText(title);
        // drawableId > 0 sets an icon. 0 gives no icon but leaves the item enabled. A negative id
        // gives no icon and a disabled item.
        if (drawableId > 0)
            item.setIcon(context.getResources().getDrawable(drawableId));
        item.setEnabled(drawableId >= 0);
        item.setClickListener(new ItemClickWrapper(this, listener));
        panel.addItem(item);
    }
    
    public void addSoftItem(SortField sortField, final FmSoftBase callback) {
        Drawable drawable;
        // The field the callback is currently sorted by gets the up-angle icon, and every other
        // field gets the down-angle icon.
        if (callback.getSortField() == sortField) {
            drawable = context.getResources().getDrawable(R.drawable.icon_angle_top);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_angle_down);
        }
        String[] sortFields = context.getResources().getStringArray(R.array.arr_sort_fields);

        ItemConfig item = new ItemConfig();
        // The label is looked up by enum ordinal, so arr_sort_fields must list labels in
        // SortField's declaration order.
        item.setText(sortFields[sortField.ordinal()]);
        item.setIcon(drawable);
        item.setClickListener(new SoftItemClickListener(this, callback, sortField));
        panel.addItem(item);
    }
}
