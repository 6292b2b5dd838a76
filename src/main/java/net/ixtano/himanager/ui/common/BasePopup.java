/*
 * Wraps a PopupWindow tied to an anchor view and closes it when a touch lands outside it or the
 * Menu key is released. Callers set a content view first. show() then applies the window settings
 * and key listener. It does not place the window itself; code holding popup and anchor does that.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 基础弹窗
 * 
 * 
 */
public class BasePopup {

	protected final View anchor; // 弹窗的显示位置（锚点）
	protected final PopupWindow popup; // 弹窗

	protected final WindowManager windowManager;

	private Drawable background = null;
	private View contentView;

	public BasePopup(View anchor) {
		this.anchor = anchor;
		// The popup and the system WindowManager both come from the anchor's context.
		popup = new PopupWindow(anchor.getContext());

		// 点击对话框之外，关闭对话框
		popup.setTouchInterceptor(new PopupTouchListener(this));
		windowManager = (WindowManager) anchor.getContext().getSystemService(
				Context.WINDOW_SERVICE);
	}

	protected void show() {
		// setContentView must have been called first, or show() throws IllegalStateException.
		if (contentView == null)
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");

		// PopupWindow reacts to outside touches only when it has a background drawable, so an
		// empty BitmapDrawable is used when no background was set.
		if (background == null)
			popup.setBackgroundDrawable(new BitmapDrawable());
		else
			popup.setBackgroundDrawable(background);

		popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		popup.setContentView(contentView);

		// Being focusable in touch mode lets the content view receive the key events that
		// PopupKeyListener watches.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new PopupKeyListener(this));
	}

	/**
	 * 设置弹窗内容
	 * 
	 * @param contentView
	 */
	public void setContentView(View contentView) {
		this.contentView = contentView;
		popup.setContentView(contentView);
	}

	/**
	 * 关闭
	 */
	public void dismiss() {
		popup.dismiss();
	}
}
