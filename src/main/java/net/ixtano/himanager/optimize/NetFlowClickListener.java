/*
 * Opens the editor for one app's network-flow entry when clicked, passing the stored
 * FlowPackageInfo and the application context of the owning task's activity to
 * NetFlow.startPkgInfoEdit.
 */
package net.ixtano.himanager.optimize;

import android.view.View;

import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.ui.net.NetFlow;

/**
 * 
 * @ClassName: NetFlowClickListener
 * @Description: 网络流量app点击事件
 */
class NetFlowClickListener implements android.view.View.OnClickListener {

	private final FlowPackageInfo item;
	final CheckScanTask owner;

	NetFlowClickListener(CheckScanTask checkscantask,
			FlowPackageInfo flowpackageinfo) {
		owner = checkscantask;
		item = flowpackageinfo;
	}

	@Override
	public void onClick(View view) {
		new NetFlow();
		NetFlow.startPkgInfoEdit(owner.activity.getApplicationContext(), item);
	}
}
