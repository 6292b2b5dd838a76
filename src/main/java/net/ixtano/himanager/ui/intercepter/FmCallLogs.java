/*
 * Shows intercepted call log entries from CallLogStore in a fragment with multi-select and batch
 * actions. onActivityCreated registers a receiver for the action_call_intercept_log_change
 * broadcast and binds the host activity's report and select buttons. It then builds the adapter
 * over the store's cursor, which the activity manages. Both select-button actions take the
 * adapter's selected items and start a CallLogDeleteTask with an Integer code in front of the
 * list. onDestroy cancels the latest task and unregisters the receiver.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.CallLogAdapter;
import net.ixtano.himanager.intercepter.CallLogManager;
import net.ixtano.himanager.intercepter.CallLogStore;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmCallLogs extends ListFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	// 拦截记录数据访问
	CallLogStore dao;
	// 记录管理
	CallLogManager logDao;
	// 列表项数据适配器
	private CallLogAdapter adapter;
	// 批量处理记录任务
	private CallLogDeleteTask task;
	// 对话框
	MessageDialog progressDialog;
	// 内容数据指针
	Cursor cursor;
	// 记录内容更改Receiver
	private CallLogChangeReceiver receiver = new CallLogChangeReceiver(
			FmCallLogs.this);

	public static FmCallLogs newInstance(String title){
		FmCallLogs fragment = new FmCallLogs();

		Bundle args = new Bundle();
		args.putString("extra_title_data", title);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 注册监听拦截记录变化的事件
		IntentFilter intentFilter = new IntentFilter(
				"action_call_intercept_log_change");
		// Registered on the activity, not the fragment, which matches the unregister in onDestroy.
		getActivity().registerReceiver(receiver, intentFilter);

		// 注册报告按钮的点击事件
		getActivity().findViewById(R.id.imm_rptBtn)
		.setOnClickListener(new CallLogReportClickListener(FmCallLogs.this));
		// 初始化按钮及绑定删除事件
		SelectButton selector = (SelectButton) getActivity().findViewById(
				android.R.id.button1);
		// The select button belongs to the host activity's layout, so that activity must contain
		// android.R.id.button1.
		selector.setSelectButtonOnClickListener(this);
		selector.getCheckBox().setOnCheckedChangeListener(this);
		// 初始化对话框
		progressDialog = new MessageDialog(getActivity());
		// 初始化记录数据库DAO及数据指针
		dao = new CallLogStore(getActivity().getApplicationContext());
		logDao = new CallLogManager(getActivity()
				.getApplicationContext());
		cursor = dao.getCallLogs();
		// 给列表设置适配器
		getActivity().startManagingCursor(cursor);
		// From here the activity manages the cursor, so the fragment never closes it.
		adapter = new CallLogAdapter(getActivity(), cursor, true);
		getListView().setAdapter(adapter);
	} 

	// CheckBox的onCheckedChanged事件
	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// The header checkbox selects or clears every row.
		adapter.selectAll(flag);
	}

	// 按钮的点击事件
	@Override
	public void onClick(View view) {
		ArrayList selectedNums;
		switch (view.getId()) {
		// text1 and text2 run the same steps and differ only in the code: 2 for text1 and 1 for
		// text2.
		case android.R.id.text1:
			// 取得选中的ID列表
			selectedNums = adapter.getSelectedItems();
			// 检查是否为空
			if (selectedNums == null || selectedNums.isEmpty()) {
				// 为空，提示无选定信息
				ToastUtils.showShortToast(getActivity()
						.getApplicationContext(), getString(R.string.toast_nothing_selected));
			} else { 
				// 不为空，启动批量处理任务
				task = new CallLogDeleteTask(FmCallLogs.this);
				// The code and the selected list go in one varargs call, so the task receives them
				// as the first and second elements of its parameters.
				task.execute(Integer.valueOf(2),
						selectedNums); 
			}
			break;
		case android.R.id.text2:
			// 取得选中的ID列表
			selectedNums = adapter.getSelectedItems();
			// 检查是否为空
			if (selectedNums == null || selectedNums.isEmpty()) {
				// 为空，提示无选定信息
				ToastUtils.showShortToast(getActivity()
						.getApplicationContext(), getString(R.string.toast_nothing_selected));
			} else {
				// 不为空，启动批量处理任务
				task = new CallLogDeleteTask(FmCallLogs.this);
				task.execute(Integer.valueOf(1), selectedNums); 
			}
			break;
		}
	} 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container argument is not used.
		return inflater.inflate(R.layout.fm_call_logs, null);
	}

	@Override
	public void onDestroy() {
		// 停止批量处理任务
		if (task != null)
			task.cancel(true);
		// 注销监听拦截记录更改的Receiver
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
		// The task is cancelled and the receiver unregistered before the fragment's own teardown.
		super.onDestroy();
	}
}
