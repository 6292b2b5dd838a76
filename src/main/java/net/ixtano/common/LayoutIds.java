/*
 * Holds fixed integer identifiers as public static final int fields, read by other code through
 * the class name. Fields with a value in their declaration are compile-time constants, which javac
 * copies into every class that reads them, so changing one of them needs those classes recompiled.
 * The rest are blank finals that the static block sets once, when the class is first initialised,
 * and callers read them at run time.
 */
package net.ixtano.common;

/**
 * 常量类
 */
public final class LayoutIds {

	// 通知栏视图
	public static final int common_file_download_notification;

	/**
	 * Like the field above, this blank final has no initializer here, so the static block must
	 * assign it exactly once or the class does not compile.
	 */
	public static final int common_push_activity;

	public static final int common_push_app_info;

	public static final int common_push_dialog;

	public static final int common_push_hotwords_item;

	/**
	 * Assigned in its declaration, so unlike its blank-final neighbours it is a constant
	 * expression and can serve as a switch case label; its value 2130903063 sits between
	 * common_push_hotwords_item at 2130903062 and common_webview_main at 2130903064.
	 */
	public static final int common_push_livenews_item = 2130903063;

	public static final int common_webview_main;

	public static final int push_download = 2130903126;

	public static final int push_notification = 2130903127;

	public static final int tab_ad;

	public static final int tab_ad_indicator;

	/**
	 * From here to the end of the field list every value is set inline and rises by one per field,
	 * from 2130903160 here to 2130903198 for umeng_xp_webview_landing_page.
	 */
	public static final int umeng_common_download_notification = 2130903160;

	public static final int umeng_fb_atom = 2130903161;

	public static final int umeng_fb_conversation = 2130903162;

	public static final int umeng_fb_conversation_item = 2130903163;

	public static final int umeng_fb_conversations = 2130903164;

	public static final int umeng_fb_conversations_item = 2130903165;

	public static final int umeng_fb_list_item = 2130903166;

	public static final int umeng_fb_new_reply_alert_dialog = 2130903167;

	public static final int umeng_fb_send_feedback = 2130903168;

	public static final int umeng_xp_banner = 2130903169;

	public static final int umeng_xp_clould_dialog = 2130903170;

	public static final int umeng_xp_component_back_bottom = 2130903171;

	public static final int umeng_xp_component_back_top = 2130903172;

	public static final int umeng_xp_component_flipper_content = 2130903173;

	public static final int umeng_xp_component_focus_banner = 2130903174;

	public static final int umeng_xp_component_foucused_app = 2130903175;

	public static final int umeng_xp_container_banner = 2130903176;

	public static final int umeng_xp_container_banner_more = 2130903177;

	public static final int umeng_xp_download_dialog = 2130903178;

	public static final int umeng_xp_download_dialog_landscape = 2130903179;

	public static final int umeng_xp_fimageview_landscape = 2130903180;

	public static final int umeng_xp_fimageview_portrait = 2130903181;

	public static final int umeng_xp_floatdialog_content = 2130903182;

	public static final int umeng_xp_full_screen_focus = 2130903183;

	public static final int umeng_xp_full_screen_list = 2130903184;

	public static final int umeng_xp_full_screen_list_layout = 2130903185;

	public static final int umeng_xp_handler_gallery = 2130903186;

	public static final int umeng_xp_handler_grid_item = 2130903187;

	public static final int umeng_xp_handler_template = 2130903188;

	public static final int umeng_xp_highlight_banner = 2130903189;

	public static final int umeng_xp_highlight_banner_more = 2130903190;

	public static final int umeng_xp_large_gallery = 2130903191;

	public static final int umeng_xp_large_gallery_item = 2130903192;

	public static final int umeng_xp_normal_banner = 2130903193;

	public static final int umeng_xp_partners_banner = 2130903194;

	public static final int umeng_xp_partners_banner_grid_item = 2130903195;

	public static final int umeng_xp_recom_header = 2130903196;

	public static final int umeng_xp_scroll_view_list = 2130903197;

	public static final int umeng_xp_webview_landing_page = 2130903198;

	static {
		// No value in this block depends on another, so the order of the assignments does not
		// matter; the first outside read of any of these fields starts class initialisation, which
		// runs this block before the read returns.
		common_file_download_notification = 2130903058;
		common_push_activity = 2130903059;
		common_push_app_info = 2130903060;
		common_push_dialog = 2130903061;
		common_push_hotwords_item = 2130903062;
		common_webview_main = 2130903064;
		tab_ad = 2130903146;
		tab_ad_indicator = 2130903147;
	}
}
