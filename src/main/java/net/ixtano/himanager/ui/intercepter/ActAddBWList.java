/*
 * Shows contacts as a selectable list and adds the checked ones to a black or white list. onCreate
 * reads the list type and the black/white flag from the intent extras, wires the select button and
 * its select-all checkbox, and starts LoadListTask. Pressing the button hands the adapter's
 * selected entries to BWListProcessTask. The loading view and progress dialog are kept in fields
 * beside the two tasks, and onDestroy cancels whichever tasks were started.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.ContactListAdapter;
import net.ixtano.himanager.intercepter.InterceptListManager;
import net.ixtano.himanager.ui.common.ActListBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.WidgetLoading;
import net.ixtano.himanager.ui.dialog.MessageDialog;

/**
 * 添加黑/白名单界面
 */

public class ActAddBWList extends ActListBase implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	// 名单类型
    int listType = 0;
	// 黑/白名单
	int bwType;
	// 名单数据访问
	InterceptListManager dao;
	// 数据库联系人
	ArrayList items;
	// 列表适配器
	ContactListAdapter listAdapter;
	// 载入及保存的任务
    private LoadListTask loadTask;
	BWListProcessTask saveTask;
	// 加载动画
	WidgetLoading loadingView;
	// 对话框
	MessageDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_list);
		// 初始化DAO
		dao = new InterceptListManager(getApplicationContext());
		// 初始化数据库联系人信息集合
		items = new ArrayList();
		// The adapter is built over items while that list is still empty, so rows appear only once
		// something adds to it.
		listAdapter = new ContactListAdapter(this, items);
		// 绑定按钮及CheckBox事件
		SelectButton selector = (SelectButton) findViewById(android.R.id.button1);
		selector.setSelectButtonOnClickListener(this);
		selector.getCheckBox().setOnCheckedChangeListener(this);
		// 绑定动画
		loadingView = (WidgetLoading) findViewById(android.R.id.progress);
		// 绑定对话框并初始化进度条对话框
		progressDialog = new MessageDialog(this);
		progressDialog
				.setOnCancelListener(new AddBWListCancelListener(this));
		// 从上一个Activity取得名单类型和黑/白名单标志
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// listType indexes the model-text string array for the title, so it must be a valid
			// index into that array. With no extras it stays 0 and the title is left unchanged.
			listType = b.getInt("bundle_type");
			bwType = b.getInt("bundle_b_or_w");
			setTitleText(getResources().getStringArray(R.array.array_add_bwlist_model_text)[listType]);
			// A bwType of 1 labels the button for the blacklist. Any other value labels it for the
			// whitelist, including a missing extra, which getInt reads as 0.
			selector
					.setButton1Text(bwType == 1 ? getString(R.string.bwlist_add_to_blacklist)
							: getString(R.string.bwlist_add_to_whitelist));
		}
		// 开始加载联系人列表
		getListView().setAdapter(listAdapter);
		// Kept in a field so onDestroy can cancel it.
		loadTask = new LoadListTask(this);
		loadTask.execute();
	}

	// 按钮操作
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 将选定的联系人添加到名单
		case android.R.id.text1:
			// 取得选中的联系人信息
			ArrayList selectedNums = listAdapter.getSelectedItems();
			// 检查是否为空
			if (selectedNums == null || selectedNums.isEmpty()) {
				// 为空，提示无选定信息
				ToastUtils.showShortToast(this.getApplicationContext(),
						getString(R.string.toast_nothing_selected));
			} else {
				// 不为空，启动名单保存任务
				saveTask = new BWListProcessTask(ActAddBWList.this);
				// The selected list is the task's single argument. saveTask is replaced on every
				// press, so onDestroy cancels only the latest one.
				saveTask.execute(selectedNums);
			}
			break;
		}
	}

	// checkboxChange事件
	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// 全选/取消全选
		listAdapter.selectAll(flag);
	}

	// 生命周期结束事件
	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt a running background thread. The null check covers a save
		// task that was never started.
		if (loadTask != null)
			loadTask.cancel(true);
		if (saveTask != null)
			saveTask.cancel(true);
		super.onDestroy();
	}
}
