/*
 * Maps 122 array resource names to int ids, held as public static final int constants in a final
 * class whose only other member is an empty constructor. The ids are consecutive in declaration
 * order, from UMageList at 2131230720 to clean_type_value at 2131230841. Many names come in sets
 * that differ only by a suffix such as _value, _values, _text or _entries, but the class links
 * nothing: each constant is just its own number, and any pairing lives in the code that reads
 * them.
 */
package net.ixtano.himanager;

public final class R$array {
    /**
     * Declaration order fixes these numbers: UMageList is 2131230720 and UMgenderList, declared
     * next, is 2131230721. Each value is a compile-time constant, so classes that read it hold a
     * copy and see a new value only after they are recompiled.
     */
    public static final int UMageList = 2131230720;
    public static final int UMgenderList = 2131230721;
    public static final int follow_errors = 2131230722;
    public static final int follow_types = 2131230723;
    public static final int byte_units = 2131230724;
    public static final int byte_units_short = 2131230725;
    /**
     * In this pair the _value id comes first at 2131230726 and its _text id follows at 2131230727;
     * the same value-then-text order holds for the return_voice, save_logs_time and
     * intercept_reason pairs below.
     */
    public static final int array_intercept_model_value = 2131230726;
    public static final int array_intercept_model_text = 2131230727;
    public static final int array_return_voice_value = 2131230728;
    public static final int array_return_voice_text = 2131230729;
    public static final int array_save_logs_time_value = 2131230730;
    public static final int array_save_logs_time_text = 2131230731;
    /**
     * Unlike its neighbours, array_add_bwlist_model_text has no _value constant beside it, so the
     * intercept_reason pair after it starts at 2131230733.
     */
    public static final int array_add_bwlist_model_text = 2131230732;
    public static final int array_intercept_reason_value = 2131230733;
    public static final int array_intercept_reason_text = 2131230734;
    public static final int array_tabstrip_intercept_logs = 2131230735;
    public static final int array_tabstrip_bwlist_keyword = 2131230736;
    public static final int array_tabstrip_ad_intercept = 2131230737;
    public static final int time_units = 2131230738;
    public static final int array_call_type = 2131230739;
    public static final int array_marked_phone_dialog = 2131230740;
    public static final int suggests = 2131230741;
    public static final int apptype = 2131230742;
    public static final int array_sort = 2131230743;
    public static final int array_trash_oper = 2131230744;
    public static final int smart_mode = 2131230745;
    public static final int apk_cleaner_sort = 2131230746;
    public static final int sort_select_type = 2131230747;
    public static final int oper_type = 2131230748;
    public static final int item_oper = 2131230749;
    public static final int widget_single_type = 2131230750;
    public static final int widget_single_type_value = 2131230751;
    /**
     * Here the _values id, 2131230752, precedes its _entries id, 2131230753, the reverse of the
     * autoclean_freq and autoclean_starttime sets, where the plain name comes first and _values
     * follows.
     */
    public static final int screen_timeout_values = 2131230752;
    public static final int screen_timeout_entries = 2131230753;
    public static final int window_animation_entries = 2131230754;
    public static final int array_dialog_calllog = 2131230755;
    public static final int array_dialog_notifylog = 2131230756;
    public static final int array_dialog_notifylog_jellybean = 2131230757;
    public static final int brightness_entries = 2131230758;
    public static final int week_entries = 2131230759;
    public static final int array_dialog_addetection = 2131230760;
    public static final int sms_date_range = 2131230761;
    public static final int sms_date_range_value = 2131230762;
    public static final int sms_type = 2131230763;
    public static final int autoclean_freq = 2131230764;
    public static final int autoclean_freq_values = 2131230765;
    public static final int autoclean_starttime = 2131230766;
    public static final int autoclean_starttime_values = 2131230767;
    public static final int apn_operator_name = 2131230768;
    public static final int apn_operator_values = 2131230769;
    public static final int sort_title = 2131230770;
    public static final int settle_day = 2131230771;
    public static final int settle_day_values = 2131230772;
    public static final int data_flow = 2131230773;
    public static final int data_flow_values = 2131230774;
    public static final int pkg_flow_adjust_type = 2131230775;
    public static final int pkg_duration_adjust_type = 2131230776;
    public static final int pkg_adjust_type_value = 2131230777;
    public static final int pref_data_flow_adjust_card = 2131230778;
    /**
     * Three related names sit on consecutive ids, 2131230779 to 2131230781, with the _desc
     * constant ahead of the base name and its _values; the wifi_duration_daily_warning set repeats
     * this layout at 2131230794 to 2131230796.
     */
    public static final int data_flow_daily_warning_desc = 2131230779;
    public static final int data_flow_daily_warning = 2131230780;
    public static final int data_flow_daily_warning_values = 2131230781;
    public static final int data_flow_pkg_warning = 2131230782;
    public static final int data_flow_pkg_warning_values = 2131230783;
    public static final int pkg_data_source = 2131230784;
    public static final int pkg_data_source_values = 2131230785;
    public static final int pkg_stat_type = 2131230786;
    public static final int pkg_stat_type_values = 2131230787;
    public static final int data_flow_pkg_warning_action = 2131230788;
    public static final int data_flow_pkg_warning_action_values = 2131230789;
    public static final int wifi_duration_package = 2131230790;
    public static final int wifi_duration_package_values = 2131230791;
    public static final int wifi_duration_ssid = 2131230792;
    public static final int wifi_duration_ssid_values = 2131230793;
    public static final int wifi_duration_daily_warning_desc = 2131230794;
    public static final int wifi_duration_daily_warning = 2131230795;
    public static final int wifi_duration_daily_warning_values = 2131230796;
    public static final int wifi_duration_pkg_warning = 2131230797;
    public static final int wifi_duration_pkg_warning_values = 2131230798;
    public static final int sys_check_tips = 2131230799;
    public static final int sys_check_groupheader_text = 2131230800;
    public static final int array_24hours = 2131230801;
    public static final int array_60min = 2131230802;
    /**
     * The SMS query constants interleave, so a name and its _values partner are not always
     * adjacent: pref_sms_query_brand_cmcc is 2131230804 while pref_sms_query_brand_cmcc_values is
     * 2131230812, eight ids later, with the operator constants in between.
     */
    public static final int pref_sms_query_province = 2131230803;
    public static final int pref_sms_query_brand_cmcc = 2131230804;
    public static final int pref_sms_query_province_values = 2131230805;
    public static final int pref_sms_query_city_values = 2131230806;
    public static final int cmcc_operator = 2131230807;
    public static final int china_unicom_operator = 2131230808;
    public static final int chinanet_operator = 2131230809;
    public static final int operator_names = 2131230810;
    public static final int pref_sms_query_number = 2131230811;
    public static final int pref_sms_query_brand_cmcc_values = 2131230812;
    public static final int pref_sms_query_brand_chinaunicom = 2131230813;
    public static final int pref_sms_query_brand_chinaunicom_values = 2131230814;
    public static final int pref_sms_query_brand_chinanet = 2131230815;
    public static final int pref_sms_query_brand_chinanet_values = 2131230816;
    public static final int assignment_installed_apps = 2131230817;
    public static final int array_ad_type_text = 2131230818;
    public static final int array_ad_type_value = 2131230819;
    public static final int report_stranger_phones_types = 2131230820;
    public static final int report_stranger_msgs_types = 2131230821;
    public static final int widget_toggles_name = 2131230822;
    public static final int widget_toggles_name_before_ics = 2131230823;
    public static final int wifi_status = 2131230824;
    public static final int wifi_status_with_ssid = 2131230825;
    public static final int wifi_signal = 2131230826;
    public static final int wifi_backup_states = 2131230827;
    public static final int wifi_ap_security = 2131230828;
    public static final int wifi_security = 2131230829;
    public static final int wifi_security_dwep = 2131230830;
    public static final int wifi_phase2_entries = 2131230831;
    public static final int wifi_eap_method = 2131230832;
    /**
     * The three ip_numbers constants take 2131230833, 2131230834 and 2131230835 in the order cmcc,
     * chu, cha.
     */
    public static final int ip_numbers_cmcc = 2131230833;
    public static final int ip_numbers_chu = 2131230834;
    public static final int ip_numbers_cha = 2131230835;
    public static final int ip_dialer_place_text = 2131230836;
    public static final int ip_dialer_place_value = 2131230837;
    /**
     * alarm_adjust_flow puts _value before _text, 2131230838 then 2131230839, while clean_type
     * below puts the plain name first and _value after it.
     */
    public static final int alarm_adjust_flow_value = 2131230838;
    public static final int alarm_adjust_flow_text = 2131230839;
    public static final int clean_type = 2131230840;
    public static final int clean_type_value = 2131230841;

    /**
     * An explicit public no-argument constructor that does nothing; instances carry no state, so
     * every constant is read through the class name.
     */
    public R$array() {
    }
}
