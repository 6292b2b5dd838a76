/*
 * Turns a long press on a row into a click on that row's image view by calling the wrapped click
 * listener.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.himanager.ui.common.WidgetShrinkItem;

class ItemLongClickListener implements View.OnLongClickListener {

    final NetFlow flow;

    private final View.OnClickListener listener;

    private final WidgetShrinkItem item;

    ItemLongClickListener(NetFlow flow, View.OnClickListener listener, WidgetShrinkItem item) {
        this.flow = flow;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        // The image view, not the pressed view, is passed to the wrapped listener.
        listener.onClick(item.getImageView());
        // Returning false leaves the long press unconsumed, so Android may still deliver a normal
        // click on release.
        return false;
    }
}
