/*
 * Shows the saved mark classes from MarkedNumberStore in an expandable list and hands clicks on
 * the add item to OpenAddMarkPhoneClick. The activity owns the cursor: it is requeried on every
 * resume so the list shows current rows, and closed on destroy.
 */
package net.ixtano.himanager.ui.intercepter;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import net.ixtano.common.ui.ListActivityBase;
import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.InterceptTreeAdapter;
import net.ixtano.himanager.intercepter.MarkedNumberStore;
import net.ixtano.himanager.ui.common.IconButton;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

/**
 * 管理标记电话号码界面
 */
public class ActMarkPhone extends ListActivityBase {
	// 分类列表
	private ExpandableListView listView;
	// 数据集
	private Cursor cursor;
	// 标记电话号码DAO
	private MarkedNumberStore dao;
	// 适配器
	private InterceptTreeAdapter markAdapter;
	// 添加号码标记控件
	private WidgetSettingItem clearItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.mark_phone_title);
		setTitleColor(R.color.black);
		setContentView(R.layout.act_mark_phone);
		// 隐藏返回按钮
		((IconButton) findViewById(R.id.imb_return))
				.setVisibility(View.GONE);
		clearItem = (WidgetSettingItem) findViewById(R.id.add);
		// getListView is cast to ExpandableListView, so the layout's list must be one.
		listView = (ExpandableListView) getListView();
		// 初始化标记电话号码DAO
		dao = new MarkedNumberStore(getApplicationContext());
		// 取得已保存的标记分类
		cursor = dao.getMarkedClassRows();
		// 初始化适配器
		markAdapter = new InterceptTreeAdapter(cursor, ActMarkPhone.this,
				true);
		// 显示列表
		listView.setAdapter(markAdapter);
		// 注册添加事件
		clearItem.setOnClickListener(new OpenAddMarkPhoneClick(ActMarkPhone.this));
	}

	@Override
	protected void onResume() {
		// requery also runs on the first resume, right after the cursor is created.
		super.onResume();
		// 重新执行数据库查询
		cursor.requery();
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed after super.onDestroy, and nothing may read it afterwards.
		super.onDestroy();
		// 释放数据集
		cursor.close();
	}
}
