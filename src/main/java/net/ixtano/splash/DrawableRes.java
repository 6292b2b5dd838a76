/*
 * Collects the splash package's drawable ids as public static final int constants, each with the
 * same name as the R.drawable entry it copies. R is used without an import, so it resolves to the
 * R class of net.ixtano.splash, and moving this class to another package would need that R
 * imported. Splash reads the five channel logos at the end when it decorates the content line for
 * an exclusive launch channel. The class holds only constants, so it has no state, order or
 * lifecycle rules.
 */
package net.ixtano.splash;

/**
 * Drawable resource ids used by the splash package. Values such as the channel icons below are
 * passed straight to getResources().getDrawable. Each field copies the matching R.drawable value,
 * so a renamed or removed drawable stops this class from compiling rather than failing at lookup
 * time. The entries are grouped by name prefix and mostly sorted by value; the last five are added
 * separately and are out of that order, which does not matter to lookup.
 */
public final class DrawableRes {

    /**
     * Background drawables. Pressed variants sit right after their base name, as with
     * bg_common_push_expansion and bg_common_push_expansion_pressed, so a state pair can be
     * changed together.
     */
    public static final int bg_common_push_expansion = R.drawable.bg_common_push_expansion;
    public static final int bg_common_push_expansion_pressed = R.drawable.bg_common_push_expansion_pressed;
    public static final int bg_dialog_title = R.drawable.bg_dialog_title;
    public static final int bg_hotword_red = R.drawable.bg_hotword_red;
    public static final int bg_hotwords_gray = R.drawable.bg_hotwords_gray;
    public static final int bg_popwin_download = R.drawable.bg_popwin_download;
    public static final int bg_popwin_download_pressed = R.drawable.bg_popwin_download_pressed;
    public static final int bg_splash = R.drawable.bg_splash;
    public static final int bg_switcher = R.drawable.bg_switcher;
    public static final int bg_tabs = R.drawable.bg_tabs;
    public static final int bg_toast = R.drawable.bg_toast;
    public static final int bg_webview_button_pressed = R.drawable.bg_webview_button_pressed;
    /**
     * common_push entries. The gradient pair green and orange uses the same colour suffixes as the
     * umeng_common and umeng_fb gradients further down, so a colour can be swapped by changing
     * only the prefix.
     */
    public static final int common_push_bar_bg = R.drawable.common_push_bar_bg;
    public static final int common_push_gradient_green = R.drawable.common_push_gradient_green;
    public static final int common_push_gradient_orange = R.drawable.common_push_gradient_orange;
    public static final int common_push_gray_frame = R.drawable.common_push_gray_frame;
    public static final int common_push_submit_selector = R.drawable.common_push_submit_selector;
    public static final int common_webview_banner = R.drawable.common_webview_banner;
    /**
     * Icon drawables. Several come as pairs told apart by suffix: on and off for the tab ad icon,
     * and default and off for the webview backward and forward icons.
     */
    public static final int ic_dot_dark = R.drawable.ic_dot_dark;
    public static final int ic_dot_green = R.drawable.ic_dot_green;
   	public static final int ic_recommend_default = R.drawable.ic_recommend_default;
    public static final int ic_tabad_off = R.drawable.ic_tabad_off;
    public static final int ic_tabad_on = R.drawable.ic_tabad_on;
    /**
     * The backward and forward icons each have a default and an off variant, while exit, home and
     * refresh have only a default, so those three have no separate disabled image here.
     */
    public static final int ic_webview_backward_default = R.drawable.ic_webview_backward_default;
    public static final int ic_webview_backward_off = R.drawable.ic_webview_backward_off;
    public static final int ic_webview_close = R.drawable.ic_webview_close;
    public static final int ic_webview_exit_default = R.drawable.ic_webview_exit_default;
    public static final int ic_webview_forward_default = R.drawable.ic_webview_forward_default;
    public static final int ic_webview_forward_off = R.drawable.ic_webview_forward_off;
    public static final int ic_webview_home_default = R.drawable.ic_webview_home_default;
    public static final int ic_webview_refresh_default = R.drawable.ic_webview_refresh_default;
    /**
     * Selector entries. By name, selector_common_push_expansion goes with bg_common_push_expansion
     * and its pressed variant at the top of the class. The field name alone does not show which
     * images a selector switches between.
     */
    public static final int selector_common_push_close = R.drawable.selector_common_push_close;
    public static final int selector_common_push_download = R.drawable.selector_common_push_download;
    public static final int selector_common_push_expansion = R.drawable.selector_common_push_expansion;
    public static final int selector_list_item = R.drawable.selector_list_item;
    public static final int selector_tabs_ad_inner_tabs = R.drawable.selector_tabs_ad_inner_tabs;
    public static final int selector_webview_background = R.drawable.selector_webview_background;
    public static final int selector_webview_backward = R.drawable.selector_webview_backward;
    /**
     * umeng_common gradients, using the same colour names as the common_push gradients plus a red
     * one.
     */
    public static final int umeng_common_gradient_green = R.drawable.umeng_common_gradient_green;
    public static final int umeng_common_gradient_orange = R.drawable.umeng_common_gradient_orange;
    public static final int umeng_common_gradient_red = R.drawable.umeng_common_gradient_red;
    /**
     * umeng_fb entries. Most appear as normal or base, pressed, and selector names kept next to
     * each other, for example see_list and write. When one state of a set is renamed in resources,
     * rename every field of the set so each name still matches R.drawable.
     */
    public static final int umeng_fb_bar_bg = R.drawable.umeng_fb_bar_bg;
    public static final int umeng_fb_blank_selector = R.drawable.umeng_fb_blank_selector;
    public static final int umeng_fb_bottom_banner = R.drawable.umeng_fb_bottom_banner;
    public static final int umeng_fb_dev_bubble = R.drawable.umeng_fb_dev_bubble;
    public static final int umeng_fb_gradient_green = R.drawable.umeng_fb_gradient_green;
    public static final int umeng_fb_gradient_orange = R.drawable.umeng_fb_gradient_orange;
    public static final int umeng_fb_gray_frame = R.drawable.umeng_fb_gray_frame;
    public static final int umeng_fb_grid_list_item_selector = R.drawable.umeng_fb_grid_list_item_selector;
    public static final int umeng_fb_list_item = R.drawable.umeng_fb_list_item;
    public static final int umeng_fb_list_item_pressed = R.drawable.umeng_fb_list_item_pressed;
    public static final int umeng_fb_list_item_selector = R.drawable.umeng_fb_list_item_selector;
    /**
     * point_new and point_normal form a pair that differs only in suffix, much like
     * umeng_xp_point_normal and umeng_xp_point_selected further down.
     */
    public static final int umeng_fb_point_new = R.drawable.umeng_fb_point_new;
    public static final int umeng_fb_point_normal = R.drawable.umeng_fb_point_normal;
    public static final int umeng_fb_see_list_normal = R.drawable.umeng_fb_see_list_normal;
    public static final int umeng_fb_see_list_pressed = R.drawable.umeng_fb_see_list_pressed;
    public static final int umeng_fb_see_list_selector = R.drawable.umeng_fb_see_list_selector;
    public static final int umeng_fb_statusbar_icon = R.drawable.umeng_fb_statusbar_icon;
    public static final int umeng_fb_submit_selector = R.drawable.umeng_fb_submit_selector;
    public static final int umeng_fb_top_banner = R.drawable.umeng_fb_top_banner;
    /**
     * Two bubble drawables, dev and user, are declared apart because the fields are ordered
     * alphabetically, not by use.
     */
    public static final int umeng_fb_user_bubble = R.drawable.umeng_fb_user_bubble;
    public static final int umeng_fb_write_normal = R.drawable.umeng_fb_write_normal;
    public static final int umeng_fb_write_pressed = R.drawable.umeng_fb_write_pressed;
    public static final int umeng_fb_write_selector = R.drawable.umeng_fb_write_selector;
    /**
     * umeng_xp entries, the largest group. The ad actions bg, browse, download, open and phone
     * each come as three fields: base, _clicked and _selector. Adding a new action means adding
     * all three fields, each named exactly as in R.drawable.
     */
    public static final int umeng_xp_ad_action_bg = R.drawable.umeng_xp_ad_action_bg;
    public static final int umeng_xp_ad_action_bg_clicked = R.drawable.umeng_xp_ad_action_bg_clicked;
    public static final int umeng_xp_ad_action_bg_selector = R.drawable.umeng_xp_ad_action_bg_selector;
    public static final int umeng_xp_ad_action_browse = R.drawable.umeng_xp_ad_action_browse;
    public static final int umeng_xp_ad_action_browse_clicked = R.drawable.umeng_xp_ad_action_browse_clicked;
    public static final int umeng_xp_ad_action_browse_selector = R.drawable.umeng_xp_ad_action_browse_selector;
    public static final int umeng_xp_ad_action_download = R.drawable.umeng_xp_ad_action_download;
    public static final int umeng_xp_ad_action_download_clicked = R.drawable.umeng_xp_ad_action_download_clicked;
    public static final int umeng_xp_ad_action_download_selector = R.drawable.umeng_xp_ad_action_download_selector;
    public static final int umeng_xp_ad_action_open = R.drawable.umeng_xp_ad_action_open;
    public static final int umeng_xp_ad_action_open_clicked = R.drawable.umeng_xp_ad_action_open_clicked;
    public static final int umeng_xp_ad_action_open_selector = R.drawable.umeng_xp_ad_action_open_selector;
    public static final int umeng_xp_ad_action_phone = R.drawable.umeng_xp_ad_action_phone;
    public static final int umeng_xp_ad_action_phone_clicked = R.drawable.umeng_xp_ad_action_phone_clicked;
    public static final int umeng_xp_ad_action_phone_selector = R.drawable.umeng_xp_ad_action_phone_selector;
    /**
     * The back drawables have normal and selected variants for the button, plus a separate click
     * image and umeng_xp_selector_back further down. Their relation is known only from the names,
     * so check the resources before removing one.
     */
    public static final int umeng_xp_back = R.drawable.umeng_xp_back;
    public static final int umeng_xp_back_button = R.drawable.umeng_xp_back_button;
    public static final int umeng_xp_back_button_normal = R.drawable.umeng_xp_back_button_normal;
    public static final int umeng_xp_back_button_selected = R.drawable.umeng_xp_back_button_selected;
    public static final int umeng_xp_back_click = R.drawable.umeng_xp_back_click;
    public static final int umeng_xp_banner_grey = R.drawable.umeng_xp_banner_grey;
    public static final int umeng_xp_btn_gradient_dark_grey = R.drawable.umeng_xp_btn_gradient_dark_grey;
    public static final int umeng_xp_btn_gradient_grey = R.drawable.umeng_xp_btn_gradient_grey;
    /**
     * Cancel and download buttons use the base, _click and _selector pattern. Note the _click
     * suffix here, unlike the _clicked suffix used by the action drawables above.
     */
    public static final int umeng_xp_button_cancel = R.drawable.umeng_xp_button_cancel;
    public static final int umeng_xp_button_cancel_click = R.drawable.umeng_xp_button_cancel_click;
    public static final int umeng_xp_button_cancel_selector = R.drawable.umeng_xp_button_cancel_selector;
    public static final int umeng_xp_button_download = R.drawable.umeng_xp_button_download;
    public static final int umeng_xp_button_download_click = R.drawable.umeng_xp_button_download_click;
    public static final int umeng_xp_button_download_selector = R.drawable.umeng_xp_button_download_selector;
    public static final int umeng_xp_container_banner_background_selector = R.drawable.umeng_xp_container_banner_background_selector;
    public static final int umeng_xp_darkbg = R.drawable.umeng_xp_darkbg;
    public static final int umeng_xp_detail = R.drawable.umeng_xp_detail;
    public static final int umeng_xp_detail365 = R.drawable.umeng_xp_detail365;
    public static final int umeng_xp_detail_bg = R.drawable.umeng_xp_detail_bg;
    public static final int umeng_xp_download_dialog_bg = R.drawable.umeng_xp_download_dialog_bg;
    public static final int umeng_xp_download_dialog_close = R.drawable.umeng_xp_download_dialog_close;
    public static final int umeng_xp_download_dialog_close_clicked = R.drawable.umeng_xp_download_dialog_close_clicked;
    public static final int umeng_xp_download_dialog_close_selector = R.drawable.umeng_xp_download_dialog_close_selector;
    public static final int umeng_xp_download_gradient_grey = R.drawable.umeng_xp_download_gradient_grey;
    /**
     * The numbered grey gradients are separate resources. The number is part of each name, so no
     * id can be computed from it and every variant needs its own field.
     */
    public static final int umeng_xp_gradient_grey = R.drawable.umeng_xp_gradient_grey;
    public static final int umeng_xp_gradient_grey1 = R.drawable.umeng_xp_gradient_grey1;
    public static final int umeng_xp_gradient_grey2 = R.drawable.umeng_xp_gradient_grey2;
    public static final int umeng_xp_greenbg_selector = R.drawable.umeng_xp_greenbg_selector;
    public static final int umeng_xp_handler_rc = R.drawable.umeng_xp_handler_rc;
    /**
     * The highlight group holds the banner selector, the banner background, the footer dashed line
     * and loading image, and an item background in base, _clicked and _selector form.
     */
    public static final int umeng_xp_highlight_banner_background_selector = R.drawable.umeng_xp_highlight_banner_background_selector;
    public static final int umeng_xp_highlight_banner_bg = R.drawable.umeng_xp_highlight_banner_bg;
    public static final int umeng_xp_highlight_footview_dashed_line = R.drawable.umeng_xp_highlight_footview_dashed_line;
    public static final int umeng_xp_highlight_footview_loading = R.drawable.umeng_xp_highlight_footview_loading;
    public static final int umeng_xp_highlight_item_bg = R.drawable.umeng_xp_highlight_item_bg;
    public static final int umeng_xp_highlight_item_bg_clicked = R.drawable.umeng_xp_highlight_item_bg_clicked;
    public static final int umeng_xp_highlight_item_bg_selector = R.drawable.umeng_xp_highlight_item_bg_selector;
    public static final int umeng_xp_horizontal_divider = R.drawable.umeng_xp_horizontal_divider;
    /**
     * The icon background uses the base, _clicked and _selector triple, like the ad actions.
     */
    public static final int umeng_xp_icon_background = R.drawable.umeng_xp_icon_background;
    public static final int umeng_xp_icon_background_clicked = R.drawable.umeng_xp_icon_background_clicked;
    public static final int umeng_xp_icon_background_selector = R.drawable.umeng_xp_icon_background_selector;
    public static final int umeng_xp_kaijuan_bg = R.drawable.umeng_xp_kaijuan_bg;
    public static final int umeng_xp_large_gallery_failed = R.drawable.umeng_xp_large_gallery_failed;
    public static final int umeng_xp_large_gallery_item_bg = R.drawable.umeng_xp_large_gallery_item_bg;
    public static final int umeng_xp_link_radius_shape = R.drawable.umeng_xp_link_radius_shape;
    public static final int umeng_xp_list_item_text_selector = R.drawable.umeng_xp_list_item_text_selector;
    public static final int umeng_xp_loading = R.drawable.umeng_xp_loading;
    public static final int umeng_xp_loading_seek = R.drawable.umeng_xp_loading_seek;
    public static final int umeng_xp_more_bottom = R.drawable.umeng_xp_more_bottom;
    public static final int umeng_xp_more_top = R.drawable.umeng_xp_more_top;
    public static final int umeng_xp_new_tip = R.drawable.umeng_xp_new_tip;
    public static final int umeng_xp_new_tip_bg = R.drawable.umeng_xp_new_tip_bg;
    public static final int umeng_xp_new_tip_button = R.drawable.umeng_xp_new_tip_button;
    public static final int umeng_xp_normal_banner_background_selector = R.drawable.umeng_xp_normal_banner_background_selector;
    /**
     * point_normal and point_selected differ only in their state suffix and belong together.
     */
    public static final int umeng_xp_point_normal = R.drawable.umeng_xp_point_normal;
    public static final int umeng_xp_point_selected = R.drawable.umeng_xp_point_selected;
    public static final int umeng_xp_progressbar = R.drawable.umeng_xp_progressbar;
    public static final int umeng_xp_radius_shape = R.drawable.umeng_xp_radius_shape;
    public static final int umeng_xp_recommend_titile_bg = R.drawable.umeng_xp_recommend_titile_bg;
    public static final int umeng_xp_recoright = R.drawable.umeng_xp_recoright;
    public static final int umeng_xp_seek = R.drawable.umeng_xp_seek;
    public static final int umeng_xp_seek_bg = R.drawable.umeng_xp_seek_bg;
    public static final int umeng_xp_selector_back = R.drawable.umeng_xp_selector_back;
    public static final int umeng_xp_selector_cancel = R.drawable.umeng_xp_selector_cancel;
    public static final int umeng_xp_selector_download = R.drawable.umeng_xp_selector_download;
    public static final int umeng_xp_shadow_bg = R.drawable.umeng_xp_shadow_bg;
    /**
     * Shape drawables: conner variants, blue gradients including container and v2 forms, and a
     * gray stroke.
     */
    public static final int umeng_xp_shape_conner_blackish_green = R.drawable.umeng_xp_shape_conner_blackish_green;
    public static final int umeng_xp_shape_conner_green = R.drawable.umeng_xp_shape_conner_green;
    public static final int umeng_xp_shape_gradient_blue = R.drawable.umeng_xp_shape_gradient_blue;
    public static final int umeng_xp_shape_gradient_blue_container = R.drawable.umeng_xp_shape_gradient_blue_container;
    public static final int umeng_xp_shape_gradient_blue_v2 = R.drawable.umeng_xp_shape_gradient_blue_v2;
    public static final int umeng_xp_shape_gradient_gray_stroke = R.drawable.umeng_xp_shape_gradient_gray_stroke;
    /**
     * The grey shape gradients are numbered 0 to 5, then 7. The suffix is only part of the
     * resource name, so code has to choose a field by name and cannot index by number.
     */
    public static final int umeng_xp_shape_gradient_grey_0 = R.drawable.umeng_xp_shape_gradient_grey_0;
    public static final int umeng_xp_shape_gradient_grey_1 = R.drawable.umeng_xp_shape_gradient_grey_1;
    public static final int umeng_xp_shape_gradient_grey_2 = R.drawable.umeng_xp_shape_gradient_grey_2;
    public static final int umeng_xp_shape_gradient_grey_3 = R.drawable.umeng_xp_shape_gradient_grey_3;
    public static final int umeng_xp_shape_gradient_grey_4 = R.drawable.umeng_xp_shape_gradient_grey_4;
    public static final int umeng_xp_shape_gradient_grey_5 = R.drawable.umeng_xp_shape_gradient_grey_5;
    public static final int umeng_xp_shape_gradient_grey_7 = R.drawable.umeng_xp_shape_gradient_grey_7;
    /**
     * The list and plain grey shapes end the shape set. Background, divider and button entries
     * come after them.
     */
    public static final int umeng_xp_shape_gradient_grey_list = R.drawable.umeng_xp_shape_gradient_grey_list;
    public static final int umeng_xp_shape_grey = R.drawable.umeng_xp_shape_grey;
    public static final int umeng_xp_standalone_bg = R.drawable.umeng_xp_standalone_bg;
    public static final int umeng_xp_strock_bg_1 = R.drawable.umeng_xp_strock_bg_1;
    public static final int umeng_xp_vertical_divider = R.drawable.umeng_xp_vertical_divider;
    /**
     * The x button uses the base, _clicked and _selector triple.
     */
    public static final int umeng_xp_x_button = R.drawable.umeng_xp_x_button;
    public static final int umeng_xp_x_button_clicked = R.drawable.umeng_xp_x_button_clicked;
    public static final int umeng_xp_x_button_selector = R.drawable.umeng_xp_x_button_selector;
    public static final int umeng_xp_zhanwei = R.drawable.umeng_xp_zhanwei;
    
    /**
     * Channel logos that Splash.onCreate chooses by the UMENG_CHANNEL meta-data value, compared
     * ignoring case: goapk uses ic_anzhi. Supporting another channel means adding a field here and
     * a matching branch in Splash.onCreate.
     */
    public static final int ic_anzhi = R.drawable.ic_anzhi;
    /**
     * Used when the channel value is hiapk.
     */
    public static final int ic_himarket = R.drawable.ic_himarket;
    /**
     * Used when the channel value is 91, together with the splash_starting_91 text.
     */
    public static final int ic_91_logo = R.drawable.ic_91_logo;
    /**
     * Used when the channel value is wandoujia.
     */
    public static final int ic_wandoujia = R.drawable.ic_wandoujia;
    /**
     * Used when the channel value is baidu, together with the starting_baidu text.
     */
    public static final int ic_baidu = R.drawable.ic_baidu;

}
