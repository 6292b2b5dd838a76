/*
 * Adds toggle-style ItemData rows to a ToggleBubblePopup and displays it. Each row's listener is
 * wrapped in ToggleClickListener, which flips the row's switch before the caller's listener runs.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.view.View;

import net.ixtano.himanager.ui.common.ItemData;
import net.ixtano.himanager.ui.common.ToggleBubblePopup;

public class ToggleItemBuilder {
	private Context context;
    private ToggleBubblePopup panel;
    
    public ToggleItemBuilder(Context ctx, ToggleBubblePopup panel) {
        this.context = ctx;
        this.panel = panel;
    }
    	
    /**
     * 取消菜单
     */
    public void dismiss() {
        // Despite the name, this sets an offset of 5 on the panel and calls show3. It does nothing
        // when the panel is null.
        if (panel != null) {
    		int offset = 5;
    		panel.setOffset(offset);
            panel.show3();
        }
    }
    
    /**
     * 增加一个ToggleButton样式的Item
     */
    public void addToggleItem(String title, int ctx, boolean checked, View.OnClickListener listener) {
        ItemData item = new ItemData();
        item.setTitle(title);
        // ctx here is a drawable resource id. An icon is loaded only when it is positive, and 0 or
        // below gives no icon.
        if (ctx > 0)
            item.setIcon(context.getResources().getDrawable(ctx));
        item.setChecked(checked);
        item.setClickListener(new ToggleClickListener(listener));
        panel.addItem(item);
    }
    
}
