/*
 * Lists blacklist entries from InterceptListManager in a fragment and offers a menu for adding new
 * ones. onActivityCreated registers a receiver for the action_blist_change broadcast and binds the
 * host activity's add button. It then builds the cursor adapter with the fragment's handler and
 * hands the cursor to the activity to manage. The receiver, handler and menu listener are created
 * with the fragment, and the receiver is unregistered in onDestroy.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.InterceptCursorAdapter;
import net.ixtano.himanager.intercepter.InterceptListManager;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class FmBList extends ListFragment implements View.OnClickListener{
	// 黑名单数据访问
	private InterceptListManager dao;
	Cursor cursor;
	// 列表项数据适配器
	private InterceptCursorAdapter adapter;
	// 黑名单内容更改Receiver
	private BListChangeReceiver receiver = new BListChangeReceiver(FmBList.this);

	/**
	 * The title goes into the arguments bundle under extra_title_data.
	 */
	public static FmBList newInstance(String title) {
		FmBList fragment = new FmBList();

		Bundle args = new Bundle();
		args.putString("extra_title_data", title);
		fragment.setArguments(args);

		return fragment;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 注册监听黑名单内容改变的事件
		IntentFilter intentFilter = new IntentFilter(
				"action_blist_change");
		// Registered on the host activity, so it must be unregistered there too, which onDestroy
		// does.
		getActivity().registerReceiver(receiver, intentFilter);

		// 为添加黑名单按钮绑定事件
		getActivity().findViewById(
				R.id.imm_addBtn).setOnClickListener(this);
		// 初始化记录数据库Helper及数据指针
		dao = new InterceptListManager(getActivity());
		// startManagingCursor ties deactivating and closing the cursor to the activity's
		// lifecycle.
		cursor = dao.getBlacklistCursor();
		// 给列表设置适配器
		getActivity().startManagingCursor(cursor);
		// The handler is a field initialiser, so it already exists when the adapter receives it
		// here. The adapter's button events report through it.
		adapter = new InterceptCursorAdapter(getActivity(), cursor, true, handler);
		getListView().setAdapter(adapter);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated without a parent, so the root layout parameters of fm_blacklist are not
		// resolved against a container.
		View v = inflater.inflate(R.layout.fm_blacklist, null);

		return v;

	}

	@Override
	public void onClick(View v) {
		// 添加到黑名单按钮
		switch (v.getId()) {
		case R.id.imm_addBtn:
			// 显示添加黑名单菜单
			new DialogHelper(getActivity()).showListDialog(getString(R.string.bwlist_add_menu_title),
					getResources().getStringArray(R.array.array_add_bwlist_model_text),
					menuListener);
			break;
		}
	}

	/** 列表适配器按钮事件 */
	public Handler handler = new BListHandler(this);

	/** 添加到黑名单菜单点击事件 */
	private DialogInterface.OnClickListener menuListener = new BListItemClickListener(this);


	@Override
	public void onDestroy() {
		// Unregistering assumes onActivityCreated ran and registered the receiver.
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
