/*
 * Maps 112 color resource names to int ids as public static final int constants in a final class
 * whose only other member is an empty constructor. The constants are listed by name, while their
 * ids follow a different order: the ids span 2131361792 to 2131361903 with each number used once,
 * so position in this list says nothing about the value. Because each value is a compile-time
 * constant, classes that read one keep a copy and pick up a change only when recompiled.
 */
package net.ixtano.himanager;

public final class R$color {
    /**
     * LightGrey, the only name starting with a capital, heads the list yet has id 2131361894, near
     * the top of the range; light_gray, a separate constant, is 2131361893.
     */
    public static final int LightGrey = 2131361894;
    public static final int app_item_detail1 = 2131361898;
    public static final int background_dark = 2131361804;
    public static final int background_holo_dark = 2131361858;
    public static final int background_holo_light = 2131361859;
    public static final int background_light = 2131361805;
    public static final int black = 2131361803;
    /**
     * black_overlay holds 2131361903, the largest id in this class, though it is listed right
     * after black at 2131361803.
     */
    public static final int black_overlay = 2131361903;
    public static final int bright_foreground_dark = 2131361817;
    public static final int bright_foreground_dark_disabled = 2131361819;
    public static final int bright_foreground_dark_inverse = 2131361821;
    public static final int bright_foreground_disabled_holo_dark = 2131361862;
    public static final int bright_foreground_disabled_holo_light = 2131361863;
    public static final int bright_foreground_holo_dark = 2131361860;
    public static final int bright_foreground_holo_light = 2131361861;
    public static final int bright_foreground_inverse_holo_dark = 2131361864;
    public static final int bright_foreground_inverse_holo_light = 2131361865;
    public static final int bright_foreground_light = 2131361818;
    public static final int bright_foreground_light_disabled = 2131361820;
    public static final int bright_foreground_light_inverse = 2131361822;
    public static final int config_defaultNotificationColor = 2131361887;
    public static final int crimson = 2131361797;
    public static final int dark_goldenrod = 2131361899;
    public static final int dark_gray = 2131361891;
    public static final int darker_gray = 2131361801;
    public static final int darkgreen = 2131361796;
    public static final int dim_foreground_dark = 2131361823;
    public static final int dim_foreground_dark_disabled = 2131361824;
    public static final int dim_foreground_dark_inverse = 2131361825;
    public static final int dim_foreground_dark_inverse_disabled = 2131361826;
    public static final int dim_foreground_disabled_holo_dark = 2131361867;
    public static final int dim_foreground_disabled_holo_light = 2131361872;
    public static final int dim_foreground_holo_dark = 2131361866;
    public static final int dim_foreground_holo_light = 2131361871;
    public static final int dim_foreground_inverse_disabled_holo_dark = 2131361869;
    public static final int dim_foreground_inverse_disabled_holo_light = 2131361874;
    public static final int dim_foreground_inverse_holo_dark = 2131361868;
    public static final int dim_foreground_inverse_holo_light = 2131361873;
    public static final int dim_foreground_light = 2131361828;
    public static final int dim_foreground_light_disabled = 2131361829;
    public static final int dim_foreground_light_inverse = 2131361830;
    public static final int dim_foreground_light_inverse_disabled = 2131361831;
    public static final int facelock_spotlight_mask = 2131361857;
    public static final int fire_brick = 2131361897;
    public static final int floatwin_dark_color = 2131361901;
    public static final int floatwin_main_color = 2131361902;
    public static final int gainsboro = 2131361793;
    public static final int green = 2131361794;
    /**
     * By id the four group_button_dialog colors run pressed dark 2131361880, focused dark
     * 2131361881, pressed light 2131361882, focused light 2131361883, so pressed comes before
     * focused in both themes even though focused is listed first.
     */
    public static final int group_button_dialog_focused_holo_dark = 2131361881;
    public static final int group_button_dialog_focused_holo_light = 2131361883;
    public static final int group_button_dialog_pressed_holo_dark = 2131361880;
    public static final int group_button_dialog_pressed_holo_light = 2131361882;
    public static final int highlighted_text_dark = 2131361833;
    public static final int highlighted_text_holo_dark = 2131361876;
    public static final int highlighted_text_holo_light = 2131361877;
    public static final int highlighted_text_light = 2131361834;
    public static final int hint_foreground_dark = 2131361827;
    /**
     * hint_foreground_holo_dark, 2131361870, falls inside the dim_foreground holo block, between
     * the dark ids 2131361866 to 2131361869 and the light ids 2131361871 to 2131361874, and
     * hint_foreground_holo_light follows at 2131361875.
     */
    public static final int hint_foreground_holo_dark = 2131361870;
    public static final int hint_foreground_holo_light = 2131361875;
    public static final int hint_foreground_light = 2131361832;
    /**
     * Among the holo colors each light shade has the id just below its dark shade, for example
     * holo_blue_light 2131361806 and holo_blue_dark 2131361807; holo_blue_bright comes last at
     * 2131361815.
     */
    public static final int holo_blue_bright = 2131361815;
    public static final int holo_blue_dark = 2131361807;
    public static final int holo_blue_light = 2131361806;
    public static final int holo_green_dark = 2131361809;
    public static final int holo_green_light = 2131361808;
    public static final int holo_orange_dark = 2131361813;
    public static final int holo_orange_light = 2131361812;
    public static final int holo_purple = 2131361814;
    public static final int holo_red_dark = 2131361811;
    public static final int holo_red_light = 2131361810;
    public static final int info_blue_title = 2131361800;
    /**
     * The five keyguard_text_color ids run normal 2131361848, unlock 2131361849, soundoff
     * 2131361850, soundon 2131361851, decline 2131361852, an order unrelated to their listing.
     */
    public static final int keyguard_text_color_decline = 2131361852;
    public static final int keyguard_text_color_normal = 2131361848;
    public static final int keyguard_text_color_soundoff = 2131361850;
    public static final int keyguard_text_color_soundon = 2131361851;
    public static final int keyguard_text_color_unlock = 2131361849;
    public static final int legacy_long_pressed_highlight = 2131361886;
    public static final int legacy_pressed_highlight = 2131361884;
    public static final int legacy_selected_highlight = 2131361885;
    public static final int light_gray = 2131361893;
    public static final int light_green = 2131361889;
    public static final int lighter_gray = 2131361838;
    public static final int lightpink = 2131361798;
    public static final int lightyellow = 2131361900;
    public static final int limegreen = 2131361795;
    public static final int link_text_dark = 2131361835;
    public static final int link_text_holo_dark = 2131361878;
    public static final int link_text_holo_light = 2131361879;
    public static final int link_text_light = 2131361836;
    /**
     * The lockscreen colors take 2131361853 for background, 2131361854 for foreground, 2131361855
     * for clock_am_pm and 2131361856 for owner_info.
     */
    public static final int lockscreen_clock_am_pm = 2131361855;
    public static final int lockscreen_clock_background = 2131361853;
    public static final int lockscreen_clock_foreground = 2131361854;
    public static final int lockscreen_owner_info = 2131361856;
    public static final int mid_gray = 2131361892;
    public static final int mid_green = 2131361888;
    public static final int mm_orange = 2131361895;
    public static final int palevioletred = 2131361799;
    public static final int perms_dangerous_grp_color = 2131361839;
    public static final int perms_dangerous_perm_color = 2131361840;
    /**
     * royalblue has 2131361792, the smallest id in this class, and gainsboro, green, limegreen,
     * darkgreen and crimson take the next five.
     */
    public static final int royalblue = 2131361792;
    public static final int safe_mode_text = 2131361816;
    /**
     * search_url_text ids go normal 2131361842, selected 2131361843, pressed 2131361844, so
     * selected sits between the other two by id though pressed is listed before it.
     */
    public static final int search_url_text_normal = 2131361842;
    public static final int search_url_text_pressed = 2131361844;
    public static final int search_url_text_selected = 2131361843;
    public static final int search_widget_corpus_item_background = 2131361845;
    public static final int shadow = 2131361841;
    public static final int sliding_tab_text_color_active = 2131361846;
    public static final int sliding_tab_text_color_shadow = 2131361847;
    public static final int suggestion_highlight_text = 2131361837;
    public static final int tab_selected_green = 2131361890;
    public static final int white = 2131361802;
    public static final int whitesmoke = 2131361896;

    /**
     * Empty public constructor; nothing is instance state, so constants are read through the class
     * name.
     */
    public R$color() {
    }
}
