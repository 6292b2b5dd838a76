/*
 * On a click, puts TrafficStatsReader.dumpInterfaceStats() under the "flow_debug" key of a fresh
 * map and hands that map to CommonUtils.showFeedback with the Main context.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.himanager.net.TrafficStatsReader;

class FlowDebugClickListener implements View.OnClickListener {
	final Main main;
	FlowDebugClickListener(Main paramMain) {
		main = paramMain;
	}

	@Override
	public void onClick(View view) {
		Map params = new HashMap();
		params.put("flow_debug", TrafficStatsReader.dumpInterfaceStats());
		CommonUtils.showFeedback(main, params);
	}
}
