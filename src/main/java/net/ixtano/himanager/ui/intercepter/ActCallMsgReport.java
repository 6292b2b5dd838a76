/*
 * Shows a read-only report list of intercepted calls or messages, chosen by the isMsg boolean
 * extra. The select button is hidden and exactly one load task is started: WhitelistLoadTask for
 * messages or BlacklistLoadTask for calls. Each gets the application context, true and a callback
 * bound to this activity. onDestroy cancels whichever task exists.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Bundle;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.BlacklistLoadTask;
import net.ixtano.himanager.intercepter.InterceptListAdapter;
import net.ixtano.himanager.intercepter.WhitelistLoadTask;
import net.ixtano.himanager.ui.common.ActListBase;
import net.ixtano.himanager.ui.common.WidgetLoading;

/**
 * 电话/短信拦截报告界面
 */
public class ActCallMsgReport extends ActListBase {
	// 列表加载任务
	private BlacklistLoadTask callTask;
	private WhitelistLoadTask msgTask;
	// 列表加载动画
	WidgetLoading loadingView;
	// 列表适配器
	InterceptListAdapter reporter;
	/**
	 * False when the extra is absent, so the call report is the default.
	 */
	private boolean isMessage;

	// 初始化界面并根据Tag显示并启动响应的加载任务
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_list);
		// 全选按钮隐藏
		findViewById(android.R.id.button1).setVisibility(View.GONE);
		// 绑定加载动画
		loadingView = (WidgetLoading) findViewById(android.R.id.progress);
		// 从上一个Activity中取得是否为短信报告的标志
		isMessage = getIntent().getBooleanExtra("isMsg", false);
		// 设置标题文字并启动加载任务
		setTitleText(getString(isMessage ? R.string.report_from_sms_title
				: R.string.report_from_calls_title));
		if (isMessage) {
			// 加载短信报告列表
			msgTask = new WhitelistLoadTask(getApplicationContext(),
					true,
					new CallMsgLoadCallback(
							ActCallMsgReport.this));
			msgTask.execute();
		} else {
			// 加载电话报告列表
			callTask = new BlacklistLoadTask(
					getApplicationContext(), true, new CallMsgLoadListener(
							ActCallMsgReport.this));
			callTask.execute();
		}
	}

	// 生命周期结束
	@Override
	protected void onDestroy() {
		// 停止加载任务
		if (callTask != null)
			callTask.cancel(true);
		// Only one of the two tasks is ever created, hence a null check on each.
		if (msgTask != null)
			msgTask.cancel(true);
		super.onDestroy();
	}
}
