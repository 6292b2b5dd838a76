/*
 * Republishes view ids from this package's generated R class as constants, each field named and
 * valued like its R.id entry, so code can write ResourceIds.x where it would write R.id.x. The ids
 * cover base screens and notifications, the splash screen, an image browsing screen,
 * download-notification and hot-word popup components, and two umeng_-prefixed sets. A value fits
 * calls that take a view id, such as findViewById, which searches only the hierarchy it is called
 * on and returns null when no view there carries the id. Deleting the last declaration of an id
 * removes its R entry and this class then fails to compile.
 */
package net.ixtano.splash;

/**
 * 存储资源包含的ID<br/>
 * 类说明：存储资源包含的ID
 */
public final class ResourceIds {
    /*---------------------------------------- 基础UI ----------------------------------------*/
    public static final int dlCon = R.id.dlCon;
    /**
     * R.id entries are shared by all layouts, so father1 or list_1 may be declared in several
     * layouts; which view a lookup finds depends on the hierarchy it is called on.
     */
    public static final int father1 = R.id.father1;
    public static final int father2 = R.id.father2;
    public static final int list_1 = R.id.list_1;
    public static final int list_2 = R.id.list_2;
    /**
     * Field names copy the id exactly, capitals and digits included, so a search for the XML id
     * also finds its constant.
     */
    public static final int HorizontalScrollView01 = R.id.HorizontalScrollView01;
    public static final int horizontalScrolView_list_id = R.id.horizontalScrolView_list_id;
    /**
     * The notification* ids are separate from the common_file_* and umeng_common_* ids below, even
     * where the suffixes match; each layout's views answer only to the ids it declares.
     */
    public static final int notificationImage = R.id.notificationImage;
    public static final int notificationTitle = R.id.notificationTitle;
    public static final int notificationPercent = R.id.notificationPercent;
    public static final int notificationProgress = R.id.notificationProgress;
    public static final int rela1 = R.id.rela1;
    /** 图标ID */
    public static final int myNotification_imageView_icon = R.id.myNotification_imageView_icon;
    /** 线条ID */
    public static final int myNotification_imageView_line = R.id.myNotification_imageView_line;
    public static final int rela2 = R.id.rela2;
    /** 标题ID */
    public static final int myNotification_imageView_title = R.id.myNotification_imageView_title;
    /** 内容ID */
    public static final int myNotification_imageView_content = R.id.myNotification_imageView_content;
    public static final int myNotification_rich_imageView = R.id.myNotification_rich_imageView;
    /** 时间ID */
    public static final int myNotification_imageView_time = R.id.myNotification_imageView_time;
    /**
     * The webView id is distinct from the layout name common_webview_main in LayoutIds and from
     * umeng_xp_webview below; a view id and a layout id never substitute for each other.
     */
    public static final int webView = R.id.webView;
    public static final int divider = R.id.divider;

    /*---------------------------------------- 启动界面 ----------------------------------------*/
    public static final int tv_splash_title = R.id.tv_splash_title;
    public static final int tv_splash_ixtano = R.id.tv_splash_ixtano;
    public static final int tv_splash_copyright = R.id.tv_splash_copyright;
    public static final int img_splash_ad = R.id.img_splash_ad;

    /*---------------------------------------- 图片界面 ----------------------------------------*/
    public static final int gl_intro_images = R.id.gl_intro_images;
    public static final int img_focus_point = R.id.img_focus_point;
    public static final int layout_buttom = R.id.layout_buttom;
    public static final int img_preview = R.id.img_preview;
    public static final int img_next = R.id.img_next;
    public static final int img_refresh = R.id.img_refresh;
    public static final int img_home = R.id.img_home;
    public static final int img_exit = R.id.img_exit;

    /*---------------------------------------- 基础组件界面 ----------------------------------------*/
    /* 文件下载通知界面 */
    public static final int scroll_view = R.id.scroll_view;
    /**
     * common_file_* mirrors the umeng_common_* block below suffix for suffix (app, appIcon,
     * progress_text, notification, title, description, progress_bar), yet the two sets are
     * distinct ints, so a layout built with one set cannot be read with the other's constants.
     */
    public static final int common_file_app = R.id.common_file_app;
    public static final int common_file_appIcon = R.id.common_file_appIcon;
    public static final int common_file_progress_text = R.id.common_file_progress_text;
    public static final int common_file_notification = R.id.common_file_notification;
    public static final int common_file_title = R.id.common_file_title;
    public static final int common_file_description = R.id.common_file_description;
    public static final int common_file_progress_bar = R.id.common_file_progress_bar;
    public static final int push_appinfo = R.id.push_appinfo;

    /* 热词列表弹出界面 */
    public static final int tv_popwin_realhot = R.id.tv_popwin_realhot;
    public static final int tv_popwin_morehot = R.id.tv_popwin_morehot;
    public static final int tv_popwin_recommend_title_left = R.id.tv_popwin_recommend_title_left;
    public static final int tv_popwin_recommend_title_right = R.id.tv_popwin_recommend_title_right;
    public static final int sv_message = R.id.sv_message;
    public static final int tv_popwin_app_title = R.id.tv_popwin_app_title;
    public static final int tv_popwin_app_ver = R.id.tv_popwin_app_ver;
    public static final int tv_popwin_app_size = R.id.tv_popwin_app_size;
    public static final int tv_popwin_app_desc = R.id.tv_popwin_app_desc;
    public static final int tv_loadpic = R.id.tv_loadpic;

    /*---------------------------------------- 友盟 ----------------------------------------*/
    public static final int umeng_common_app = R.id.umeng_common_app;
    public static final int umeng_common_appIcon = R.id.umeng_common_appIcon;
    public static final int umeng_common_notification = R.id.umeng_common_notification;
    public static final int umeng_common_notification_controller = R.id.umeng_common_notification_controller;
    public static final int umeng_common_progress_text = R.id.umeng_common_progress_text;
    public static final int umeng_common_progress_bar = R.id.umeng_common_progress_bar;
    public static final int umeng_common_title = R.id.umeng_common_title;
    public static final int umeng_common_description = R.id.umeng_common_description;
    public static final int umeng_common_rich_notification_cancel = R.id.umeng_common_rich_notification_cancel;
    public static final int umeng_common_rich_notification_continue = R.id.umeng_common_rich_notification_continue;
    /* 友盟反馈ID */
    public static final int umeng_fb_atomLinearLayout = R.id.umeng_fb_atomLinearLayout;
    public static final int umeng_fb_atom_left_margin = R.id.umeng_fb_atom_left_margin;
    public static final int umeng_fb_atom_right_margin = R.id.umeng_fb_atom_right_margin;
    public static final int umeng_fb_atomtxt = R.id.umeng_fb_atomtxt;
    public static final int umeng_fb_stateOrTime = R.id.umeng_fb_stateOrTime;
    public static final int umeng_fb_bubble = R.id.umeng_fb_bubble;
    public static final int umeng_fb_conversation_title = R.id.umeng_fb_conversation_title;
    public static final int umeng_fb_bottom_sub = R.id.umeng_fb_bottom_sub;
    public static final int umeng_fb_editTxtFb = R.id.umeng_fb_editTxtFb;
    public static final int umeng_fb_btnSendFb = R.id.umeng_fb_btnSendFb;
    public static final int umeng_fb_imgBtn_submitFb = R.id.umeng_fb_imgBtn_submitFb;
    public static final int umeng_fb_new_reply_notifier = R.id.umeng_fb_new_reply_notifier;
    public static final int umeng_fb_dev_reply = R.id.umeng_fb_dev_reply;
    public static final int umeng_fb_feedbackpreview = R.id.umeng_fb_feedbackpreview;
    public static final int umeng_fb_state_or_date = R.id.umeng_fb_state_or_date;
    public static final int umeng_fb_new_reply_alert_title = R.id.umeng_fb_new_reply_alert_title;
    public static final int umeng_fb_new_dev_reply_box = R.id.umeng_fb_new_dev_reply_box;
    public static final int umeng_fb_exitBtn = R.id.umeng_fb_exitBtn;
    public static final int umeng_fb_see_detail_btn = R.id.umeng_fb_see_detail_btn;
    public static final int umeng_fb_rootId = R.id.umeng_fb_rootId;
    public static final int umeng_fb_goback_btn = R.id.umeng_fb_goback_btn;
    public static final int umeng_fb_see_list_btn = R.id.umeng_fb_see_list_btn;
    public static final int umeng_fb_content = R.id.umeng_fb_content;
    /**
     * feedback_qq and feedback_phone carry no umeng_ prefix, so a search by prefix for this group
     * misses them.
     */
    public static final int feedback_qq = R.id.feedback_qq;
    public static final int feedback_phone = R.id.feedback_phone;
    public static final int umeng_fb_submit = R.id.umeng_fb_submit;
    /**
     * The umeng_xp_display_* ids are listed under the feedback heading, not the XP one, so
     * scanning by heading misses them.
     */
    public static final int umeng_xp_display_switch = R.id.umeng_xp_display_switch;
    public static final int umeng_xp_display_first = R.id.umeng_xp_display_first;
    public static final int umeng_xp_display_second = R.id.umeng_xp_display_second;
    public static final int umeng_fb_age_spinner = R.id.umeng_fb_age_spinner;
    public static final int umeng_fb_gender_spinner = R.id.umeng_fb_gender_spinner;
    /* 友盟XP ID */
    public static final int umeng_xp_flipper = R.id.umeng_xp_flipper;
    public static final int umeng_xp_web_main = R.id.umeng_xp_web_main;
    public static final int umeng_xp_actionBar = R.id.umeng_xp_actionBar;
    public static final int umeng_xp_cancel = R.id.umeng_xp_cancel;
    /**
     * umeng_xp_loading_view, umeng_xp_loading and umeng_xp_loading_progress are three separate
     * ids, so showing or hiding a loading state by id touches only the view with that exact id.
     */
    public static final int umeng_xp_loading_view = R.id.umeng_xp_loading_view;
    public static final int umeng_xp_loading = R.id.umeng_xp_loading;
    public static final int umeng_xp_loading_progress = R.id.umeng_xp_loading_progress;
    public static final int umeng_xp_titleContainer = R.id.umeng_xp_titleContainer;
    public static final int umeng_xp_more = R.id.umeng_xp_more;
    public static final int umeng_xp_back = R.id.umeng_xp_back;
    public static final int umeng_xp_bottom = R.id.umeng_xp_bottom;
    public static final int umeng_xp_ScrollView = R.id.umeng_xp_ScrollView;
    public static final int umeng_xp_pb = R.id.umeng_xp_pb;
    /**
     * Ids ending in 0 (content0, appIcon0, des0, detail0, name0, size0) are separate from their
     * unsuffixed forms such as umeng_xp_name or umeng_xp_size; a lookup for one never returns a
     * view tagged with the other.
     */
    public static final int umeng_xp_content0 = R.id.umeng_xp_content0;
    public static final int umeng_xp_icon_area = R.id.umeng_xp_icon_area;
    public static final int umeng_xp_icon = R.id.umeng_xp_icon;
    public static final int umeng_xp_new_tip = R.id.umeng_xp_new_tip;
    public static final int umeng_xp_appIcon0 = R.id.umeng_xp_appIcon0;
    public static final int umeng_xp_des0 = R.id.umeng_xp_des0;
    public static final int umeng_xp_appname = R.id.umeng_xp_appname;
    public static final int umeng_xp_detail0 = R.id.umeng_xp_detail0;
    public static final int umeng_xp_download = R.id.umeng_xp_download;
    public static final int umeng_xp_dev = R.id.umeng_xp_dev;
    /**
     * umeng_xp_banner here is a view id; LayoutIds has a field of the same name holding a layout
     * id, so the holder class chosen decides which resource type is meant.
     */
    public static final int umeng_xp_banner = R.id.umeng_xp_banner;
    public static final int umeng_xp_banner_bg = R.id.umeng_xp_banner_bg;
    public static final int umeng_xp_name0 = R.id.umeng_xp_name0;
    public static final int umeng_xp_size0 = R.id.umeng_xp_size0;
    public static final int umeng_xp_name = R.id.umeng_xp_name;
    public static final int umeng_xp_des = R.id.umeng_xp_des;
    public static final int umeng_xp_ad_action_btn = R.id.umeng_xp_ad_action_btn;
    public static final int umeng_xp_content = R.id.umeng_xp_content;
    public static final int umeng_xp_message = R.id.umeng_xp_message;
    public static final int umeng_xp_panelHeight = R.id.umeng_xp_panelHeight;
    public static final int umeng_xp_banner_more_txt = R.id.umeng_xp_banner_more_txt;
    /**
     * umeng_xp_dlCon and dlCon at the top are different ids, so the same container name in two
     * layouts needs the matching constant.
     */
    public static final int umeng_xp_dlCon = R.id.umeng_xp_dlCon;
    public static final int umeng_xp_photo = R.id.umeng_xp_photo;
    /**
     * umeng_xp_size, umeng_xp_more and umeng_xp_back also exist in StringIds as text ids; reading
     * them through ResourceIds gives the view ids, which getString cannot turn into their text.
     */
    public static final int umeng_xp_size = R.id.umeng_xp_size;
    public static final int umeng_xp_ok = R.id.umeng_xp_ok;
    public static final int umeng_xp_button = R.id.umeng_xp_button;
    public static final int umeng_xp_descript = R.id.umeng_xp_descript;
    public static final int umeng_xp_imagev = R.id.umeng_xp_imagev;
    public static final int umeng_xp_float_dialog_root = R.id.umeng_xp_float_dialog_root;
    public static final int umeng_xp_float_dialog_content = R.id.umeng_xp_float_dialog_content;
    public static final int umeng_xp_float_dialog_close = R.id.umeng_xp_float_dialog_close;
    public static final int umeng_xp_title = R.id.umeng_xp_title;
    public static final int umeng_xp_download_popup_title = R.id.umeng_xp_download_popup_title;
    public static final int umeng_xp_rootId = R.id.umeng_xp_rootId;
    /**
     * umeng_xp_list here is a view id, while layouts whose names contain list, such as
     * umeng_xp_full_screen_list, are LayoutIds entries.
     */
    public static final int umeng_xp_list = R.id.umeng_xp_list;
    public static final int umeng_xp_gallery = R.id.umeng_xp_gallery;
    public static final int umeng_xp_gallery_page_pointer = R.id.umeng_xp_gallery_page_pointer;
    public static final int umeng_xp_handler_grid_item_icon = R.id.umeng_xp_handler_grid_item_icon;
    public static final int umeng_xp_handler_grid_item_tv = R.id.umeng_xp_handler_grid_item_tv;
    public static final int umeng_xp_template_content = R.id.umeng_xp_template_content;
    public static final int umeng_xp_gallery_entity = R.id.umeng_xp_gallery_entity;
    public static final int umeng_xp_open_type = R.id.umeng_xp_open_type;
    /**
     * umeng_xp_gallery_pointer and umeng_xp_gallery_page_pointer are two distinct ids despite the
     * shared words.
     */
    public static final int umeng_xp_gallery_pointer = R.id.umeng_xp_gallery_pointer;
    public static final int umeng_xp_gallery_progress = R.id.umeng_xp_gallery_progress;
    public static final int umeng_xp_gallery_errorpage = R.id.umeng_xp_gallery_errorpage;
    public static final int umeng_xp_large_gallery_item_imv = R.id.umeng_xp_large_gallery_item_imv;
    public static final int umeng_xp_large_gallery_item_progressbar = R.id.umeng_xp_large_gallery_item_progressbar;
    public static final int umeng_xp_scroll_view_item_id = R.id.umeng_xp_scroll_view_item_id;
    public static final int umeng_xp_recom = R.id.umeng_xp_recom;
    /**
     * Together with webView near the top, this gives two web view ids that differ by prefix and
     * case; findViewById matches the exact int, not a name.
     */
    public static final int umeng_xp_webview = R.id.umeng_xp_webview;
}
