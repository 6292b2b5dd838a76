/*
 * Keeps a longer set of integer identifiers as public static final int fields in the same two
 * forms as the sibling constant classes. Fields with an inline value are compile-time constants
 * that javac copies into the classes reading them. The others are blank finals that receive their
 * value only in the static block at the end. Declarations are ordered by name in ASCII order,
 * uppercase names first, and not by value, so a neighbouring value is often found further down the
 * list or in the static block.
 */
package net.ixtano.common;

/**
 * 常量类
 */
public final class StringIds {

	/**
	 * The UM-prefixed fields take values from 2131165192 to 2131165230, a range that lies between
	 * the umeng_common fields (2131165184 to 2131165191) and the umeng_xp fields (2131165231 to
	 * 2131165247).
	 */
	public static final int UMAppUpdate = 2131165227;

	/**
	 * Name order and value order differ: UMAppUpdate above is 2131165227, while this next field is
	 * 2131165222.
	 */
	public static final int UMBreak_Network = 2131165222;

	public static final int UMContentTooLong = 2131165193;

	public static final int UMDeleteFeedback = 2131165216;

	public static final int UMDeleteMsg = 2131165218;

	public static final int UMDeleteThread = 2131165214;

	public static final int UMDialog_InstallAPK = 2131165230;

	public static final int UMEmptyFbNotAllowed = 2131165192;

	public static final int UMFbList_ListItem_State_Fail = 2131165197;

	public static final int UMFbList_ListItem_State_ReSend = 2131165194;

	public static final int UMFbList_ListItem_State_Resending = 2131165196;

	public static final int UMFbList_ListItem_State_Sending = 2131165195;

	public static final int UMFb_Atom_State_Fail = 2131165198;

	public static final int UMFb_Atom_State_Resending = 2131165200;

	public static final int UMFb_Atom_State_Sending = 2131165199;

	public static final int UMFeedbackContent = 2131165205;

	public static final int UMFeedbackConversationTitle = 2131165203;

	public static final int UMFeedbackEmail = 2131165211;

	public static final int UMFeedbackGoBack = 2131165207;

	public static final int UMFeedbackGotIt = 2131165208;

	public static final int UMFeedbackListTitle = 2131165202;

	public static final int UMFeedbackPhone = 2131165210;

	public static final int UMFeedbackSeeDetail = 2131165209;

	public static final int UMFeedbackSummit = 2131165206;

	public static final int UMFeedbackTitle = 2131165204;

	public static final int UMFeedbackUmengTitle = 2131165201;

	public static final int UMGprsCondition = 2131165225;

	public static final int UMNewReplyAlertTitle = 2131165213;

	public static final int UMNewReplyFlick = 2131165219;

	public static final int UMNewReplyHint = 2131165221;

	public static final int UMNewReplyTitle = 2131165220;

	public static final int UMNewVersion = 2131165224;

	public static final int UMNotNow = 2131165228;

	public static final int UMResendFeedback = 2131165217;

	public static final int UMToast_IsUpdating = 2131165229;

	public static final int UMUpdateNow = 2131165226;

	public static final int UMUpdateTitle = 2131165223;

	public static final int UMViewFeedback = 2131165215;

	public static final int UMViewThread = 2131165212;

	/**
	 * This is the first blank final in the list; its value 2131165307 is set in the static block,
	 * not here.
	 */
	public static final int backup_data;

	public static final int backup_folder_create_fail;

	public static final int backup_last_backuped;

	//备份的过程中的提示
	public static final int backup_performing_backup;

	//还原过程中的提示
	public static final int backup_performing_restore;

	/**
	 * Inline and blank-final fields mix even within one name group: backup_pref_title is a
	 * constant expression at 2131165300, while backup_data above is a blank final at 2131165307.
	 */
	public static final int backup_pref_title = 2131165300;

	public static final int backup_reload_tips;

	public static final int backup_summary = 2131165301;

	public static final int backup_tips = 2131165311;

	public static final int can_open_external_browser = 2131165278;

	public static final int download = 2131165282;

	//收缩和展开对的 展开
	public static final int expand;

	/**
	 * Paired with success, which is 2131165309, one below this field's 2131165310.
	 */
	public static final int fail;

	//提示文字
	public static final int kindly_remind;

	public static final int loading_images = 2131165284;

	public static final int loading_news = 2131165283;

	public static final int main_network_timeout;

	public static final int main_update_checking;

	public static final int main_update_latest_version;

	public static final int restore_data;

	public static final int restore_summary = 2131165302;

	public static final int restore_tips = 2131165312;

	public static final int restore_tips2 = 2131165313;

	public static final int root_download;

	public static final int root_downloading;

	/**
	 * root_help is inline at 2131165297 and is bracketed by root_downloading at 2131165296 and
	 * root_tips at 2131165298, both of which are set in the static block.
	 */
	public static final int root_help = 2131165297;

	public static final int root_tips;

	public static final int select_client_to_share = 2131165279;

	/**
	 * shrink gets 2131165281 in the static block, directly after expand at 2131165280.
	 */
	public static final int shrink;

	public static final int str_begin_down_refer_bar = 2131165266;

	public static final int str_connecting;

	public static final int str_download_fail;

	public static final int str_download_fail_title = 2131165277;

	public static final int str_download_fail_try_again = 2131165276;

	public static final int str_download_progress_not_know = 2131165275;

	public static final int str_download_success;

	public static final int str_downloading;

	public static final int str_downloading_tips = 2131165272;

	public static final int str_downloading_unknown_progress;

	public static final int str_extract_fail = 2131165269;

	public static final int str_extract_fail_and_try = 2131165270;

	public static final int str_extract_success = 2131165268;

	public static final int str_extracting = 2131165271;

	public static final int str_network_error = 2131165274;

	public static final int str_pop_app_intro = 2131165250;

	public static final int str_pop_app_size_name;

	public static final int str_pop_app_vername;

	public static final int str_pop_df_no_content = 2131165265;

	public static final int str_pop_like = 2131165253;

	public static final int str_pop_not_bad = 2131165254;

	public static final int str_pop_not_net;

	public static final int str_pop_not_want_receive = 2131165255;

	public static final int str_pop_sdcard_not_ready;

	public static final int str_pop_this_msg = 2131165252;

	public static final int str_pop_view_image = 2131165251;

	public static final int str_sdcard_noready_download_fail = 2131165273;

	public static final int str_state_not_wifi = 2131165258;

	public static final int str_state_wifi = 2131165257;

	public static final int str_unzip_install_success = 2131165267;

	public static final int success;

	public static final int tab_ad_app_need;

	public static final int tab_ad_app_recommend;

	public static final int umeng_common_action_cancel = 2131165188;

	public static final int umeng_common_action_continue = 2131165187;

	public static final int umeng_common_action_info_exist = 2131165184;

	public static final int umeng_common_action_pause = 2131165186;

	public static final int umeng_common_download_failed = 2131165191;

	public static final int umeng_common_download_notification_prefix = 2131165189;

	public static final int umeng_common_info_interrupt = 2131165185;

	public static final int umeng_common_network_break_alert = 2131165190;

	/**
	 * A field with this same name exists in ViewIds with the value 2131427806, not 2131165239, so
	 * if both classes are statically imported an unqualified use is ambiguous and must be
	 * qualified with the class name.
	 */
	public static final int umeng_xp_action_browse = 2131165233;

	public static final int umeng_xp_action_callphone = 2131165235;

	public static final int umeng_xp_action_download = 2131165234;

	public static final int umeng_xp_action_open = 2131165232;

	public static final int umeng_xp_back = 2131165239;

	public static final int umeng_xp_back_to_top = 2131165237;

	public static final int umeng_xp_dowloadOrNot = 2131165243;

	public static final int umeng_xp_dowload_dialog_cinfo = 2131165242;

	public static final int umeng_xp_dowload_dialog_dinfo = 2131165241;

	public static final int umeng_xp_failed_loading = 2131165244;

	public static final int umeng_xp_info_banner_deprecated = 2131165247;

	public static final int umeng_xp_more = 2131165238;

	public static final int umeng_xp_network_break_alert = 2131165236;

	public static final int umeng_xp_no_browser_tips = 2131165245;

	/**
	 * ViewIds also declares umeng_xp_size, with 2131427834 against 2131165231 here, so the two
	 * must not be swapped.
	 */
	public static final int umeng_xp_size = 2131165231;

	public static final int umeng_xp_tip_download_pre = 2131165246;

	public static final int umeng_xp_title_info = 2131165240;

	/**
	 * 升级一类常量
	 */
	public static final int update;
	/**
	 * 升级一类常量
	 */
	public static final int update_direct;
	/**
	 * 升级一类常量
	 */
	public static final int update_download;
	/**
	 * 升级一类常量
	 */
	public static final int update_market_info;
	/**
	 * 升级一类常量
	 */
	public static final int update_now;

	static {
		// There are 34 assignments in this block, matching the 34 blank finals declared above. Any
		// blank final added above needs its own line here, and a second assignment to the same
		// field is a compile error.
		backup_data = 2131165307;
		backup_folder_create_fail = 2131165305;
		backup_last_backuped = 2131165306;
		backup_performing_backup = 2131165303;
		backup_performing_restore = 2131165304;
		backup_reload_tips = 2131165314;
		expand = 2131165280;
		fail = 2131165310;
		kindly_remind = 2131165299;
		main_network_timeout = 2131165289;
		// main_update_latest_version (2131165287), main_update_checking (2131165288) and
		// main_network_timeout (2131165289) form a run that continues into the update group below.
		main_update_checking = 2131165288;
		main_update_latest_version = 2131165287;
		restore_data = 2131165308;
		root_download = 2131165295;
		root_downloading = 2131165296;
		root_tips = 2131165298;
		shrink = 2131165281;
		// str_connecting (2131165259), str_downloading (2131165260),
		// str_downloading_unknown_progress (2131165261), str_download_success (2131165262) and
		// str_download_fail (2131165263) take consecutive values, although their declarations are
		// spread apart by name order.
		str_connecting = 2131165259;
		str_download_fail = 2131165263;
		str_download_success = 2131165262;
		str_downloading = 2131165260;
		str_downloading_unknown_progress = 2131165261;
		// str_pop_app_vername is 2131165248, one below this 2131165249, and the inline
		// str_pop_app_intro follows at 2131165250.
		str_pop_app_size_name = 2131165249;
		str_pop_app_vername = 2131165248;
		str_pop_not_net = 2131165256;
		str_pop_sdcard_not_ready = 2131165264;
		success = 2131165309;
		tab_ad_app_need = 2131165286;
		tab_ad_app_recommend = 2131165285;
		// The update fields run from update_now at 2131165290 through update_direct,
		// update_market_info and update_download to update at 2131165294, each one above the
		// previous.
		update = 2131165294;
		update_direct = 2131165291;
		update_download = 2131165293;
		update_market_info = 2131165292;
		update_now = 2131165290;
	}
}
