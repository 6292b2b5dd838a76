/*
 * Republishes the layout resource ids of this package's generated R class as constants of a
 * separate holder class, one field per layout, each with the same name and value as its R.layout
 * entry. The fields fall into the app's own screens and notifications, shared component screens,
 * and two umeng_-prefixed sets. The class has no state and no methods: a caller reads a constant
 * and passes it to code that inflates a layout, such as setContentView or LayoutInflater.inflate.
 * Renaming or deleting a layout file removes its R entry, and this class then stops compiling
 * until the matching field changes.
 */
package net.ixtano.splash;

/**
 * 存储资源包含的layout<br/>
 * 类说明：存储资源包含的layout
 */
public final class LayoutIds {
    /*---------------------------------------- 基础UI ----------------------------------------*/
    public static final int splash = R.layout.splash;
    /**
     * R is referenced without an import, so it resolves to net.ixtano.splash.R; a layout that is
     * only reachable under another package's R would not compile here.
     */
    public static final int common_file_download_notification = R.layout.common_file_download_notification;
    public static final int tab_ad = R.layout.tab_ad;
    public static final int tab_ad_indicator = R.layout.tab_ad_indicator;
    /**
     * 自定义通知
     */
    public static final int push_notification = R.layout.push_notification;

    /**
     * These ints name layouts only; passing one to findViewById or getString does not refer to any
     * view or string declared in resources.
     */
    public static final int push_download = R.layout.push_download;
    public static final int common_webview_main = R.layout.common_webview_main;

    /*---------------------------------------- 基础组件UI ----------------------------------------*/
    public static final int common_push_activity = R.layout.common_push_activity;
    public static final int common_push_app_info = R.layout.common_push_app_info;
    public static final int common_push_dialog = R.layout.common_push_dialog;
    /** 热词列表每一项 */
    public static final int common_push_hotwords_item = R.layout.common_push_hotwords_item;
    public static final int common_push_livenews_item = R.layout.common_push_livenews_item;

    /*---------------------------------------- 友盟 ----------------------------------------*/
    public static final int umeng_common_download_notification = R.layout.umeng_common_download_notification;
    /* 友盟反馈布局 */
    public static final int umeng_fb_atom = R.layout.umeng_fb_atom;
    /**
     * When the R field is a compile-time constant, javac copies its value into each class that
     * reads these fields, so such callers must be rebuilt along with the resources.
     */
    public static final int umeng_fb_conversation = R.layout.umeng_fb_conversation;
    public static final int umeng_fb_conversation_item = R.layout.umeng_fb_conversation_item;
    public static final int umeng_fb_conversations = R.layout.umeng_fb_conversations;
    public static final int umeng_fb_conversations_item = R.layout.umeng_fb_conversations_item;
    public static final int umeng_fb_list_item = R.layout.umeng_fb_list_item;
    public static final int umeng_fb_new_reply_alert_dialog = R.layout.umeng_fb_new_reply_alert_dialog;
    public static final int umeng_fb_send_feedback = R.layout.umeng_fb_send_feedback;

    /* 友盟XP布局 */
    public static final int umeng_xp_clould_dialog = R.layout.umeng_xp_clould_dialog;
    public static final int umeng_xp_component_back_bottom = R.layout.umeng_xp_component_back_bottom;
    public static final int umeng_xp_component_back_top = R.layout.umeng_xp_component_back_top;
    /**
     * This layout id and ResourceIds.umeng_xp_banner share a name but belong to different resource
     * types, so the two ints differ and cannot stand in for each other.
     */
    public static final int umeng_xp_banner = R.layout.umeng_xp_banner;
    public static final int umeng_xp_component_flipper_content = R.layout.umeng_xp_component_flipper_content;
    public static final int umeng_xp_component_focus_banner = R.layout.umeng_xp_component_focus_banner;
    public static final int umeng_xp_component_foucused_app = R.layout.umeng_xp_component_foucused_app;
    public static final int umeng_xp_highlight_banner = R.layout.umeng_xp_highlight_banner;
    public static final int umeng_xp_normal_banner = R.layout.umeng_xp_normal_banner;
    public static final int umeng_xp_container_banner = R.layout.umeng_xp_container_banner;
    public static final int umeng_xp_container_banner_more = R.layout.umeng_xp_container_banner_more;
    public static final int umeng_xp_fimageview_landscape = R.layout.umeng_xp_fimageview_landscape;
    public static final int umeng_xp_download_dialog = R.layout.umeng_xp_download_dialog;
    /**
     * Landscape and portrait versions exist here under separate names, so the caller, not resource
     * qualifiers, decides which one to inflate.
     */
    public static final int umeng_xp_download_dialog_landscape = R.layout.umeng_xp_download_dialog_landscape;
    public static final int umeng_xp_fimageview_portrait = R.layout.umeng_xp_fimageview_portrait;
    public static final int umeng_xp_floatdialog_content = R.layout.umeng_xp_floatdialog_content;
    public static final int umeng_xp_full_screen_focus = R.layout.umeng_xp_full_screen_focus;
    public static final int umeng_xp_full_screen_list = R.layout.umeng_xp_full_screen_list;
    public static final int umeng_xp_full_screen_list_layout = R.layout.umeng_xp_full_screen_list_layout;
    public static final int umeng_xp_handler_gallery = R.layout.umeng_xp_handler_gallery;
    public static final int umeng_xp_handler_template = R.layout.umeng_xp_handler_template;
    public static final int umeng_xp_handler_grid_item = R.layout.umeng_xp_handler_grid_item;
    public static final int umeng_xp_highlight_banner_more = R.layout.umeng_xp_highlight_banner_more;
    public static final int umeng_xp_large_gallery = R.layout.umeng_xp_large_gallery;
    public static final int umeng_xp_large_gallery_item = R.layout.umeng_xp_large_gallery_item;
    public static final int umeng_xp_scroll_view_list = R.layout.umeng_xp_scroll_view_list;
    public static final int umeng_xp_partners_banner = R.layout.umeng_xp_partners_banner;
    public static final int umeng_xp_partners_banner_grid_item = R.layout.umeng_xp_partners_banner_grid_item;
    public static final int umeng_xp_webview_landing_page = R.layout.umeng_xp_webview_landing_page;
    public static final int umeng_xp_recom_header = R.layout.umeng_xp_recom_header;
}
