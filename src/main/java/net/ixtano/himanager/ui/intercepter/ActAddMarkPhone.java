/*
 * Lists call records with checkboxes so the user can assign the checked numbers to one mark class.
 * onCreate reads classId from the extras, then looks up the class type and name through
 * MarkedNumberStore. It labels the save button with that name and starts MarkPhoneLoadTask. The
 * save button passes the adapter's selected items to MarkPhoneCheckTask, and the header checkbox
 * selects or clears every row.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.InterceptRecordAdapter;
import net.ixtano.himanager.intercepter.MarkedNumberStore;
import net.ixtano.himanager.ui.common.ActListBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.WidgetLoading;
import net.ixtano.himanager.ui.dialog.MessageDialog;

/**
 * 添加到标记电话号码界面
 */
public class ActAddMarkPhone extends ActListBase implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	// 保存按钮控件
	private SelectButton selectButton;
	// 类型ID
	int classId = 0;
	// 类型名
	String className = "";
	// 分类类型
	String classType;
	// 保存任务
	MarkPhoneCheckTask saveTask;
	// 适配器
	InterceptRecordAdapter listAdapter;
	// DAO
	MarkedNumberStore dao;
	// 加载动画
	WidgetLoading loadingView;
	// 对话框
	MessageDialog progressDialog;

	// 初始化界面及按钮绑定
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_list);
		setTitleText(getString(R.string.add_mark_phone_title));
		// 绑定动画
		loadingView = (WidgetLoading) findViewById(android.R.id.progress);
		// 绑定对话框并初始化进度条对话框
		progressDialog = new MessageDialog(this);
		progressDialog.setOnCancelListener(new CancelTaskListener(
				ActAddMarkPhone.this));
		// 绑定按钮及checkbox监听
		selectButton = (SelectButton) findViewById(android.R.id.button1);
		selectButton.setSelectButtonOnClickListener(ActAddMarkPhone.this);
		selectButton.getCheckBox().setOnCheckedChangeListener(
				ActAddMarkPhone.this);
		// 初始化DAO
		dao = new MarkedNumberStore(getApplicationContext());
		// 取得上一个Activity的Tag
		Bundle b = getIntent().getExtras();
		// 取得Tag中的ClassID及ClassType
		if (b != null) {
			// Without extras, classId stays 0 and classType stays null.
			classId = b.getInt("classId");
			classType = dao.getMarkClassType(classId);
			LogUtil.info("ADD", "CLS TY:" + classType);
		}
		// ClassID大于零时显示保存按钮
		selectButton.setVisibility(classId > 0 ? View.VISIBLE : View.GONE);
		// 取得标记分类名并显示
		className = dao.getMarkClassName(classId);
		selectButton.setButton1Text(getString(R.string.mark_as_prefix)
				+ className);
		// 启动加载任务
		new MarkPhoneLoadTask(ActAddMarkPhone.this).execute();
	}

	// 保存按钮操作
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 将选定的电话保存到分类
		case android.R.id.text1:
			// 取得现在选定的电话记录
			ArrayList selectedNums = listAdapter.getSelectedItems();
			// 检查是否未选定
			if (selectedNums == null || selectedNums.isEmpty()) {
				// 未选定，提示无选择内容
				ToastUtils.showShortToast(this.getApplicationContext(),
						getString(R.string.toast_nothing_selected));
			} else {
				// 已选定，开始启动保存任务
				saveTask = new MarkPhoneCheckTask(ActAddMarkPhone.this);
				// The selected list is the task's only argument, and saveTask is replaced on every
				// press.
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
}
