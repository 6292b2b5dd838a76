/*
 * Runnable that refreshes the flow screen for one package, in this order: totals, then that
 * package's row, then the chart.
 */
package net.ixtano.himanager.ui.net;

import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.ui.common.WidgetShrinkItem;

class NetFlowUpdateTask implements Runnable {
	private final FlowPackageInfo target;

	final NetFlow flow;

	NetFlowUpdateTask(NetFlow netFlow, FlowPackageInfo flowPackageInfo) {
		flow = netFlow;
		target = flowPackageInfo;
	}

	@Override
	public void run() {
		flow.updateTotals();
		// The row is looked up by package id and rebound only when it is found in the list
		// container; the chart updates either way.
		WidgetShrinkItem item = (WidgetShrinkItem) flow.listContainer.findViewById(target.id);
		if (item != null)
			flow.bindItem(target, item);
		flow.updateChart();
	}
}
