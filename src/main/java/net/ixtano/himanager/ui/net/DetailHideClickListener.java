/*
 * On click, collapses the detail panes of all list rows except the selected package's row, records
 * that package as the flow screen's selection and redraws the chart for it.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import java.util.List;

import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.ui.common.WidgetShrinkItem;

class DetailHideClickListener implements View.OnClickListener {
    private final List<FlowPackageInfo> items;

    private final FlowPackageInfo selected;

    final NetFlow flow;

    DetailHideClickListener(NetFlow flow, List<FlowPackageInfo> items, FlowPackageInfo selected) {
        this.flow = flow;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public void onClick(View v) {
        // collapse every other item's details
        for (FlowPackageInfo item : items) {
            // Rows are compared by id, so any row whose id equals the selected one is left as it
            // is.
            if (selected.id != item.id) {
                // Relies on each row view having been given its package's id as its view id inside
                // listContainer.
                WidgetShrinkItem view = (WidgetShrinkItem) flow.listContainer.findViewById(item.id);
                view.setDetailShow(false);
            }
        }
        // The selection is stored before updateChart so the chart reads the new package.
        flow.selectedInfo = selected;
        flow.updateChart();
    }
}
