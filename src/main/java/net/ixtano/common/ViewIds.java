/*
 * Maps names to fixed integer identifiers, held as public static final int fields and read through
 * the class name. Inline-valued fields are compile-time constants that javac copies into the
 * classes reading them, so changing one needs those classes recompiled. Blank finals are set once
 * in the static block and read at run time. The same field name can appear in StringIds with a
 * different value, so the class qualifier matters.
 */
package net.ixtano.common;

/**
 * 常量类
 */
public final class ViewIds {

	/**
	 * HorizontalScrollView01 (2131427860) and horizontalScrolView_list_id (2131427861) are
	 * separate fields with adjacent values, not two names for one value.
	 */
	public static final int HorizontalScrollView01 = 2131427860;

	//总的布局
	public static final int common_file_app = 2131427456;

	public static final int common_file_appIcon;

	public static final int common_file_description;

	public static final int common_file_notification = 2131427459;

	public static final int common_file_progress_bar;

	public static final int common_file_progress_text;

	public static final int common_file_title;

	/**
	 * divider (2131427808) and dlCon (2131427820) lack the umeng_xp prefix but fall inside the
	 * 2131427793 to 2131427862 range that the umeng_xp fields occupy.
	 */
	public static final int divider = 2131427808;

	/**
	 * umeng_xp_dlCon is a different field with the value 2131427832, twelve above this 2131427820,
	 * so the two names are not interchangeable.
	 */
	public static final int dlCon = 2131427820;

	/**
	 * 左侧父布局
	 */
	public static final int father1;

	/**
	 * List右侧父布局
	 */
	public static final int father2;

	/**
	 * feedback_qq (2131427788) and this feedback_phone (2131427789) fall between umeng_fb_content
	 * at 2131427787 and umeng_fb_submit at 2131427790.
	 */
	public static final int feedback_phone;

	public static final int feedback_qq;

	public static final int gl_intro_images;

	//对应的水平滚动HorizontalScrollview
	public static final int horizontalScrolView_list_id = 2131427861;

	/**
	 * The img_ fields, all blank finals, run with layout_buttom as follows: img_focus_point
	 * 2131427476, layout_buttom 2131427477 inline, img_preview 2131427478, img_next 2131427479,
	 * img_refresh 2131427480, img_home 2131427481, and this img_exit 2131427482.
	 */
	public static final int img_exit;

	public static final int img_focus_point;

	public static final int img_home;

	public static final int img_next;

	public static final int img_preview;

	public static final int img_refresh;

	/**
	 * Being inline, layout_buttom can be a switch case label, while the img_ fields around it in
	 * value cannot.
	 */
	public static final int layout_buttom = 2131427477;

	/**
	 * 左侧listView
	 */
	public static final int list_1;

	/**
	 * 右侧listView
	 */
	public static final int list_2;

	public static final int myNotification_imageView_content = 2131427686;

	public static final int myNotification_imageView_icon = 2131427682;

	// 分隔线
	public static final int myNotification_imageView_line = 2131427683;

	// 时间的视图
	public static final int myNotification_imageView_time = 2131427687;

	public static final int myNotification_imageView_title = 2131427685;

	public static final int myNotification_rich_imageView = 2131427688;

	/**
	 * notificationImage, notificationTitle, notificationPercent and notificationProgress take
	 * 2131427677 to 2131427680 in that order, just below rela1 at 2131427681.
	 */
	public static final int notificationImage = 2131427677;

	public static final int notificationPercent = 2131427679;

	//进度条
	public static final int notificationProgress = 2131427680;

	public static final int notificationTitle = 2131427678;

	public static final int push_appinfo;

	public static final int rela1 = 2131427681;

	public static final int rela2 = 2131427684;

	public static final int scroll_view;

	/**
	 * sv_message (2131427469) is the one inline constant among the blank-final tv_popwin fields,
	 * sitting between tv_popwin_recommend_title_right at 2131427468 and tv_popwin_app_title at
	 * 2131427470.
	 */
	public static final int sv_message = 2131427469;

	//获取图片按钮
	public static final int tv_loadpic;

	public static final int tv_popwin_app_desc;

	// application size
	public static final int tv_popwin_app_size;

	public static final int tv_popwin_app_title;

	// application ver
	public static final int tv_popwin_app_ver;

	//热词布局中的更多热词
	public static final int tv_popwin_morehot;

	//热词布局中的真实热词
	public static final int tv_popwin_realhot;

	//两侧头部的左侧tab头
	public static final int tv_popwin_recommend_title_left;

	//两侧头部的右侧tab头
	public static final int tv_popwin_recommend_title_right;

	/**
	 * The umeng_common fields take 2131427755 to 2131427764 and the umeng_fb fields continue
	 * straight on from 2131427765.
	 */
	public static final int umeng_common_app = 2131427755;

	public static final int umeng_common_appIcon = 2131427756;

	public static final int umeng_common_description = 2131427763;

	public static final int umeng_common_notification = 2131427761;

	public static final int umeng_common_notification_controller = 2131427758;

	public static final int umeng_common_progress_bar = 2131427764;

	public static final int umeng_common_progress_text = 2131427757;

	public static final int umeng_common_rich_notification_cancel = 2131427760;

	public static final int umeng_common_rich_notification_continue = 2131427759;

	public static final int umeng_common_title = 2131427762;

	/**
	 * The umeng_fb fields end at umeng_fb_gender_spinner, 2131427792, one below
	 * umeng_xp_display_switch at 2131427793, the lowest umeng_xp value.
	 */
	public static final int umeng_fb_age_spinner = 2131427791;

	public static final int umeng_fb_atomLinearLayout = 2131427765;

	public static final int umeng_fb_atom_left_margin = 2131427766;

	public static final int umeng_fb_atom_right_margin = 2131427770;

	public static final int umeng_fb_atomtxt = 2131427768;

	public static final int umeng_fb_bottom_sub = 2131427772;

	public static final int umeng_fb_btnSendFb = 2131427774;

	public static final int umeng_fb_bubble = 2131427767;

	public static final int umeng_fb_content = 2131427787;

	public static final int umeng_fb_conversation_title = 2131427771;

	public static final int umeng_fb_dev_reply = 2131427778;

	public static final int umeng_fb_editTxtFb = 2131427773;

	public static final int umeng_fb_exitBtn = 2131427782;

	public static final int umeng_fb_feedbackpreview = 2131427777;

	public static final int umeng_fb_gender_spinner = 2131427792;

	public static final int umeng_fb_goback_btn = 2131427785;

	public static final int umeng_fb_imgBtn_submitFb = 2131427775;

	public static final int umeng_fb_new_dev_reply_box = 2131427781;

	public static final int umeng_fb_new_reply_alert_title = 2131427780;

	public static final int umeng_fb_new_reply_notifier = 2131427776;

	public static final int umeng_fb_rootId = 2131427784;

	public static final int umeng_fb_see_detail_btn = 2131427783;

	public static final int umeng_fb_see_list_btn = 2131427786;

	public static final int umeng_fb_stateOrTime = 2131427769;

	public static final int umeng_fb_state_or_date = 2131427779;

	public static final int umeng_fb_submit = 2131427790;

	public static final int umeng_xp_ScrollView = 2131427818;

	public static final int umeng_xp_actionBar = 2131427800;

	public static final int umeng_xp_ad_action_btn = 2131427827;

	public static final int umeng_xp_appIcon0 = 2131427796;

	public static final int umeng_xp_appname = 2131427816;

	/**
	 * StringIds declares a field with this same name whose value is 2131165239, so an unqualified
	 * use with both classes statically imported is ambiguous.
	 */
	public static final int umeng_xp_back = 2131427806;

	public static final int umeng_xp_banner = 2131427813;

	public static final int umeng_xp_banner_bg = 2131427795;

	public static final int umeng_xp_banner_more_txt = 2131427829;

	public static final int umeng_xp_bottom = 2131427805;

	public static final int umeng_xp_button = 2131427837;

	public static final int umeng_xp_cancel = 2131427801;

	public static final int umeng_xp_content = 2131427828;

	public static final int umeng_xp_content0 = 2131427812;

	public static final int umeng_xp_des = 2131427826;

	public static final int umeng_xp_des0 = 2131427819;

	public static final int umeng_xp_descript = 2131427839;

	public static final int umeng_xp_detail0 = 2131427814;

	public static final int umeng_xp_dev = 2131427817;

	public static final int umeng_xp_display_first = 2131427794;

	public static final int umeng_xp_display_second = 2131427798;

	public static final int umeng_xp_display_switch = 2131427793;

	public static final int umeng_xp_dlCon = 2131427832;

	public static final int umeng_xp_download = 2131427815;

	public static final int umeng_xp_download_popup_title = 2131427836;

	public static final int umeng_xp_flipper = 2131427797;

	public static final int umeng_xp_float_dialog_close = 2131427843;

	public static final int umeng_xp_float_dialog_content = 2131427842;

	public static final int umeng_xp_float_dialog_root = 2131427841;

	public static final int umeng_xp_gallery = 2131427847;

	public static final int umeng_xp_gallery_entity = 2131427852;

	public static final int umeng_xp_gallery_errorpage = 2131427855;

	public static final int umeng_xp_gallery_page_pointer = 2131427848;

	public static final int umeng_xp_gallery_pointer = 2131427853;

	public static final int umeng_xp_gallery_progress = 2131427854;

	public static final int umeng_xp_handler_grid_item_icon = 2131427849;

	public static final int umeng_xp_handler_grid_item_tv = 2131427850;

	public static final int umeng_xp_icon = 2131427823;

	public static final int umeng_xp_icon_area = 2131427822;

	public static final int umeng_xp_imagev = 2131427840;

	public static final int umeng_xp_large_gallery_item_imv = 2131427856;

	public static final int umeng_xp_large_gallery_item_progressbar = 2131427857;

	public static final int umeng_xp_list = 2131427845;

	public static final int umeng_xp_loading = 2131427803;

	public static final int umeng_xp_loading_progress = 2131427804;

	public static final int umeng_xp_loading_view = 2131427802;

	public static final int umeng_xp_message = 2131427831;

	public static final int umeng_xp_more = 2131427807;

	public static final int umeng_xp_name = 2131427825;

	public static final int umeng_xp_name0 = 2131427810;

	public static final int umeng_xp_new_tip = 2131427824;

	public static final int umeng_xp_ok = 2131427835;

	public static final int umeng_xp_open_type = 2131427851;

	public static final int umeng_xp_panelHeight = 2131427830;

	public static final int umeng_xp_pb = 2131427821;

	public static final int umeng_xp_photo = 2131427833;

	public static final int umeng_xp_recom = 2131427859;

	public static final int umeng_xp_rootId = 2131427844;

	public static final int umeng_xp_scroll_view_item_id = 2131427858;

	/**
	 * StringIds.umeng_xp_size has the value 2131165231; the two fields share a name but not a
	 * value.
	 */
	public static final int umeng_xp_size = 2131427834;

	public static final int umeng_xp_size0 = 2131427811;

	public static final int umeng_xp_template_content = 2131427846;

	public static final int umeng_xp_title = 2131427838;

	public static final int umeng_xp_titleContainer = 2131427809;

	public static final int umeng_xp_web_main = 2131427799;

	/**
	 * umeng_xp_webview, at 2131427862, is the highest inline value here.
	 */
	public static final int umeng_xp_webview = 2131427862;

	//WebView组件
	public static final int webView;

	static {
		// There are 30 assignments in this block, one for each blank final declared above; a field
		// added without a line here, or assigned twice, stops the class compiling.
		common_file_appIcon = 2131427457;
		common_file_description = 2131427461;
		common_file_progress_bar = 2131427462;
		common_file_progress_text = 2131427458;
		common_file_title = 2131427460;
		// father1 (2131427716), list_1 (2131427717), father2 (2131427718) and list_2 (2131427719)
		// alternate in value, each parent layout directly before its list.
		father1 = 2131427716;
		father2 = 2131427718;
		feedback_phone = 2131427789;
		feedback_qq = 2131427788;
		gl_intro_images = 2131427475;
		img_exit = 2131427482;
		img_focus_point = 2131427476;
		img_home = 2131427481;
		img_next = 2131427479;
		img_preview = 2131427478;
		img_refresh = 2131427480;
		list_1 = 2131427717;
		list_2 = 2131427719;
		push_appinfo = 2131427464;
		scroll_view = 2131427463;
		tv_loadpic = 2131427474;
		tv_popwin_app_desc = 2131427473;
		tv_popwin_app_size = 2131427472;
		tv_popwin_app_title = 2131427470;
		tv_popwin_app_ver = 2131427471;
		// tv_popwin_realhot (2131427465) and tv_popwin_morehot (2131427466) come right after
		// push_appinfo at 2131427464.
		tv_popwin_morehot = 2131427466;
		tv_popwin_realhot = 2131427465;
		tv_popwin_recommend_title_left = 2131427467;
		tv_popwin_recommend_title_right = 2131427468;
		// webView at 2131427483 follows img_exit at 2131427482.
		webView = 2131427483;
	}
}
