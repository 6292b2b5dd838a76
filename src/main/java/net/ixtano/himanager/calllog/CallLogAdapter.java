/*
 * Shows stored number entries from a Cursor, with the name or the number as the title, an edit
 * action on the row body and a delete action on a close button. Both actions go through
 * IpWhitelistDao, and the listeners reach it, along with the context, cursor and handler, through
 * this adapter's fields.
 */
package net.ixtano.himanager.calllog;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixtano.himanager.R;

public class CallLogAdapter extends CursorAdapter {
	IpWhitelistDao recordDao;

	private LayoutInflater inflater;
	Context context;
	Cursor cursor;
	Handler handler;

	public CallLogAdapter(Context context, Cursor c, boolean autoRequery,
			Handler handler) {
		super(context, c, autoRequery);
		this.context = context;
		this.cursor = c;
		this.handler = handler;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		recordDao = new IpWhitelistDao(this.context);
	}

	/**
	 * 将Cursor当前行的数据绑定到列表项视图，并设置编辑和删除的点击事件
	 */
	private void bindRecord(View view, Cursor cursor) {
		// The cursor needs _id, phone_number and name columns; getColumnIndexOrThrow throws
		// IllegalArgumentException if one is missing.
		final int recordId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		final String ipNumber = cursor.getString(cursor
				.getColumnIndexOrThrow("phone_number"));
		// 获取名字
		final String name = cursor.getString(cursor
				.getColumnIndexOrThrow("name"));
		// 获取View引用并绑定数据
		// 获取包裹对话框的父控件对象
		RelativeLayout dialogWrapper = (RelativeLayout) view
				.findViewById(android.R.id.content);
		// 获取图标图像视图对象
		ImageView iconView = (ImageView) view.findViewById(android.R.id.icon);
		iconView.setBackgroundResource(R.drawable.ic_select_contact_blue);
		// 获取控件
		TextView firstLine = (TextView) view.findViewById(android.R.id.title);
		TextView secondLine = (TextView) view.findViewById(android.R.id.text1);
		// New listeners are attached on every bind, so a recycled view's controls act on the row
		// currently bound to it.
		View deleteControl = view.findViewById(android.R.id.closeButton);
		// 设置标题可以显示联系人姓名，如果没有联系人则显示电话号码，第二行总是显示电话号码
		firstLine.setText(TextUtils.isEmpty(name) ? ipNumber : name);
		secondLine.setText(ipNumber);
		// 注册侦听器OnClickListener，弹出编辑对话框

		dialogWrapper.setOnClickListener(new EditDialogListener(this, ipNumber,
				name, recordId));

		// 注册侦听器OnClickListener来删除指定的记录
		deleteControl.setOnClickListener(new DeleteClickListener(this, recordId));
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		this.bindRecord(view, cursor);
	}

	/**
	 * 根据Cursor数据创建列表视图
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated without a parent; the row is bound here, and CursorAdapter binds it again
		// through bindView.
		View view = inflater.inflate(R.layout.listitem_intercepter_entry, null);
		bindRecord(view, cursor);
		return view;
	}
}
