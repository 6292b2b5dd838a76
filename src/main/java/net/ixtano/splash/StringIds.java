/*
 * Republishes string resource ids from this package's generated R class, each field named and
 * valued like its R.string entry. The ids cover the splash screen; shared labels and the update_,
 * root_, backup_ and restore_ entries; component popups and download states; and two
 * umeng_-prefixed sets. A value is passed to calls such as Context.getString or
 * TextView.setText(int), which look up the text for the device's current configuration, so the
 * same int can yield different words per locale. Renaming a string in XML removes its R entry, and
 * this class then stops compiling until the field is renamed too.
 */
package net.ixtano.splash;

/**
 * 存储资源包含的String<br/>
 * 类说明：存储资源包含的String
 */
public final class StringIds {
    /*---------------------------------------- 启动界面 ----------------------------------------*/
    public static final int splash_starting_91 = R.string.splash_starting_91;
    /**
     * splash_starting_91 and starting_baidu are separate entries; which text appears depends on
     * which id a caller passes.
     */
    public static final int starting_baidu = R.string.starting_baidu;
    public static final int splash_site = R.string.splash_site;
    public static final int splash_copyright = R.string.splash_copyright;

    /*---------------------------------------- 基础值 ----------------------------------------*/
    public static final int expand = R.string.expand;

    /**
     * expand and shrink are separate entries; a view that switches between them must pass a
     * different id each time.
     */
    public static final int shrink = R.string.shrink;

    /**
     * update is a single short entry, separate from the longer update_* and main_update_* messages
     * below.
     */
    public static final int update = R.string.update;

    public static final int str_begin_down_refer_bar = R.string.str_begin_down_refer_bar;
    public static final int str_connecting = R.string.str_connecting;
    public static final int str_downloading = R.string.str_downloading;
    public static final int str_downloading_tips = R.string.str_downloading_tips;
    public static final int loading_news = R.string.loading_news;
    public static final int loading_images = R.string.loading_images;
    /**
     * download is the plain label; umeng_xp_action_download and root_download are other entries
     * with their own text.
     */
    public static final int download = R.string.download;
    public static final int tab_ad_app_need = R.string.tab_ad_app_need;
    public static final int tab_ad_app_recommend = R.string.tab_ad_app_recommend;
    /** 当前版本为最新提示 */
    public static final int main_update_latest_version = R.string.main_update_latest_version;
    /** 正在检查升级 */
    public static final int main_update_checking = R.string.main_update_checking;
    /** 网络超时 */
    public static final int main_network_timeout = R.string.main_network_timeout;
    /** 立即更新 */
    public static final int update_now = R.string.update_now;
    public static final int update_direct = R.string.update_direct;
    public static final int update_download = R.string.update_download;
    public static final int update_market_info = R.string.update_market_info;
    /**
     * The root_* entries, like the others, are plain ids; any text they hold is read through
     * Resources at run time, not copied here.
     */
    public static final int root_download = R.string.root_download;
    public static final int root_downloading = R.string.root_downloading;
    public static final int root_help = R.string.root_help;
    public static final int root_tips = R.string.root_tips;
    /** 友情提示 */
    public static final int kindly_remind = R.string.kindly_remind;
    /** 备份 */
    public static final int backup_pref_title = R.string.backup_pref_title;
    /** 备份提示 */
    public static final int backup_summary = R.string.backup_summary;
    /** 还原提示 */
    public static final int restore_summary = R.string.restore_summary;
    /** 正在备份 */
    public static final int backup_performing_backup = R.string.backup_performing_backup;
    /** 正在还原 */
    public static final int backup_performing_restore = R.string.backup_performing_restore;
    /** 备份目录创建失败提示 */
    public static final int backup_folder_create_fail = R.string.backup_folder_create_fail;
    /** 上次备份 */
    public static final int backup_last_backuped = R.string.backup_last_backuped;
    /** 备份数据 */
    public static final int backup_data = R.string.backup_data;
    /** 还原数据 */
    public static final int restore_data = R.string.restore_data;
    /** 成功字符 */
    public static final int success = R.string.success;
    /** 失败字符 */
    public static final int fail = R.string.fail;
    /** 备份提示 */
    public static final int backup_tips = R.string.backup_tips;
    public static final int backup_reload_tips = R.string.backup_reload_tips;
    /** 还原提示 */
    public static final int restore_tips = R.string.restore_tips;
    /** 还原提示2 */
    public static final int restore_tips2 = R.string.restore_tips2;


    /*---------------------------------------- 基础组件UI ----------------------------------------*/
    public static final int str_pop_app_vername = R.string.str_pop_app_vername;
    public static final int str_pop_app_size_name = R.string.str_pop_app_size_name;
    public static final int str_pop_app_intro = R.string.str_pop_app_intro;
    public static final int str_pop_view_image = R.string.str_pop_view_image;
    public static final int str_pop_this_msg = R.string.str_pop_this_msg;
    public static final int str_pop_like = R.string.str_pop_like;
    public static final int str_pop_not_bad = R.string.str_pop_not_bad;
    public static final int str_pop_not_want_receive = R.string.str_pop_not_want_receive;
    /**
     * str_pop_sdcard_not_ready and str_sdcard_noready_download_fail further down are separate
     * entries with their own wording.
     */
    public static final int str_pop_sdcard_not_ready = R.string.str_pop_sdcard_not_ready;
    public static final int str_pop_df_no_content = R.string.str_pop_df_no_content;

    /**
     * str_state_wifi and str_state_not_wifi are a pair of alternatives; choosing between them is
     * left to the caller.
     */
    public static final int str_state_wifi = R.string.str_state_wifi;
    public static final int str_state_not_wifi = R.string.str_state_not_wifi;
    /**
     * str_downloading_unknown_progress and str_download_progress_not_know further down are two
     * entries with their own texts; which one shows depends on the id the calling code passes.
     */
    public static final int str_downloading_unknown_progress = R.string.str_downloading_unknown_progress;
    public static final int str_download_success = R.string.str_download_success;
    public static final int str_download_fail = R.string.str_download_fail;
    /**
     * Several entries describe network trouble: str_pop_not_net, str_network_error,
     * main_network_timeout, umeng_common_network_break_alert, UMBreak_Network and
     * umeng_xp_network_break_alert. Each keeps its own text, so a wording change must be made in
     * each entry that should change.
     */
    public static final int str_pop_not_net = R.string.str_pop_not_net;
    /**
     * str_extract_success, str_unzip_install_success and the fail and in-progress entries below
     * are separate resources, each looked up on its own.
     */
    public static final int str_extract_success = R.string.str_extract_success;
    public static final int str_unzip_install_success = R.string.str_unzip_install_success;
    /** 解压失败 */
    public static final int str_extract_fail = R.string.str_extract_fail;
    public static final int str_extract_fail_and_try = R.string.str_extract_fail_and_try;
    /** 正在解压 */
    public static final int str_extracting = R.string.str_extracting;
    /** sd卡未就绪，下载失败 */
    public static final int str_sdcard_noready_download_fail = R.string.str_sdcard_noready_download_fail;
    public static final int str_network_error = R.string.str_network_error;
    /** 下载进度未知 */
    public static final int str_download_progress_not_know = R.string.str_download_progress_not_know;
    /**
     * str_download_fail, str_download_fail_try_again and str_download_fail_title are three
     * entries; a caller picks one for each place it shows a failure.
     */
    public static final int str_download_fail_try_again = R.string.str_download_fail_try_again;
    /** 下载失败 */
    public static final int str_download_fail_title = R.string.str_download_fail_title;
    public static final int can_open_external_browser = R.string.can_open_external_browser;
    public static final int select_client_to_share = R.string.select_client_to_share;


    /*---------------------------------------- 友盟 ----------------------------------------*/
    public static final int umeng_common_info_interrupt = R.string.umeng_common_info_interrupt;
    public static final int umeng_common_action_info_exist = R.string.umeng_common_action_info_exist;
    public static final int umeng_common_action_pause = R.string.umeng_common_action_pause;
    public static final int umeng_common_action_continue = R.string.umeng_common_action_continue;
    public static final int umeng_common_action_cancel = R.string.umeng_common_action_cancel;
    public static final int umeng_common_download_notification_prefix = R.string.umeng_common_download_notification_prefix;
    public static final int umeng_common_download_failed = R.string.umeng_common_download_failed;
    public static final int umeng_common_network_break_alert = R.string.umeng_common_network_break_alert;

    /* 友盟反馈字符串 */
    public static final int UMEmptyFbNotAllowed = R.string.UMEmptyFbNotAllowed;
    public static final int UMContentTooLong = R.string.UMContentTooLong;
    /**
     * List-item and atom states are separate sets (UMFbList_ListItem_State_* versus
     * UMFb_Atom_State_*), so the sending, resending and fail texts exist twice with independent
     * wording.
     */
    public static final int UMFbList_ListItem_State_ReSend = R.string.UMFbList_ListItem_State_ReSend;
    public static final int UMFbList_ListItem_State_Sending = R.string.UMFbList_ListItem_State_Sending;
    public static final int UMFbList_ListItem_State_Resending = R.string.UMFbList_ListItem_State_Resending;
    public static final int UMFbList_ListItem_State_Fail = R.string.UMFbList_ListItem_State_Fail;
    public static final int UMFb_Atom_State_Fail = R.string.UMFb_Atom_State_Fail;
    public static final int UMFb_Atom_State_Sending = R.string.UMFb_Atom_State_Sending;
    public static final int UMFb_Atom_State_Resending = R.string.UMFb_Atom_State_Resending;
    public static final int UMFeedbackUmengTitle = R.string.UMFeedbackUmengTitle;
    public static final int UMFeedbackListTitle = R.string.UMFeedbackListTitle;
    public static final int UMFeedbackConversationTitle = R.string.UMFeedbackConversationTitle;
    public static final int UMFeedbackTitle = R.string.UMFeedbackTitle;
    public static final int UMFeedbackContent = R.string.UMFeedbackContent;
    public static final int UMFeedbackSummit = R.string.UMFeedbackSummit;
    public static final int UMFeedbackGoBack = R.string.UMFeedbackGoBack;
    public static final int UMFeedbackGotIt = R.string.UMFeedbackGotIt;
    public static final int UMFeedbackSeeDetail = R.string.UMFeedbackSeeDetail;
    public static final int UMFeedbackPhone = R.string.UMFeedbackPhone;
    public static final int UMFeedbackEmail = R.string.UMFeedbackEmail;
    public static final int UMViewThread = R.string.UMViewThread;
    public static final int UMNewReplyAlertTitle = R.string.UMNewReplyAlertTitle;
    public static final int UMDeleteThread = R.string.UMDeleteThread;
    public static final int UMViewFeedback = R.string.UMViewFeedback;
    public static final int UMDeleteFeedback = R.string.UMDeleteFeedback;
    public static final int UMResendFeedback = R.string.UMResendFeedback;
    public static final int UMDeleteMsg = R.string.UMDeleteMsg;
    public static final int UMNewReplyFlick = R.string.UMNewReplyFlick;
    public static final int UMNewReplyTitle = R.string.UMNewReplyTitle;
    public static final int UMNewReplyHint = R.string.UMNewReplyHint;
    public static final int UMBreak_Network = R.string.UMBreak_Network;
    /**
     * The update-dialog strings here are apart from the update_* entries higher up; both sets
     * resolve to their own text.
     */
    public static final int UMUpdateTitle = R.string.UMUpdateTitle;
    public static final int UMNewVersion = R.string.UMNewVersion;
    public static final int UMGprsCondition = R.string.UMGprsCondition;
    public static final int UMAppUpdate = R.string.UMAppUpdate;
    public static final int UMUpdateNow = R.string.UMUpdateNow;
    public static final int UMNotNow = R.string.UMNotNow;
    public static final int UMToast_IsUpdating = R.string.UMToast_IsUpdating;
    public static final int UMDialog_InstallAPK = R.string.UMDialog_InstallAPK;

    /* 友盟XP字符串 */
    public static final int umeng_xp_size = R.string.umeng_xp_size;
    public static final int umeng_xp_action_open = R.string.umeng_xp_action_open;
    public static final int umeng_xp_action_browse = R.string.umeng_xp_action_browse;
    public static final int umeng_xp_action_download = R.string.umeng_xp_action_download;
    public static final int umeng_xp_action_callphone = R.string.umeng_xp_action_callphone;
    public static final int umeng_xp_network_break_alert = R.string.umeng_xp_network_break_alert;
    public static final int umeng_xp_back_to_top = R.string.umeng_xp_back_to_top;
    public static final int umeng_xp_more = R.string.umeng_xp_more;
    public static final int umeng_xp_back = R.string.umeng_xp_back;
    public static final int umeng_xp_title_info = R.string.umeng_xp_title_info;
    /**
     * The two dowload_dialog entries and umeng_xp_dowloadOrNot keep their names exactly as in the
     * resource XML, so searches must use that spelling.
     */
    public static final int umeng_xp_dowload_dialog_dinfo = R.string.umeng_xp_dowload_dialog_dinfo;
    public static final int umeng_xp_dowload_dialog_cinfo = R.string.umeng_xp_dowload_dialog_cinfo;
    public static final int umeng_xp_dowloadOrNot = R.string.umeng_xp_dowloadOrNot;
    public static final int umeng_xp_failed_loading = R.string.umeng_xp_failed_loading;
    public static final int umeng_xp_no_browser_tips = R.string.umeng_xp_no_browser_tips;
    public static final int umeng_xp_tip_download_pre = R.string.umeng_xp_tip_download_pre;
    /**
     * A field left here after its R.string entry is removed fails to compile, so removing a string
     * means removing its field as well.
     */
    public static final int umeng_xp_info_banner_deprecated = R.string.umeng_xp_info_banner_deprecated;

}
