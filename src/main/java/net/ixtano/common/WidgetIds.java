/*
 * Holds integer identifiers as public static final int fields read through the class name. Every
 * field but dialog is an inline compile-time constant; dialog is a blank final set in the static
 * block, so it is read at run time and cannot be a switch case label.
 */
package net.ixtano.common;

/**
 * 常量类
 */
public final class WidgetIds {

	public static final int WebViewButton = 2131296272;

	public static final int browser_title = 2131296273;

	public static final int dialog;

	public static final int listview = 2131296270;

	public static final int popwin_big = 2131296264;

	public static final int popwin_content = 2131296267;

	public static final int popwin_content_news = 2131296268;

	public static final int popwin_small = 2131296265;

	public static final int popwin_title_more = 2131296266;

	public static final int tab_text = 2131296271;

	public static final int title_background = 2131296274;

	public static final int umeng_xp_dialog_animations = 2131296263;

	public static final int umeng_xp_dialog_but = 2131296259;

	public static final int umeng_xp_dialog_cancel = 2131296261;

	public static final int umeng_xp_dialog_download = 2131296260;

	public static final int umeng_xp_dialog_download_window = 2131296262;

	public static final int umeng_xp_download_but = 2131296257;

	public static final int umeng_xp_grad_but = 2131296256;

	public static final int umeng_xp_more_but = 2131296258;

	static {
		// The value 2131296269 fills the gap between popwin_content_news at 2131296268 and
		// listview at 2131296270.
		dialog = 2131296269;
	}
}
