/*
 * Names 165 int constants, each a compile-time constant that javac inlines into callers and that
 * can appear as a switch case label. Unlike the colour constants, declaration order and value
 * order agree here: names run alphabetically and values rise strictly from 0x7f02006a to
 * 0x7f0202c3, so no two fields share a value. Every value starts with 0x7f02, which keeps it apart
 * from the animation and colour constants. The early runs have gaps between them, while the final
 * 128 fields have none.
 */
package net.ixtano.common;

public final class DrawableResources {
	public static final int bg_common_push_expansion = 0x7f02006a;
	/**
	 * The plain and _pressed variants sit one apart, 0x7f02006a and 0x7f02006b; the popwin
	 * download pair repeats this with 0x87 and 0x88.
	 */
	public static final int bg_common_push_expansion_pressed = 0x7f02006b;
	/**
	 * Values skip from 0x6b to 0x6e here, so in this part of the class a value cannot be reached
	 * by adding an offset to its neighbour.
	 */
	public static final int bg_dialog_title = 0x7f02006e;
	public static final int bg_hotword_red = 0x7f02007a;
	public static final int bg_hotwords_gray = 0x7f02007b;
	public static final int bg_popwin_download = 0x7f020087;
	public static final int bg_popwin_download_pressed = 0x7f020088;
	public static final int bg_switcher = 0x7f020090;
	public static final int bg_tabs = 0x7f020097;
	public static final int bg_toast = 0x7f020098;
	public static final int bg_webview_button_pressed = 0x7f02009b;
	/**
	 * The common_push_* values run without a gap from 0x7f0200a8 to 0x7f0200ac, and
	 * common_webview_banner continues at 0x7f0200ad.
	 */
	public static final int common_push_bar_bg = 0x7f0200a8;
	public static final int common_push_gradient_green = 0x7f0200a9;
	public static final int common_push_gradient_orange = 0x7f0200aa;
	public static final int common_push_gray_frame = 0x7f0200ab;
	public static final int common_push_submit_selector = 0x7f0200ac;
	public static final int common_webview_banner = 0x7f0200ad;
	public static final int ic_dot_dark = 0x7f0200f3;
	public static final int ic_dot_green = 0x7f0200f4;
	public static final int ic_recommend_default = 0x7f020150;
	/**
	 * ic_tabad_off comes one before ic_tabad_on (0x7f020174, then 0x7f020175), matching their name
	 * order.
	 */
	public static final int ic_tabad_off = 0x7f020174;
	public static final int ic_tabad_on = 0x7f020175;
	/**
	 * The eight ic_webview_* entries fill 0x1a6 to 0x1ad. Each _off variant directly follows its
	 * _default twin, as with 0x1a6 and 0x1a7 for backward.
	 */
	public static final int ic_webview_backward_default = 0x7f0201a6;
	public static final int ic_webview_backward_off = 0x7f0201a7;
	public static final int ic_webview_close = 0x7f0201a8;
	public static final int ic_webview_exit_default = 0x7f0201a9;
	public static final int ic_webview_forward_default = 0x7f0201aa;
	public static final int ic_webview_forward_off = 0x7f0201ab;
	public static final int ic_webview_home_default = 0x7f0201ac;
	public static final int ic_webview_refresh_default = 0x7f0201ad;
	/**
	 * The three selector_common_push_* entries take 0x1eb to 0x1ed; selector_list_item then skips
	 * to 0x1f7.
	 */
	public static final int selector_common_push_close = 0x7f0201eb;
	public static final int selector_common_push_download = 0x7f0201ec;
	public static final int selector_common_push_expansion = 0x7f0201ed;
	public static final int selector_list_item = 0x7f0201f7;
	public static final int selector_tabs_ad_inner_tabs = 0x7f02021c;
	/**
	 * selector_webview_background and selector_webview_backward are adjacent at 0x22e and 0x22f.
	 * After them the values jump to 0x244, where the gap-free final run begins.
	 */
	public static final int selector_webview_background = 0x7f02022e;
	public static final int selector_webview_backward = 0x7f02022f;
	/**
	 * From here to the end, each value equals 0x7f020244 plus the field's offset within this run
	 * of 128. umeng_fb_bar_bg, the fourth, is 0x7f020244 + 3 = 0x7f020247, and the last, at offset
	 * 127, is 0x7f0202c3. The rule holds only while no field in the run is added or removed.
	 */
	public static final int umeng_common_gradient_green = 0x7f020244;
	public static final int umeng_common_gradient_orange = 0x7f020245;
	public static final int umeng_common_gradient_red = 0x7f020246;
	public static final int umeng_fb_bar_bg = 0x7f020247;
	public static final int umeng_fb_blank_selector = 0x7f020248;
	public static final int umeng_fb_bottom_banner = 0x7f020249;
	/**
	 * umeng_fb_dev_bubble (0x24a) and umeng_fb_user_bubble (0x25a) lie sixteen apart because
	 * fifteen other umeng_fb_* names sort between them.
	 */
	public static final int umeng_fb_dev_bubble = 0x7f02024a;
	public static final int umeng_fb_gradient_green = 0x7f02024b;
	public static final int umeng_fb_gradient_orange = 0x7f02024c;
	public static final int umeng_fb_gray_frame = 0x7f02024d;
	public static final int umeng_fb_grid_list_item_selector = 0x7f02024e;
	public static final int umeng_fb_list_item = 0x7f02024f;
	/**
	 * The list_item, see_list and write groups each use three consecutive values in the order base
	 * or _normal, then _pressed, then _selector; see_list, for example, is 0x254, 0x255 and 0x256.
	 */
	public static final int umeng_fb_list_item_pressed = 0x7f020250;
	public static final int umeng_fb_list_item_selector = 0x7f020251;
	public static final int umeng_fb_point_new = 0x7f020252;
	public static final int umeng_fb_point_normal = 0x7f020253;
	public static final int umeng_fb_see_list_normal = 0x7f020254;
	public static final int umeng_fb_see_list_pressed = 0x7f020255;
	public static final int umeng_fb_see_list_selector = 0x7f020256;
	public static final int umeng_fb_statusbar_icon = 0x7f020257;
	public static final int umeng_fb_submit_selector = 0x7f020258;
	public static final int umeng_fb_top_banner = 0x7f020259;
	public static final int umeng_fb_user_bubble = 0x7f02025a;
	public static final int umeng_fb_write_normal = 0x7f02025b;
	public static final int umeng_fb_write_pressed = 0x7f02025c;
	public static final int umeng_fb_write_selector = 0x7f02025d;
	/**
	 * Each umeng_xp_ad_action_* kind takes three consecutive values in the order base, _clicked,
	 * _selector. bg is 0x25e to 0x260, and phone, the fifth kind, starts at 0x25e + 4 × 3 = 0x26a.
	 */
	public static final int umeng_xp_ad_action_bg = 0x7f02025e;
	public static final int umeng_xp_ad_action_bg_clicked = 0x7f02025f;
	public static final int umeng_xp_ad_action_bg_selector = 0x7f020260;
	public static final int umeng_xp_ad_action_browse = 0x7f020261;
	public static final int umeng_xp_ad_action_browse_clicked = 0x7f020262;
	public static final int umeng_xp_ad_action_browse_selector = 0x7f020263;
	public static final int umeng_xp_ad_action_download = 0x7f020264;
	public static final int umeng_xp_ad_action_download_clicked = 0x7f020265;
	public static final int umeng_xp_ad_action_download_selector = 0x7f020266;
	public static final int umeng_xp_ad_action_open = 0x7f020267;
	public static final int umeng_xp_ad_action_open_clicked = 0x7f020268;
	public static final int umeng_xp_ad_action_open_selector = 0x7f020269;
	public static final int umeng_xp_ad_action_phone = 0x7f02026a;
	public static final int umeng_xp_ad_action_phone_clicked = 0x7f02026b;
	public static final int umeng_xp_ad_action_phone_selector = 0x7f02026c;
	public static final int umeng_xp_back = 0x7f02026d;
	/**
	 * The back group breaks that triplet pattern: back 0x26d, back_button 0x26e, its _normal 0x26f
	 * and _selected 0x270, then back_click 0x271, because "back_b" sorts before "back_c".
	 */
	public static final int umeng_xp_back_button = 0x7f02026e;
	public static final int umeng_xp_back_button_normal = 0x7f02026f;
	public static final int umeng_xp_back_button_selected = 0x7f020270;
	public static final int umeng_xp_back_click = 0x7f020271;
	public static final int umeng_xp_banner_grey = 0x7f020272;
	public static final int umeng_xp_btn_gradient_dark_grey = 0x7f020273;
	public static final int umeng_xp_btn_gradient_grey = 0x7f020274;
	/**
	 * button_cancel and button_download return to a base, _click, _selector triplet, at
	 * 0x275–0x277 and 0x278–0x27a.
	 */
	public static final int umeng_xp_button_cancel = 0x7f020275;
	public static final int umeng_xp_button_cancel_click = 0x7f020276;
	public static final int umeng_xp_button_cancel_selector = 0x7f020277;
	public static final int umeng_xp_button_download = 0x7f020278;
	public static final int umeng_xp_button_download_click = 0x7f020279;
	public static final int umeng_xp_button_download_selector = 0x7f02027a;
	public static final int umeng_xp_container_banner_background_selector = 0x7f02027b;
	public static final int umeng_xp_darkbg = 0x7f02027c;
	public static final int umeng_xp_detail = 0x7f02027d;
	/**
	 * detail365 falls between detail and detail_bg (0x27d, 0x27e, 0x27f) because the digit 3 sorts
	 * before the underscore.
	 */
	public static final int umeng_xp_detail365 = 0x7f02027e;
	public static final int umeng_xp_detail_bg = 0x7f02027f;
	public static final int umeng_xp_download_dialog_bg = 0x7f020280;
	public static final int umeng_xp_download_dialog_close = 0x7f020281;
	public static final int umeng_xp_download_dialog_close_clicked = 0x7f020282;
	public static final int umeng_xp_download_dialog_close_selector = 0x7f020283;
	public static final int umeng_xp_download_gradient_grey = 0x7f020284;
	/**
	 * gradient_grey, gradient_grey1 and gradient_grey2 are 0x285 to 0x287; the plain name comes
	 * first because a name sorts ahead of any longer name it prefixes.
	 */
	public static final int umeng_xp_gradient_grey = 0x7f020285;
	public static final int umeng_xp_gradient_grey1 = 0x7f020286;
	public static final int umeng_xp_gradient_grey2 = 0x7f020287;
	public static final int umeng_xp_greenbg_selector = 0x7f020288;
	public static final int umeng_xp_handler_rc = 0x7f020289;
	public static final int umeng_xp_highlight_banner_background_selector = 0x7f02028a;
	public static final int umeng_xp_highlight_banner_bg = 0x7f02028b;
	public static final int umeng_xp_highlight_footview_dashed_line = 0x7f02028c;
	public static final int umeng_xp_highlight_footview_loading = 0x7f02028d;
	public static final int umeng_xp_highlight_item_bg = 0x7f02028e;
	public static final int umeng_xp_highlight_item_bg_clicked = 0x7f02028f;
	public static final int umeng_xp_highlight_item_bg_selector = 0x7f020290;
	public static final int umeng_xp_horizontal_divider = 0x7f020291;
	/**
	 * The icon_background triplet follows the base, _clicked, _selector order at 0x292 to 0x294.
	 */
	public static final int umeng_xp_icon_background = 0x7f020292;
	public static final int umeng_xp_icon_background_clicked = 0x7f020293;
	public static final int umeng_xp_icon_background_selector = 0x7f020294;
	public static final int umeng_xp_kaijuan_bg = 0x7f020295;
	public static final int umeng_xp_large_gallery_failed = 0x7f020296;
	public static final int umeng_xp_large_gallery_item_bg = 0x7f020297;
	public static final int umeng_xp_link_radius_shape = 0x7f020298;
	public static final int umeng_xp_list_item_text_selector = 0x7f020299;
	public static final int umeng_xp_loading = 0x7f02029a;
	public static final int umeng_xp_loading_seek = 0x7f02029b;
	public static final int umeng_xp_more_bottom = 0x7f02029c;
	public static final int umeng_xp_more_top = 0x7f02029d;
	public static final int umeng_xp_new_tip = 0x7f02029e;
	public static final int umeng_xp_new_tip_bg = 0x7f02029f;
	public static final int umeng_xp_new_tip_button = 0x7f0202a0;
	public static final int umeng_xp_normal_banner_background_selector = 0x7f0202a1;
	public static final int umeng_xp_point_normal = 0x7f0202a2;
	public static final int umeng_xp_point_selected = 0x7f0202a3;
	public static final int umeng_xp_progressbar = 0x7f0202a4;
	public static final int umeng_xp_radius_shape = 0x7f0202a5;
	public static final int umeng_xp_recommend_titile_bg = 0x7f0202a6;
	public static final int umeng_xp_recoright = 0x7f0202a7;
	public static final int umeng_xp_seek = 0x7f0202a8;
	public static final int umeng_xp_seek_bg = 0x7f0202a9;
	public static final int umeng_xp_selector_back = 0x7f0202aa;
	public static final int umeng_xp_selector_cancel = 0x7f0202ab;
	public static final int umeng_xp_selector_download = 0x7f0202ac;
	public static final int umeng_xp_shadow_bg = 0x7f0202ad;
	public static final int umeng_xp_shape_conner_blackish_green = 0x7f0202ae;
	public static final int umeng_xp_shape_conner_green = 0x7f0202af;
	public static final int umeng_xp_shape_gradient_blue = 0x7f0202b0;
	public static final int umeng_xp_shape_gradient_blue_container = 0x7f0202b1;
	public static final int umeng_xp_shape_gradient_blue_v2 = 0x7f0202b2;
	public static final int umeng_xp_shape_gradient_gray_stroke = 0x7f0202b3;
	/**
	 * The shape_gradient_grey_* suffixes are not offsets. grey_0 is 0x2b4 and grey_5 is 0x2b9, but
	 * grey_7 follows directly at 0x2ba as the next name in order, and grey_list closes the group
	 * at 0x2bb.
	 */
	public static final int umeng_xp_shape_gradient_grey_0 = 0x7f0202b4;
	public static final int umeng_xp_shape_gradient_grey_1 = 0x7f0202b5;
	public static final int umeng_xp_shape_gradient_grey_2 = 0x7f0202b6;
	public static final int umeng_xp_shape_gradient_grey_3 = 0x7f0202b7;
	public static final int umeng_xp_shape_gradient_grey_4 = 0x7f0202b8;
	public static final int umeng_xp_shape_gradient_grey_5 = 0x7f0202b9;
	public static final int umeng_xp_shape_gradient_grey_7 = 0x7f0202ba;
	public static final int umeng_xp_shape_gradient_grey_list = 0x7f0202bb;
	public static final int umeng_xp_shape_grey = 0x7f0202bc;
	public static final int umeng_xp_standalone_bg = 0x7f0202bd;
	public static final int umeng_xp_strock_bg_1 = 0x7f0202be;
	public static final int umeng_xp_vertical_divider = 0x7f0202bf;
	public static final int umeng_xp_x_button = 0x7f0202c0;
	public static final int umeng_xp_x_button_clicked = 0x7f0202c1;
	public static final int umeng_xp_x_button_selector = 0x7f0202c2;
	/**
	 * This field sorts last and so carries the highest value here, 0x7f0202c3; a name sorting
	 * after it would need a larger value to keep value order matching name order.
	 */
	public static final int umeng_xp_zhanwei = 0x7f0202c3;
}
