/*
 * Background runnable started by UpdateHelper.startUpdateCheck. When an update offer exists, it
 * shows the update dialog with the response's b text, two blank lines and a market line, wiring
 * the buttons to UpdateNowClickListener and UpdateDirectClickListener. Otherwise it passes the
 * response to com.umeng.b.b and reports status 0 with an empty message.
 */
package net.ixtano.common.util;

import net.ixtano.common.StringIds;

class UpdateTask implements Runnable {
    final UpdateHelper helper;
	private final com.umeng.b.f response;
	private final boolean showDialog;

	UpdateTask(UpdateHelper paramContext, com.umeng.b.f paramJumpMessage, boolean showDialog) {
        helper = paramContext;
		this.response = paramJumpMessage;
		this.showDialog = showDialog;
	}

    public void run() {
        // Blocking network call, which is why this runs on a HandlerThread.
        UpdateInfo updateInfo = helper.fetchUpdateInfo();
        LogUtil.debug(this, "updateMarket:" + (updateInfo != null));
        LogUtil.debug(this, "updateLog:" + (response.b));
        LogUtil.debug(this, "path:" + (response.d));
        LogUtil.debug(this, "version:" + (response.c));

        if (updateInfo != null) {
            LogUtil.debug(this.helper.activity, updateInfo.toString());
            // response.b must be non-null, since StringBuilder rejects a null string.
            StringBuilder updateText = new StringBuilder(response.b);
            updateText.append("\n");
            updateText.append("\n");
            updateText.append(helper.activity.getString(StringIds.update_market_info, updateInfo.name));
            helper.callback.showUpdateDialog(showDialog,
                    helper.activity.getString(net.ixtano.common.StringIds.update),
                    updateText.toString(), updateInfo.getActionText(), new UpdateNowClickListener(this, updateInfo),
                    updateInfo.getDirectText(), new UpdateDirectClickListener(this, response));
        } else {
            com.umeng.b.b.a(helper.activity, response);
            helper.callback.showResult(0, response, "");
        }
    }
}
