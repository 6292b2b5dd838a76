/*
 * Row click handler: it flips the row's enable toggle, which fires the adapter's checked-change
 * handling, and then moves focus to the clicked row.
 */
package net.ixtano.himanager.ui.power;

import android.view.View;

class RowClickListener implements View.OnClickListener
{

	RowClickListener(PowerTimerAdapter adapter, ViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view)
    {
        holder.enableToggle.toggle();
        view.requestFocus();
    }

    private final ViewHolder holder;
    final PowerTimerAdapter adapter;
	
}
