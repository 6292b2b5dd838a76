/*
 * Gives each drawable resource a named int id, so Java code can pass a checked constant to Android
 * calls such as setImageResource or getDrawable instead of a bare number. There are no methods and
 * no mutable state. Every member is a public static final int. All 720 values share the upper half
 * 0x7f02 and differ only in a 16-bit entry index, which runs from 0x0000 to 0x02cf with each index
 * used once. Names are listed alphabetically and indices rise with them, except for six names that
 * hold the top indices. So neither the field order nor the gaps between values can be used to
 * derive one id from another.
 */
package net.ixtano.himanager;

/** AAPT generated resource constant identifiers. */
public final class R$drawable {
    /**
     * In the standard Android id layout, 0x7f020000 reads as package byte 0x7f, type byte 0x02 and
     * entry index 0x0000, so auth_cb holds the first slot of the drawable table. In decimal it is
     * 2130837504, and the highest value here, 0x7f0202cf, is 2130838223. Every id is therefore a
     * positive int and none is 0. Each field is a compile-time constant, so javac copies the
     * number into every class that reads it. A class compiled against an older copy keeps the old
     * number until it is rebuilt.
     */
    public static final int auth_cb=0x7f020000;
    public static final int auth_follow_bg=0x7f020001;
    /**
     * auth_follow_cb_chd (0x0002) and auth_follow_cb_unc (0x0003) are neighbours only because
     * their names sort next to each other. The difference of 1 between them is not something the
     * ids promise.
     */
    public static final int auth_follow_cb_chd=0x7f020002;
    public static final int auth_follow_cb_unc=0x7f020003;
    public static final int auth_title_back=0x7f020004;
    /**
     * The battery_N names sort as text, not as numbers. After battery_1 (0x7f020005) come
     * battery_10, battery_100 and battery_11, and battery_2 only appears at 0x7f020011. Adding an
     * offset to battery_1 therefore gives the wrong constant: battery_1 + 1 is 0x7f020006, which
     * is battery_10, not battery_2. Picking a battery drawable for a number needs an explicit
     * table of these constants or a lookup by name.
     */
    public static final int battery_1=0x7f020005;
    public static final int battery_10=0x7f020006;
    /**
     * battery_100 is third in the run, at index 0x0007, because "100" sorts directly after "10"
     * and before "11".
     */
    public static final int battery_100=0x7f020007;
    public static final int battery_11=0x7f020008;
    public static final int battery_12=0x7f020009;
    public static final int battery_13=0x7f02000a;
    public static final int battery_14=0x7f02000b;
    public static final int battery_15=0x7f02000c;
    public static final int battery_16=0x7f02000d;
    public static final int battery_17=0x7f02000e;
    public static final int battery_18=0x7f02000f;
    public static final int battery_19=0x7f020010;
    /**
     * battery_2 sits at index 0x0011, 17 decimal. Twelve names come before it in the run:
     * battery_1, battery_10, battery_100 and battery_11 to battery_19. They fill indices 0x0005 to
     * 0x0010.
     */
    public static final int battery_2=0x7f020011;
    public static final int battery_20=0x7f020012;
    public static final int battery_21=0x7f020013;
    public static final int battery_22=0x7f020014;
    public static final int battery_23=0x7f020015;
    public static final int battery_24=0x7f020016;
    public static final int battery_25=0x7f020017;
    public static final int battery_26=0x7f020018;
    public static final int battery_27=0x7f020019;
    public static final int battery_28=0x7f02001a;
    public static final int battery_29=0x7f02001b;
    public static final int battery_3=0x7f02001c;
    public static final int battery_30=0x7f02001d;
    public static final int battery_31=0x7f02001e;
    public static final int battery_32=0x7f02001f;
    public static final int battery_33=0x7f020020;
    public static final int battery_34=0x7f020021;
    public static final int battery_35=0x7f020022;
    public static final int battery_36=0x7f020023;
    public static final int battery_37=0x7f020024;
    public static final int battery_38=0x7f020025;
    public static final int battery_39=0x7f020026;
    public static final int battery_4=0x7f020027;
    public static final int battery_40=0x7f020028;
    public static final int battery_41=0x7f020029;
    public static final int battery_42=0x7f02002a;
    public static final int battery_43=0x7f02002b;
    public static final int battery_44=0x7f02002c;
    public static final int battery_45=0x7f02002d;
    public static final int battery_46=0x7f02002e;
    public static final int battery_47=0x7f02002f;
    public static final int battery_48=0x7f020030;
    public static final int battery_49=0x7f020031;
    public static final int battery_5=0x7f020032;
    public static final int battery_50=0x7f020033;
    public static final int battery_51=0x7f020034;
    public static final int battery_52=0x7f020035;
    public static final int battery_53=0x7f020036;
    public static final int battery_54=0x7f020037;
    public static final int battery_55=0x7f020038;
    public static final int battery_56=0x7f020039;
    public static final int battery_57=0x7f02003a;
    public static final int battery_58=0x7f02003b;
    public static final int battery_59=0x7f02003c;
    public static final int battery_6=0x7f02003d;
    public static final int battery_60=0x7f02003e;
    public static final int battery_61=0x7f02003f;
    public static final int battery_62=0x7f020040;
    public static final int battery_63=0x7f020041;
    public static final int battery_64=0x7f020042;
    public static final int battery_65=0x7f020043;
    public static final int battery_66=0x7f020044;
    public static final int battery_67=0x7f020045;
    public static final int battery_68=0x7f020046;
    public static final int battery_69=0x7f020047;
    public static final int battery_7=0x7f020048;
    public static final int battery_70=0x7f020049;
    public static final int battery_71=0x7f02004a;
    public static final int battery_72=0x7f02004b;
    public static final int battery_73=0x7f02004c;
    public static final int battery_74=0x7f02004d;
    public static final int battery_75=0x7f02004e;
    public static final int battery_76=0x7f02004f;
    public static final int battery_77=0x7f020050;
    public static final int battery_78=0x7f020051;
    public static final int battery_79=0x7f020052;
    public static final int battery_8=0x7f020053;
    public static final int battery_80=0x7f020054;
    public static final int battery_81=0x7f020055;
    public static final int battery_82=0x7f020056;
    public static final int battery_83=0x7f020057;
    public static final int battery_84=0x7f020058;
    public static final int battery_85=0x7f020059;
    public static final int battery_86=0x7f02005a;
    public static final int battery_87=0x7f02005b;
    public static final int battery_88=0x7f02005c;
    public static final int battery_89=0x7f02005d;
    public static final int battery_9=0x7f02005e;
    public static final int battery_90=0x7f02005f;
    public static final int battery_91=0x7f020060;
    public static final int battery_92=0x7f020061;
    public static final int battery_93=0x7f020062;
    public static final int battery_94=0x7f020063;
    public static final int battery_95=0x7f020064;
    public static final int battery_96=0x7f020065;
    public static final int battery_97=0x7f020066;
    public static final int battery_98=0x7f020067;
    /**
     * battery_99 closes the run at 0x7f020068. The hundred battery_ fields fill indices 0x0005
     * through 0x0068, that is 0x68 - 0x05 + 1 = 100 slots with no gap. The run's length matches
     * the number of names even though its order does not follow the suffixes.
     */
    public static final int battery_99=0x7f020068;
    /**
     * These numbers only match the resource table packaged with the same build. After names are
     * added or removed, later indices move, so an id saved to preferences or a file and read back
     * later can resolve to a different drawable.
     */
    public static final int bg_callerloc_floatwin=0x7f020069;
    /**
     * bg_common_push_expansion (0x006a) and its _pressed variant (0x006b) are adjacent because the
     * suffix extends the same name. The same holds for bg_green_btn_default, bg_green_btn_pressed
     * and bg_green_btn_pressed_noborder at 0x0076 to 0x0078.
     */
    public static final int bg_common_push_expansion=0x7f02006a;
    public static final int bg_common_push_expansion_pressed=0x7f02006b;
    public static final int bg_darkgreen=0x7f02006c;
    public static final int bg_dialog_progress=0x7f02006d;
    public static final int bg_dialog_title=0x7f02006e;
    public static final int bg_float_win=0x7f02006f;
    public static final int bg_float_win_default=0x7f020070;
    public static final int bg_float_win_touch=0x7f020071;
    public static final int bg_fltwin_dialog=0x7f020072;
    public static final int bg_frame_darkgreen=0x7f020073;
    public static final int bg_frame_lightgray=0x7f020074;
    public static final int bg_gray_default=0x7f020075;
    public static final int bg_green_btn_default=0x7f020076;
    public static final int bg_green_btn_pressed=0x7f020077;
    public static final int bg_green_btn_pressed_noborder=0x7f020078;
    public static final int bg_guide=0x7f020079;
    public static final int bg_hotword_red=0x7f02007a;
    public static final int bg_hotwords_gray=0x7f02007b;
    /**
     * The four bg_level_ fields take 0x007c to 0x007f. Each int is only a key that the resource
     * system resolves at runtime and stores nothing about the picture itself. Changing a
     * drawable's content therefore needs no change here, but renaming it changes the field name
     * every caller uses.
     */
    public static final int bg_level_brightness=0x7f02007c;
    public static final int bg_level_screen_anim=0x7f02007d;
    public static final int bg_level_screen_timeout=0x7f02007e;
    public static final int bg_level_syscheck_opti=0x7f02007f;
    public static final int bg_main_title=0x7f020080;
    /**
     * Each value is a constant expression, so these fields can serve as case labels in a switch on
     * an int id. Distinct names have distinct values here, so no two such labels collide. For
     * example, bg_pb_blue is 0x7f020081 and bg_pb_green is 0x7f020082.
     */
    public static final int bg_pb_blue=0x7f020081;
    public static final int bg_pb_green=0x7f020082;
    public static final int bg_pb_notify_normal=0x7f020083;
    public static final int bg_pb_notify_red=0x7f020084;
    public static final int bg_pb_red=0x7f020085;
    public static final int bg_pb_white=0x7f020086;
    public static final int bg_popwin_download=0x7f020087;
    public static final int bg_popwin_download_pressed=0x7f020088;
    public static final int bg_quickaction_item_btn=0x7f020089;
    public static final int bg_search_clear=0x7f02008a;
    public static final int bg_seekbar=0x7f02008b;
    public static final int bg_seekbar_back=0x7f02008c;
    public static final int bg_sp_default=0x7f02008d;
    public static final int bg_sp_pressed=0x7f02008e;
    public static final int bg_splash=0x7f02008f;
    public static final int bg_switcher=0x7f020090;
    public static final int bg_sys_check=0x7f020091;
    public static final int bg_sys_check_progress_back=0x7f020092;
    /**
     * bg_tab_default, bg_tab_default_pop, bg_tab_selected and bg_tab_selected_pop run from 0x0093
     * to 0x0096. In sorted order each _pop variant follows its base name, so the four are not
     * grouped by the _pop suffix.
     */
    public static final int bg_tab_default=0x7f020093;
    public static final int bg_tab_default_pop=0x7f020094;
    public static final int bg_tab_selected=0x7f020095;
    public static final int bg_tab_selected_pop=0x7f020096;
    public static final int bg_tabs=0x7f020097;
    public static final int bg_toast=0x7f020098;
    public static final int bg_toggle_green_off=0x7f020099;
    public static final int bg_toggle_green_on=0x7f02009a;
    public static final int bg_webview_button_pressed=0x7f02009b;
    public static final int bg_wheel=0x7f02009c;
    public static final int bg_wheel_layout=0x7f02009d;
    public static final int bg_white_region=0x7f02009e;
    public static final int bg_widget_dark=0x7f02009f;
    public static final int bg_widget_fltwin_indicator_back=0x7f0200a0;
    public static final int bg_widget_progress_darkgreen=0x7f0200a1;
    public static final int bg_widget_progress_white=0x7f0200a2;
    public static final int bg_widget_seven_black=0x7f0200a3;
    public static final int bg_widget_switch_press=0x7f0200a4;
    public static final int btn_back_nor=0x7f0200a5;
    public static final int btn_cancel_back=0x7f0200a6;
    public static final int child_separator=0x7f0200a7;
    /**
     * color_white is out of sequence. Its neighbours in the listing, child_separator and
     * common_push_bar_bg, hold 0x00a7 and 0x00a8, while color_white holds 0x02cd. That is one of
     * the six indices above 0x02c9, the last in-order entry. Any search over these values that
     * assumes ids grow with names would miss this field.
     */
    public static final int color_white=0x7f0202cd;
    public static final int common_push_bar_bg=0x7f0200a8;
    public static final int common_push_gradient_green=0x7f0200a9;
    public static final int common_push_gradient_orange=0x7f0200aa;
    public static final int common_push_gray_frame=0x7f0200ab;
    public static final int common_push_submit_selector=0x7f0200ac;
    public static final int common_webview_banner=0x7f0200ad;
    /**
     * draw_green (0x02ca), draw_light_green (0x02cb) and draw_light_gray (0x02ce) also sit in the
     * high block, and not in name order either: draw_light_gray sorts before draw_light_green yet
     * has the larger index. In index order the high block is draw_green, draw_light_green,
     * transparent, color_white, draw_light_gray, translucent.
     */
    public static final int draw_green=0x7f0202ca;
    public static final int draw_light_gray=0x7f0202ce;
    public static final int draw_light_green=0x7f0202cb;
    /**
     * edittext_back continues the in-order run at 0x00ae, directly after common_webview_banner at
     * 0x00ad. The three draw_ fields listed between them take no slot in that run.
     */
    public static final int edittext_back=0x7f0200ae;
    public static final int float_pop_circle_bottom=0x7f0200af;
    public static final int float_pop_circle_top=0x7f0200b0;
    public static final int float_window_interrupt_setting_bg=0x7f0200b1;
    public static final int gray_point=0x7f0200b2;
    public static final int help_rotator=0x7f0200b3;
    public static final int help_setting=0x7f0200b4;
    /**
     * ic_91_logo sorts before ic_about because the digit 9 comes before any letter. Its index
     * 0x00b5 follows help_setting at 0x00b4.
     */
    public static final int ic_91_logo=0x7f0200b5;
    public static final int ic_about=0x7f0200b6;
    public static final int ic_action_delete=0x7f0200b7;
    public static final int ic_action_disable=0x7f0200b8;
    public static final int ic_action_enable=0x7f0200b9;
    public static final int ic_action_person=0x7f0200ba;
    public static final int ic_action_play=0x7f0200bb;
    public static final int ic_action_restore=0x7f0200bc;
    public static final int ic_action_share=0x7f0200bd;
    public static final int ic_ad_block=0x7f0200be;
    public static final int ic_add_bwlist=0x7f0200bf;
    public static final int ic_adjust_flow=0x7f0200c0;
    /**
     * Unlike the battery_ run, ic_anim_0 to ic_anim_2 have one-digit suffixes, so text order
     * matches number order and the ids are consecutive, 0x00c1 to 0x00c3. ic_anim_0 + 2 gives
     * 0x7f0200c3, which is ic_anim_2. Under the text ordering seen in the battery_ run, that only
     * holds while every suffix stays below 10.
     */
    public static final int ic_anim_0=0x7f0200c1;
    public static final int ic_anim_1=0x7f0200c2;
    public static final int ic_anim_2=0x7f0200c3;
    public static final int ic_anzhi=0x7f0200c4;
    public static final int ic_app_detail=0x7f0200c5;
    public static final int ic_autostart_mgt=0x7f0200c6;
    public static final int ic_backup_apn=0x7f0200c7;
    public static final int ic_baidu=0x7f0200c8;
    public static final int ic_battery_level=0x7f0200c9;
    public static final int ic_black_arrow_left=0x7f0200ca;
    public static final int ic_blocked_logo=0x7f0200cb;
    public static final int ic_bluetooth_off=0x7f0200cc;
    public static final int ic_bluetooth_on=0x7f0200cd;
    /**
     * ic_brightness_0 to ic_brightness_5 fill 0x00ce to 0x00d3, six consecutive ids. For s from 0
     * to 5, ic_brightness_0 + s equals the matching field; s = 3 gives 0x7f0200d1, which is
     * ic_brightness_3. An s outside 0 to 5 lands on an unrelated neighbour: s = 6 gives
     * ic_bwlist_head at 0x00d4, and s = -1 gives ic_blocked_logo at 0x00cb.
     */
    public static final int ic_brightness_0=0x7f0200ce;
    public static final int ic_brightness_1=0x7f0200cf;
    public static final int ic_brightness_2=0x7f0200d0;
    public static final int ic_brightness_3=0x7f0200d1;
    public static final int ic_brightness_4=0x7f0200d2;
    public static final int ic_brightness_5=0x7f0200d3;
    public static final int ic_bwlist_head=0x7f0200d4;
    public static final int ic_call_rejected=0x7f0200d5;
    public static final int ic_callerloc_fwin_closer_normal=0x7f0200d6;
    public static final int ic_callerloc_fwin_closer_pressed=0x7f0200d7;
    public static final int ic_callerloc_fwin_locked=0x7f0200d8;
    public static final int ic_callerloc_fwin_unlocke=0x7f0200d9;
    public static final int ic_calllog=0x7f0200da;
    public static final int ic_card1=0x7f0200db;
    public static final int ic_card2=0x7f0200dc;
    /**
     * The checkbox fields run ic_checkbox_check, ic_checkbox_checked and ic_checkbox_uncheck at
     * 0x00dd to 0x00df. check and checked are separate resources with separate ids, even though
     * their names differ only by a suffix.
     */
    public static final int ic_checkbox_check=0x7f0200dd;
    public static final int ic_checkbox_checked=0x7f0200de;
    public static final int ic_checkbox_uncheck=0x7f0200df;
    public static final int ic_clean=0x7f0200e0;
    public static final int ic_clear_apn=0x7f0200e1;
    public static final int ic_clipbroad=0x7f0200e2;
    public static final int ic_clock_24=0x7f0200e3;
    public static final int ic_close=0x7f0200e4;
    public static final int ic_close_caller_floatwin=0x7f0200e5;
    public static final int ic_contact=0x7f0200e6;
    public static final int ic_contact_32=0x7f0200e7;
    public static final int ic_correct_tick=0x7f0200e8;
    public static final int ic_cpu=0x7f0200e9;
    public static final int ic_dark_orange_dot=0x7f0200ea;
    /**
     * ic_data (0x00eb) comes before ic_data_off (0x00ec) and ic_data_on (0x00ed). Each _off/_on
     * pair in this listing sits on consecutive indices with _off first, because "off" sorts before
     * "on" and no other name falls between them. For example, ic_fly_off is 0x0100 and ic_fly_on
     * is 0x0101. This comes from the names alone, not from any link between the two resources.
     */
    public static final int ic_data=0x7f0200eb;
    public static final int ic_data_off=0x7f0200ec;
    public static final int ic_data_on=0x7f0200ed;
    public static final int ic_delete=0x7f0200ee;
    public static final int ic_dialog_phone=0x7f0200ef;
    public static final int ic_dir=0x7f0200f0;
    public static final int ic_disable=0x7f0200f1;
    public static final int ic_dot=0x7f0200f2;
    public static final int ic_dot_dark=0x7f0200f3;
    public static final int ic_dot_green=0x7f0200f4;
    public static final int ic_edit=0x7f0200f5;
    public static final int ic_event_start=0x7f0200f6;
    public static final int ic_event_start_disable=0x7f0200f7;
    public static final int ic_feedback_off=0x7f0200f8;
    public static final int ic_feedback_on=0x7f0200f9;
    public static final int ic_file=0x7f0200fa;
    public static final int ic_firewall_off=0x7f0200fb;
    public static final int ic_firewall_on=0x7f0200fc;
    public static final int ic_floatwin_bar_mem=0x7f0200fd;
    public static final int ic_floatwin_bar_mobile=0x7f0200fe;
    public static final int ic_floatwin_bar_wifi=0x7f0200ff;
    public static final int ic_fly_off=0x7f020100;
    public static final int ic_fly_on=0x7f020101;
    public static final int ic_folder=0x7f020102;
    public static final int ic_gps_off=0x7f020103;
    public static final int ic_gps_on=0x7f020104;
    public static final int ic_gray_arrow=0x7f020105;
    public static final int ic_gray_arrow_up=0x7f020106;
    public static final int ic_gray_dot=0x7f020107;
    public static final int ic_green_arrow_down=0x7f020108;
    public static final int ic_green_arrow_left=0x7f020109;
    public static final int ic_green_arrow_right=0x7f02010a;
    public static final int ic_green_dot=0x7f02010b;
    public static final int ic_himarket=0x7f02010c;
    public static final int ic_intercept=0x7f02010d;
    public static final int ic_launcher=0x7f02010e;
    public static final int ic_loading=0x7f02010f;
    public static final int ic_locked=0x7f020110;
    public static final int ic_main_power=0x7f020111;
    public static final int ic_main_privacy=0x7f020112;
    public static final int ic_main_short_split=0x7f020113;
    public static final int ic_main_softmng=0x7f020114;
    public static final int ic_main_trash=0x7f020115;
    public static final int ic_manual_apn=0x7f020116;
    public static final int ic_media_mute_off=0x7f020117;
    public static final int ic_media_mute_on=0x7f020118;
    public static final int ic_mem=0x7f020119;
    public static final int ic_menu_arrow=0x7f02011a;
    public static final int ic_menu_help=0x7f02011b;
    public static final int ic_mm_icon_back=0x7f02011c;
    public static final int ic_mm_icon_button=0x7f02011d;
    public static final int ic_mm_icon_button_pressed=0x7f02011e;
    public static final int ic_mm_icon_task=0x7f02011f;
    public static final int ic_mm_icon_task_pressed=0x7f020120;
    public static final int ic_mm_task_arrow=0x7f020121;
    public static final int ic_mm_task_rocket=0x7f020122;
    /**
     * The ic_mode_ fields span 0x0123 to 0x0131, with ic_mode_delete at 0x0129 among the off/on
     * pairs. Stepping by 2 from ic_mode_add_off (0x0123) reaches ic_mode_custom_off at 0x0127. The
     * next step, 0x0129, gives ic_mode_delete, not ic_mode_meeting_off, which is at 0x012a. Any
     * arithmetic over this group has to account for that extra entry.
     */
    public static final int ic_mode_add_off=0x7f020123;
    public static final int ic_mode_add_on=0x7f020124;
    public static final int ic_mode_battery_off=0x7f020125;
    public static final int ic_mode_battery_on=0x7f020126;
    public static final int ic_mode_custom_off=0x7f020127;
    public static final int ic_mode_custom_on=0x7f020128;
    public static final int ic_mode_delete=0x7f020129;
    public static final int ic_mode_meeting_off=0x7f02012a;
    public static final int ic_mode_meeting_on=0x7f02012b;
    public static final int ic_mode_onduty_off=0x7f02012c;
    public static final int ic_mode_onduty_on=0x7f02012d;
    public static final int ic_mode_outside_off=0x7f02012e;
    public static final int ic_mode_outside_on=0x7f02012f;
    public static final int ic_mode_sleep_off=0x7f020130;
    public static final int ic_mode_sleep_on=0x7f020131;
    public static final int ic_mute_off=0x7f020132;
    public static final int ic_mute_on=0x7f020133;
    /**
     * The seven ic_net_connect_ fields take 0x0134 to 0x013a in name order, so
     * ic_net_connect_wifi_backup and ic_net_connect_wifi_restore follow ic_net_connect_wifi
     * directly.
     */
    public static final int ic_net_connect_dns=0x7f020134;
    public static final int ic_net_connect_hotspots=0x7f020135;
    public static final int ic_net_connect_net=0x7f020136;
    public static final int ic_net_connect_other=0x7f020137;
    public static final int ic_net_connect_wifi=0x7f020138;
    public static final int ic_net_connect_wifi_backup=0x7f020139;
    public static final int ic_net_connect_wifi_restore=0x7f02013a;
    public static final int ic_net_data=0x7f02013b;
    public static final int ic_net_data_small=0x7f02013c;
    public static final int ic_net_data_small_on=0x7f02013d;
    public static final int ic_net_datastate_off=0x7f02013e;
    public static final int ic_net_datastate_on=0x7f02013f;
    public static final int ic_net_wifi=0x7f020140;
    public static final int ic_net_wifi_small=0x7f020141;
    public static final int ic_net_wifi_small_on=0x7f020142;
    public static final int ic_net_wifistate_off=0x7f020143;
    public static final int ic_net_wifistate_on=0x7f020144;
    public static final int ic_normal_mode=0x7f020145;
    public static final int ic_notify_sms=0x7f020146;
    public static final int ic_opti_blue=0x7f020147;
    public static final int ic_opti_green=0x7f020148;
    public static final int ic_opti_orange=0x7f020149;
    public static final int ic_orange_dot=0x7f02014a;
    public static final int ic_player_mode=0x7f02014b;
    public static final int ic_radio_off=0x7f02014c;
    public static final int ic_radio_on=0x7f02014d;
    public static final int ic_ram=0x7f02014e;
    public static final int ic_rate=0x7f02014f;
    public static final int ic_recommend_default=0x7f020150;
    public static final int ic_recommended_apps=0x7f020151;
    public static final int ic_red_dot=0x7f020152;
    public static final int ic_restore_apn=0x7f020153;
    public static final int ic_rotate_off=0x7f020154;
    public static final int ic_rotate_on=0x7f020155;
    public static final int ic_sdcard=0x7f020156;
    public static final int ic_search=0x7f020157;
    public static final int ic_search_dark=0x7f020158;
    public static final int ic_seekbar_thumb=0x7f020159;
    public static final int ic_send=0x7f02015a;
    public static final int ic_smart_quicken=0x7f02015b;
    public static final int ic_sms=0x7f02015c;
    public static final int ic_soft_rom=0x7f02015d;
    public static final int ic_sort=0x7f02015e;
    public static final int ic_splash=0x7f02015f;
    public static final int ic_sync_off=0x7f020160;
    public static final int ic_sync_on=0x7f020161;
    /**
     * The ic_tab_ fields form nine default/pressed pairs from 0x0162 to 0x0173. In each pair the
     * _default id is even and the _pressed id is one higher; for example, ic_tab_timer_default is
     * 0x0172 and ic_tab_timer_pressed is 0x0173.
     */
    public static final int ic_tab_intercept_bwlist_default=0x7f020162;
    public static final int ic_tab_intercept_bwlist_pressed=0x7f020163;
    public static final int ic_tab_intercept_logs_default=0x7f020164;
    public static final int ic_tab_intercept_logs_pressed=0x7f020165;
    public static final int ic_tab_intercept_setting_default=0x7f020166;
    public static final int ic_tab_intercept_setting_pressed=0x7f020167;
    public static final int ic_tab_linkage_default=0x7f020168;
    public static final int ic_tab_linkage_pressed=0x7f020169;
    public static final int ic_tab_net_connect_default=0x7f02016a;
    public static final int ic_tab_net_connect_pressed=0x7f02016b;
    public static final int ic_tab_net_firewall_default=0x7f02016c;
    public static final int ic_tab_net_firewall_pressed=0x7f02016d;
    public static final int ic_tab_net_flow_default=0x7f02016e;
    public static final int ic_tab_net_flow_pressed=0x7f02016f;
    public static final int ic_tab_power_default=0x7f020170;
    public static final int ic_tab_power_pressed=0x7f020171;
    public static final int ic_tab_timer_default=0x7f020172;
    public static final int ic_tab_timer_pressed=0x7f020173;
    public static final int ic_tabad_off=0x7f020174;
    public static final int ic_tabad_on=0x7f020175;
    /**
     * ic_tabtab_intercept_bwlist_pressed (0x0176) and ic_tab_intercept_bwlist_pressed (0x0163) are
     * two separate names with separate ids. Because "tabt" sorts after "taba", this one lands
     * right after ic_tabad_on at 0x0175 rather than next to the similar name.
     */
    public static final int ic_tabtab_intercept_bwlist_pressed=0x7f020176;
    /**
     * ic_timeout_0 to ic_timeout_5 take the consecutive ids 0x0177 to 0x017c, the same shape as
     * the ic_brightness_ run. ic_timeout_0 + 5 is 0x7f02017c, which is ic_timeout_5.
     */
    public static final int ic_timeout_0=0x7f020177;
    public static final int ic_timeout_1=0x7f020178;
    public static final int ic_timeout_2=0x7f020179;
    public static final int ic_timeout_3=0x7f02017a;
    public static final int ic_timeout_4=0x7f02017b;
    public static final int ic_timeout_5=0x7f02017c;
    public static final int ic_toggle_anim_off=0x7f02017d;
    public static final int ic_toggle_anim_on=0x7f02017e;
    public static final int ic_toggle_bluetooth_off=0x7f02017f;
    public static final int ic_toggle_bluetooth_on=0x7f020180;
    public static final int ic_toggle_brightness_off=0x7f020181;
    public static final int ic_toggle_brightness_on=0x7f020182;
    public static final int ic_toggle_data_off=0x7f020183;
    public static final int ic_toggle_data_on=0x7f020184;
    public static final int ic_toggle_feedback_off=0x7f020185;
    public static final int ic_toggle_feedback_on=0x7f020186;
    public static final int ic_toggle_fly_off=0x7f020187;
    public static final int ic_toggle_fly_on=0x7f020188;
    public static final int ic_toggle_media_mute_off=0x7f020189;
    public static final int ic_toggle_media_mute_on=0x7f02018a;
    public static final int ic_toggle_mute_off=0x7f02018b;
    public static final int ic_toggle_mute_on=0x7f02018c;
    public static final int ic_toggle_off=0x7f02018d;
    public static final int ic_toggle_on=0x7f02018e;
    public static final int ic_toggle_rotate_off=0x7f02018f;
    public static final int ic_toggle_rotate_on=0x7f020190;
    public static final int ic_toggle_sync_off=0x7f020191;
    public static final int ic_toggle_sync_on=0x7f020192;
    /**
     * The four ic_toggle_text_ fields run left, left_disable, right, right_disable at 0x0193 to
     * 0x0196. Each _disable id is its base id plus one.
     */
    public static final int ic_toggle_text_left=0x7f020193;
    public static final int ic_toggle_text_left_disable=0x7f020194;
    public static final int ic_toggle_text_right=0x7f020195;
    public static final int ic_toggle_text_right_disable=0x7f020196;
    public static final int ic_toggle_timeout_off=0x7f020197;
    public static final int ic_toggle_timeout_on=0x7f020198;
    public static final int ic_toggle_vibrate_off=0x7f020199;
    public static final int ic_toggle_vibrate_on=0x7f02019a;
    public static final int ic_toggle_wifi_off=0x7f02019b;
    public static final int ic_toggle_wifi_on=0x7f02019c;
    public static final int ic_tophone=0x7f02019d;
    public static final int ic_tosd=0x7f02019e;
    public static final int ic_trash=0x7f02019f;
    public static final int ic_uninstall=0x7f0201a0;
    public static final int ic_uninstall_pressed=0x7f0201a1;
    public static final int ic_unlock=0x7f0201a2;
    public static final int ic_vibrate_off=0x7f0201a3;
    public static final int ic_vibrate_on=0x7f0201a4;
    public static final int ic_wandoujia=0x7f0201a5;
    public static final int ic_webview_backward_default=0x7f0201a6;
    public static final int ic_webview_backward_off=0x7f0201a7;
    public static final int ic_webview_close=0x7f0201a8;
    public static final int ic_webview_exit_default=0x7f0201a9;
    public static final int ic_webview_forward_default=0x7f0201aa;
    public static final int ic_webview_forward_off=0x7f0201ab;
    public static final int ic_webview_home_default=0x7f0201ac;
    public static final int ic_webview_refresh_default=0x7f0201ad;
    public static final int ic_widget_add=0x7f0201ae;
    public static final int ic_widget_apkmng=0x7f0201af;
    public static final int ic_widget_app2sd=0x7f0201b0;
    public static final int ic_widget_app_recommend=0x7f0201b1;
    public static final int ic_widget_app_share=0x7f0201b2;
    public static final int ic_widget_blue_ret=0x7f0201b3;
    public static final int ic_widget_gary_ret=0x7f0201b4;
    public static final int ic_widget_green_ret=0x7f0201b5;
    public static final int ic_widget_progress_back=0x7f0201b6;
    /**
     * ic_widget_progress_back (0x01b6) and ic_widget_progress_back1 (0x01b7) are separate ids. The
     * trailing 1 makes that name sort directly after the bare one.
     */
    public static final int ic_widget_progress_back1=0x7f0201b7;
    public static final int ic_widget_progress_blue=0x7f0201b8;
    public static final int ic_widget_progress_green=0x7f0201b9;
    public static final int ic_widget_progress_red=0x7f0201ba;
    public static final int ic_widget_recycle_bin=0x7f0201bb;
    public static final int ic_widget_red_ret=0x7f0201bc;
    public static final int ic_widget_seven_preview=0x7f0201bd;
    public static final int ic_widget_seven_setting=0x7f0201be;
    public static final int ic_widget_single_preview=0x7f0201bf;
    public static final int ic_widget_trash=0x7f0201c0;
    public static final int ic_widget_wifi_off=0x7f0201c1;
    public static final int ic_wifi=0x7f0201c2;
    public static final int ic_wifi_big_off=0x7f0201c3;
    public static final int ic_wifi_big_on=0x7f0201c4;
    public static final int ic_wifi_connected=0x7f0201c5;
    /**
     * ic_wifi_lock_signal_1 to _4 take 0x01c6 to 0x01c9, so suffix n maps to 0x7f0201c5 + n. n = 4
     * gives 0x7f0201c9, while n = 0 would give ic_wifi_connected at 0x01c5, which is not part of
     * this family.
     */
    public static final int ic_wifi_lock_signal_1=0x7f0201c6;
    public static final int ic_wifi_lock_signal_2=0x7f0201c7;
    public static final int ic_wifi_lock_signal_3=0x7f0201c8;
    public static final int ic_wifi_lock_signal_4=0x7f0201c9;
    public static final int ic_wifi_notin_range=0x7f0201ca;
    public static final int ic_wifi_off=0x7f0201cb;
    public static final int ic_wifi_on=0x7f0201cc;
    public static final int ic_wifi_pwdbackup=0x7f0201cd;
    public static final int ic_wifi_pwdrestore=0x7f0201ce;
    /**
     * ic_wifi_save_not_in_range (0x01cf) sits directly before ic_wifi_save_signal_1 (0x01d0).
     * Stepping one below the suffix-1 id of this family therefore yields the not_in_range field.
     */
    public static final int ic_wifi_save_not_in_range=0x7f0201cf;
    public static final int ic_wifi_save_signal_1=0x7f0201d0;
    public static final int ic_wifi_save_signal_2=0x7f0201d1;
    public static final int ic_wifi_save_signal_3=0x7f0201d2;
    public static final int ic_wifi_save_signal_4=0x7f0201d3;
    /**
     * ic_wifi_signal_1 to _4 take 0x01d4 to 0x01d7. The lock, save and plain families each hold
     * four consecutive ids, but their bases are 0x01c6, 0x01d0 and 0x01d4. The distance between
     * members with the same suffix is 0x0a from lock to save but 0x04 from save to plain, so no
     * single stride links them.
     */
    public static final int ic_wifi_signal_1=0x7f0201d4;
    public static final int ic_wifi_signal_2=0x7f0201d5;
    public static final int ic_wifi_signal_3=0x7f0201d6;
    public static final int ic_wifi_signal_4=0x7f0201d7;
    public static final int ic_xpmain=0x7f0201d8;
    public static final int ic_xpmain_pressed=0x7f0201d9;
    public static final int img_cancel=0x7f0201da;
    public static final int logo_douban=0x7f0201db;
    public static final int logo_email=0x7f0201dc;
    public static final int logo_qq=0x7f0201dd;
    public static final int logo_qzone=0x7f0201de;
    public static final int logo_shortmessage=0x7f0201df;
    public static final int logo_sinaweibo=0x7f0201e0;
    public static final int logo_tencentweibo=0x7f0201e1;
    public static final int logo_wechat=0x7f0201e2;
    public static final int logo_wechatmoments=0x7f0201e3;
    public static final int pop_menu_arrow_right=0x7f0201e4;
    public static final int pop_menu_popup=0x7f0201e5;
    public static final int quickaction_arrow_down=0x7f0201e6;
    public static final int quickaction_arrow_up=0x7f0201e7;
    /**
     * The selector_ fields form one unbroken block of 77 names, from selector_big_title_text at
     * 0x01e8 to selector_widget_toggle at 0x0234 (0x0234 - 0x01e8 + 1 = 77).
     */
    public static final int selector_big_title_text=0x7f0201e8;
    public static final int selector_callerloc_floatwin_closer=0x7f0201e9;
    public static final int selector_checkbox=0x7f0201ea;
    public static final int selector_common_push_close=0x7f0201eb;
    public static final int selector_common_push_download=0x7f0201ec;
    public static final int selector_common_push_expansion=0x7f0201ed;
    public static final int selector_dialog_tab=0x7f0201ee;
    public static final int selector_flight_mode=0x7f0201ef;
    public static final int selector_gray_btn=0x7f0201f0;
    public static final int selector_green_btn=0x7f0201f1;
    public static final int selector_green_btn_noborder=0x7f0201f2;
    public static final int selector_img_uninstall=0x7f0201f3;
    public static final int selector_light_green=0x7f0201f4;
    public static final int selector_light_green_checked=0x7f0201f5;
    public static final int selector_light_yellow=0x7f0201f6;
    public static final int selector_list_item=0x7f0201f7;
    public static final int selector_mm_icon=0x7f0201f8;
    public static final int selector_mm_icon_task=0x7f0201f9;
    public static final int selector_more_tools=0x7f0201fa;
    public static final int selector_net_data_state=0x7f0201fb;
    public static final int selector_net_wifi_state=0x7f0201fc;
    public static final int selector_power_bluetooth=0x7f0201fd;
    public static final int selector_power_data=0x7f0201fe;
    public static final int selector_power_feedback=0x7f0201ff;
    public static final int selector_power_firewall=0x7f020200;
    public static final int selector_power_gps=0x7f020201;
    public static final int selector_power_media_mute=0x7f020202;
    public static final int selector_power_mode_add=0x7f020203;
    public static final int selector_power_mode_battery=0x7f020204;
    public static final int selector_power_mode_custom=0x7f020205;
    public static final int selector_power_mode_onduty=0x7f020206;
    public static final int selector_power_mode_outside=0x7f020207;
    public static final int selector_power_mode_sleep=0x7f020208;
    public static final int selector_power_mute=0x7f020209;
    public static final int selector_power_rotate=0x7f02020a;
    public static final int selector_power_sync=0x7f02020b;
    public static final int selector_power_vibrate=0x7f02020c;
    public static final int selector_power_wifi=0x7f02020d;
    public static final int selector_recommend=0x7f02020e;
    public static final int selector_setting_tab_indicator=0x7f02020f;
    public static final int selector_spinner=0x7f020210;
    public static final int selector_tab_indicator_floatpop=0x7f020211;
    public static final int selector_tab_intercept=0x7f020212;
    public static final int selector_tab_intercept_bwlist=0x7f020213;
    public static final int selector_tab_intercept_logs=0x7f020214;
    public static final int selector_tab_intercept_setting=0x7f020215;
    public static final int selector_tab_net_connect=0x7f020216;
    public static final int selector_tab_net_firewall=0x7f020217;
    public static final int selector_tab_net_flow=0x7f020218;
    public static final int selector_tab_power_linkage=0x7f020219;
    public static final int selector_tab_power_mode=0x7f02021a;
    public static final int selector_tab_power_timer=0x7f02021b;
    public static final int selector_tabs_ad_inner_tabs=0x7f02021c;
    public static final int selector_text_checked=0x7f02021d;
    public static final int selector_text_green_checked=0x7f02021e;
    public static final int selector_toggle_bluetooth=0x7f02021f;
    public static final int selector_toggle_brightness=0x7f020220;
    public static final int selector_toggle_data=0x7f020221;
    public static final int selector_toggle_feedback=0x7f020222;
    public static final int selector_toggle_flymode=0x7f020223;
    public static final int selector_toggle_green=0x7f020224;
    public static final int selector_toggle_media_mute=0x7f020225;
    public static final int selector_toggle_mute=0x7f020226;
    public static final int selector_toggle_rotate=0x7f020227;
    public static final int selector_toggle_screen_anim=0x7f020228;
    public static final int selector_toggle_screen_timeout=0x7f020229;
    public static final int selector_toggle_sync=0x7f02022a;
    public static final int selector_toggle_vibrate=0x7f02022b;
    public static final int selector_toggle_wifi=0x7f02022c;
    public static final int selector_toggle_wifi_big=0x7f02022d;
    public static final int selector_webview_background=0x7f02022e;
    public static final int selector_webview_backward=0x7f02022f;
    public static final int selector_widget_radio=0x7f020230;
    public static final int selector_widget_small_toggle_text=0x7f020231;
    public static final int selector_widget_small_toggle_text_disable=0x7f020232;
    public static final int selector_widget_switch=0x7f020233;
    public static final int selector_widget_toggle=0x7f020234;
    /**
     * shape_more_tools_pressed takes 0x0235, the slot right after the selector_ block, and
     * share_tb_back and share_vp_back follow at 0x0236 and 0x0237.
     */
    public static final int shape_more_tools_pressed=0x7f020235;
    public static final int share_tb_back=0x7f020236;
    public static final int share_vp_back=0x7f020237;
    /**
     * The five ssdk_ fields occupy 0x0238 to 0x023c, and the five task_ fields after them occupy
     * 0x023d to 0x0241.
     */
    public static final int ssdk_auth_title_back=0x7f020238;
    public static final int ssdk_back_arr=0x7f020239;
    public static final int ssdk_logo=0x7f02023a;
    public static final int ssdk_oks_ptr_ptr=0x7f02023b;
    public static final int ssdk_title_div=0x7f02023c;
    public static final int task_bg_quickening=0x7f02023d;
    public static final int task_shortcut_incircle=0x7f02023e;
    public static final int task_shortcut_logo=0x7f02023f;
    public static final int task_shortcut_outcircle=0x7f020240;
    public static final int task_shortcut_rotate=0x7f020241;
    public static final int title_back=0x7f020242;
    public static final int title_shadow=0x7f020243;
    /**
     * translucent holds 0x02cf, the largest value here, and transparent holds 0x02cc. translucent
     * is listed first because "transl" sorts before "transp", which is the opposite of their index
     * order.
     */
    public static final int translucent=0x7f0202cf;
    public static final int transparent=0x7f0202cc;
    /**
     * The umeng_ fields form one block of 128 names from 0x0244 to 0x02c3. It holds three
     * umeng_common_, twenty-three umeng_fb_ and one hundred and two umeng_xp_ entries, in that
     * order.
     */
    public static final int umeng_common_gradient_green=0x7f020244;
    public static final int umeng_common_gradient_orange=0x7f020245;
    public static final int umeng_common_gradient_red=0x7f020246;
    public static final int umeng_fb_bar_bg=0x7f020247;
    public static final int umeng_fb_blank_selector=0x7f020248;
    public static final int umeng_fb_bottom_banner=0x7f020249;
    public static final int umeng_fb_dev_bubble=0x7f02024a;
    public static final int umeng_fb_gradient_green=0x7f02024b;
    public static final int umeng_fb_gradient_orange=0x7f02024c;
    public static final int umeng_fb_gray_frame=0x7f02024d;
    public static final int umeng_fb_grid_list_item_selector=0x7f02024e;
    public static final int umeng_fb_list_item=0x7f02024f;
    public static final int umeng_fb_list_item_pressed=0x7f020250;
    public static final int umeng_fb_list_item_selector=0x7f020251;
    public static final int umeng_fb_point_new=0x7f020252;
    public static final int umeng_fb_point_normal=0x7f020253;
    public static final int umeng_fb_see_list_normal=0x7f020254;
    public static final int umeng_fb_see_list_pressed=0x7f020255;
    public static final int umeng_fb_see_list_selector=0x7f020256;
    public static final int umeng_fb_statusbar_icon=0x7f020257;
    public static final int umeng_fb_submit_selector=0x7f020258;
    public static final int umeng_fb_top_banner=0x7f020259;
    public static final int umeng_fb_user_bubble=0x7f02025a;
    public static final int umeng_fb_write_normal=0x7f02025b;
    public static final int umeng_fb_write_pressed=0x7f02025c;
    public static final int umeng_fb_write_selector=0x7f02025d;
    /**
     * The umeng_xp_ad_action_ fields come in five triples: base, _clicked and _selector, for bg,
     * browse, download, open and phone. Triple k, counting from 0, starts at 0x025e + 3k. For
     * phone, k = 4 gives 0x025e + 12 = 0x026a, and its _selector is at 0x026c.
     */
    public static final int umeng_xp_ad_action_bg=0x7f02025e;
    public static final int umeng_xp_ad_action_bg_clicked=0x7f02025f;
    public static final int umeng_xp_ad_action_bg_selector=0x7f020260;
    public static final int umeng_xp_ad_action_browse=0x7f020261;
    public static final int umeng_xp_ad_action_browse_clicked=0x7f020262;
    public static final int umeng_xp_ad_action_browse_selector=0x7f020263;
    public static final int umeng_xp_ad_action_download=0x7f020264;
    public static final int umeng_xp_ad_action_download_clicked=0x7f020265;
    public static final int umeng_xp_ad_action_download_selector=0x7f020266;
    public static final int umeng_xp_ad_action_open=0x7f020267;
    public static final int umeng_xp_ad_action_open_clicked=0x7f020268;
    public static final int umeng_xp_ad_action_open_selector=0x7f020269;
    public static final int umeng_xp_ad_action_phone=0x7f02026a;
    public static final int umeng_xp_ad_action_phone_clicked=0x7f02026b;
    public static final int umeng_xp_ad_action_phone_selector=0x7f02026c;
    public static final int umeng_xp_back=0x7f02026d;
    public static final int umeng_xp_back_button=0x7f02026e;
    public static final int umeng_xp_back_button_normal=0x7f02026f;
    public static final int umeng_xp_back_button_selected=0x7f020270;
    public static final int umeng_xp_back_click=0x7f020271;
    public static final int umeng_xp_banner_grey=0x7f020272;
    public static final int umeng_xp_btn_gradient_dark_grey=0x7f020273;
    public static final int umeng_xp_btn_gradient_grey=0x7f020274;
    public static final int umeng_xp_button_cancel=0x7f020275;
    public static final int umeng_xp_button_cancel_click=0x7f020276;
    public static final int umeng_xp_button_cancel_selector=0x7f020277;
    public static final int umeng_xp_button_download=0x7f020278;
    public static final int umeng_xp_button_download_click=0x7f020279;
    public static final int umeng_xp_button_download_selector=0x7f02027a;
    public static final int umeng_xp_container_banner_background_selector=0x7f02027b;
    public static final int umeng_xp_darkbg=0x7f02027c;
    public static final int umeng_xp_detail=0x7f02027d;
    public static final int umeng_xp_detail365=0x7f02027e;
    public static final int umeng_xp_detail_bg=0x7f02027f;
    public static final int umeng_xp_download_dialog_bg=0x7f020280;
    public static final int umeng_xp_download_dialog_close=0x7f020281;
    public static final int umeng_xp_download_dialog_close_clicked=0x7f020282;
    public static final int umeng_xp_download_dialog_close_selector=0x7f020283;
    public static final int umeng_xp_download_gradient_grey=0x7f020284;
    /**
     * umeng_xp_gradient_grey, umeng_xp_gradient_grey1 and umeng_xp_gradient_grey2 take 0x0285 to
     * 0x0287, so the unsuffixed name comes first in this run.
     */
    public static final int umeng_xp_gradient_grey=0x7f020285;
    public static final int umeng_xp_gradient_grey1=0x7f020286;
    public static final int umeng_xp_gradient_grey2=0x7f020287;
    public static final int umeng_xp_greenbg_selector=0x7f020288;
    public static final int umeng_xp_handler_rc=0x7f020289;
    public static final int umeng_xp_highlight_banner_background_selector=0x7f02028a;
    public static final int umeng_xp_highlight_banner_bg=0x7f02028b;
    public static final int umeng_xp_highlight_footview_dashed_line=0x7f02028c;
    public static final int umeng_xp_highlight_footview_loading=0x7f02028d;
    public static final int umeng_xp_highlight_item_bg=0x7f02028e;
    public static final int umeng_xp_highlight_item_bg_clicked=0x7f02028f;
    public static final int umeng_xp_highlight_item_bg_selector=0x7f020290;
    public static final int umeng_xp_horizontal_divider=0x7f020291;
    public static final int umeng_xp_icon_background=0x7f020292;
    public static final int umeng_xp_icon_background_clicked=0x7f020293;
    public static final int umeng_xp_icon_background_selector=0x7f020294;
    public static final int umeng_xp_kaijuan_bg=0x7f020295;
    public static final int umeng_xp_large_gallery_failed=0x7f020296;
    public static final int umeng_xp_large_gallery_item_bg=0x7f020297;
    public static final int umeng_xp_link_radius_shape=0x7f020298;
    public static final int umeng_xp_list_item_text_selector=0x7f020299;
    public static final int umeng_xp_loading=0x7f02029a;
    public static final int umeng_xp_loading_seek=0x7f02029b;
    public static final int umeng_xp_more_bottom=0x7f02029c;
    public static final int umeng_xp_more_top=0x7f02029d;
    public static final int umeng_xp_new_tip=0x7f02029e;
    public static final int umeng_xp_new_tip_bg=0x7f02029f;
    public static final int umeng_xp_new_tip_button=0x7f0202a0;
    public static final int umeng_xp_normal_banner_background_selector=0x7f0202a1;
    public static final int umeng_xp_point_normal=0x7f0202a2;
    public static final int umeng_xp_point_selected=0x7f0202a3;
    public static final int umeng_xp_progressbar=0x7f0202a4;
    public static final int umeng_xp_radius_shape=0x7f0202a5;
    public static final int umeng_xp_recommend_titile_bg=0x7f0202a6;
    public static final int umeng_xp_recoright=0x7f0202a7;
    public static final int umeng_xp_seek=0x7f0202a8;
    public static final int umeng_xp_seek_bg=0x7f0202a9;
    public static final int umeng_xp_selector_back=0x7f0202aa;
    public static final int umeng_xp_selector_cancel=0x7f0202ab;
    public static final int umeng_xp_selector_download=0x7f0202ac;
    public static final int umeng_xp_shadow_bg=0x7f0202ad;
    public static final int umeng_xp_shape_conner_blackish_green=0x7f0202ae;
    public static final int umeng_xp_shape_conner_green=0x7f0202af;
    public static final int umeng_xp_shape_gradient_blue=0x7f0202b0;
    public static final int umeng_xp_shape_gradient_blue_container=0x7f0202b1;
    public static final int umeng_xp_shape_gradient_blue_v2=0x7f0202b2;
    public static final int umeng_xp_shape_gradient_gray_stroke=0x7f0202b3;
    /**
     * umeng_xp_shape_gradient_grey_0 to _5 take 0x02b4 to 0x02b9, followed by _7 at 0x02ba; there
     * is no _6. From grey_0, an offset of 6 reaches grey_7 and an offset of 7 reaches
     * umeng_xp_shape_gradient_grey_list at 0x02bb. Mapping a suffix to an id by addition only
     * matches for 0 to 5.
     */
    public static final int umeng_xp_shape_gradient_grey_0=0x7f0202b4;
    public static final int umeng_xp_shape_gradient_grey_1=0x7f0202b5;
    public static final int umeng_xp_shape_gradient_grey_2=0x7f0202b6;
    public static final int umeng_xp_shape_gradient_grey_3=0x7f0202b7;
    public static final int umeng_xp_shape_gradient_grey_4=0x7f0202b8;
    public static final int umeng_xp_shape_gradient_grey_5=0x7f0202b9;
    public static final int umeng_xp_shape_gradient_grey_7=0x7f0202ba;
    public static final int umeng_xp_shape_gradient_grey_list=0x7f0202bb;
    public static final int umeng_xp_shape_grey=0x7f0202bc;
    public static final int umeng_xp_standalone_bg=0x7f0202bd;
    public static final int umeng_xp_strock_bg_1=0x7f0202be;
    public static final int umeng_xp_vertical_divider=0x7f0202bf;
    public static final int umeng_xp_x_button=0x7f0202c0;
    public static final int umeng_xp_x_button_clicked=0x7f0202c1;
    public static final int umeng_xp_x_button_selector=0x7f0202c2;
    public static final int umeng_xp_zhanwei=0x7f0202c3;
    /**
     * wheel_val (0x02c4) and white_point (0x02c5) start the last stretch of the in-order run,
     * after umeng_xp_zhanwei at 0x02c3.
     */
    public static final int wheel_val=0x7f0202c4;
    public static final int white_point=0x7f0202c5;
    /**
     * wifi_signal, wifi_signal_lock, wifi_signal_open and wifi_signal_save take 0x02c6 to 0x02c9.
     * They are listed apart from the ic_wifi_*signal_N fields, and nothing in these values
     * connects the two sets.
     */
    public static final int wifi_signal=0x7f0202c6;
    public static final int wifi_signal_lock=0x7f0202c7;
    public static final int wifi_signal_open=0x7f0202c8;
    /**
     * The listing ends with wifi_signal_save at 0x02c9, but the largest index is 0x02cf on
     * translucent. So the last field is not the largest id, and a count of 720 distinct values
     * covers every index from 0x0000 to 0x02cf.
     */
    public static final int wifi_signal_save=0x7f0202c9;
}
