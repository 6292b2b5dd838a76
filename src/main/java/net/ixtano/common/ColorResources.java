/*
 * Maps 96 names to int constants and has no behaviour beyond the fields themselves. Fields are
 * declared in alphabetical order but their values do not follow it; together the values fill
 * 0x7f0a0000 through 0x7f0a005f, each exactly once. As constant variables they are inlined at
 * compile time and can serve as switch case labels. Their 0x7f0a prefix keeps them apart from the
 * 0x7f04 and 0x7f02 values of the sibling classes.
 */
package net.ixtano.common;

/**
 * The class is final and declares no constructor, so it cannot be subclassed, but javac still
 * supplies a public no-argument constructor; every member is static.
 */
public final class ColorResources {
	/**
	 * Name order and value order diverge: background_dark is 0x7f0a000c, while the next field,
	 * background_holo_dark, jumps to 0x7f0a0042. Neither a value nor a position can be derived
	 * from a neighbour.
	 */
	public static final int background_dark = 0x7f0a000c;
	public static final int background_holo_dark = 0x7f0a0042;
	public static final int background_holo_light = 0x7f0a0043;
	public static final int background_light = 0x7f0a000d;
	public static final int black = 0x7f0a000b;
	public static final int bright_foreground_dark = 0x7f0a0019;
	public static final int bright_foreground_dark_disabled = 0x7f0a001b;
	public static final int bright_foreground_dark_inverse = 0x7f0a001d;
	public static final int bright_foreground_disabled_holo_dark = 0x7f0a0046;
	public static final int bright_foreground_disabled_holo_light = 0x7f0a0047;
	public static final int bright_foreground_holo_dark = 0x7f0a0044;
	public static final int bright_foreground_holo_light = 0x7f0a0045;
	public static final int bright_foreground_inverse_holo_dark = 0x7f0a0048;
	public static final int bright_foreground_inverse_holo_light = 0x7f0a0049;
	public static final int bright_foreground_light = 0x7f0a001a;
	public static final int bright_foreground_light_disabled = 0x7f0a001c;
	public static final int bright_foreground_light_inverse = 0x7f0a001e;
	/**
	 * This field holds the top of the range, 0x7f0a005f, and 0x5f + 1 gives the 96 fields. A new
	 * field that reused an existing value would leave two names for one number, and a switch
	 * listing both as case labels would not compile.
	 */
	public static final int config_defaultNotificationColor = 0x7f0a005f;
	public static final int crimson = 0x7f0a0005;
	public static final int darker_gray = 0x7f0a0009;
	public static final int darkgreen = 0x7f0a0004;
	public static final int dim_foreground_dark = 0x7f0a001f;
	public static final int dim_foreground_dark_disabled = 0x7f0a0020;
	public static final int dim_foreground_dark_inverse = 0x7f0a0021;
	public static final int dim_foreground_dark_inverse_disabled = 0x7f0a0022;
	public static final int dim_foreground_disabled_holo_dark = 0x7f0a004b;
	public static final int dim_foreground_disabled_holo_light = 0x7f0a0050;
	public static final int dim_foreground_holo_dark = 0x7f0a004a;
	public static final int dim_foreground_holo_light = 0x7f0a004f;
	public static final int dim_foreground_inverse_disabled_holo_dark = 0x7f0a004d;
	public static final int dim_foreground_inverse_disabled_holo_light = 0x7f0a0052;
	public static final int dim_foreground_inverse_holo_dark = 0x7f0a004c;
	public static final int dim_foreground_inverse_holo_light = 0x7f0a0051;
	public static final int dim_foreground_light = 0x7f0a0024;
	public static final int dim_foreground_light_disabled = 0x7f0a0025;
	public static final int dim_foreground_light_inverse = 0x7f0a0026;
	public static final int dim_foreground_light_inverse_disabled = 0x7f0a0027;
	public static final int facelock_spotlight_mask = 0x7f0a0041;
	/**
	 * gainsboro, green, limegreen and darkgreen take 0x01 to 0x04 of the block 0x00 to 0x0b.
	 * royalblue, crimson, lightpink, palevioletred, info_blue_title, darker_gray, white and black
	 * fill the rest of that block.
	 */
	public static final int gainsboro = 0x7f0a0001;
	public static final int green = 0x7f0a0002;
	public static final int group_button_dialog_focused_holo_dark = 0x7f0a0059;
	public static final int group_button_dialog_focused_holo_light = 0x7f0a005b;
	public static final int group_button_dialog_pressed_holo_dark = 0x7f0a0058;
	public static final int group_button_dialog_pressed_holo_light = 0x7f0a005a;
	public static final int highlighted_text_dark = 0x7f0a0029;
	public static final int highlighted_text_holo_dark = 0x7f0a0054;
	public static final int highlighted_text_holo_light = 0x7f0a0055;
	public static final int highlighted_text_light = 0x7f0a002a;
	public static final int hint_foreground_dark = 0x7f0a0023;
	public static final int hint_foreground_holo_dark = 0x7f0a004e;
	public static final int hint_foreground_holo_light = 0x7f0a0053;
	public static final int hint_foreground_light = 0x7f0a0028;
	/**
	 * The holo_* fields cover 0x0e to 0x17 as light/dark pairs, with the light variant one below
	 * the dark one, for example holo_green_light 0x10 and holo_green_dark 0x11. holo_purple (0x16)
	 * and holo_blue_bright (0x17) are unpaired.
	 */
	public static final int holo_blue_bright = 0x7f0a0017;
	public static final int holo_blue_dark = 0x7f0a000f;
	public static final int holo_blue_light = 0x7f0a000e;
	public static final int holo_green_dark = 0x7f0a0011;
	public static final int holo_green_light = 0x7f0a0010;
	public static final int holo_orange_dark = 0x7f0a0015;
	public static final int holo_orange_light = 0x7f0a0014;
	public static final int holo_purple = 0x7f0a0016;
	public static final int holo_red_dark = 0x7f0a0013;
	public static final int holo_red_light = 0x7f0a0012;
	public static final int info_blue_title = 0x7f0a0008;
	/**
	 * The keyguard_text_color_* values form the block 0x38 to 0x3c out of name order: normal 0x38,
	 * unlock 0x39, soundoff 0x3a, soundon 0x3b, decline 0x3c.
	 */
	public static final int keyguard_text_color_decline = 0x7f0a003c;
	public static final int keyguard_text_color_normal = 0x7f0a0038;
	public static final int keyguard_text_color_soundoff = 0x7f0a003a;
	public static final int keyguard_text_color_soundon = 0x7f0a003b;
	public static final int keyguard_text_color_unlock = 0x7f0a0039;
	/**
	 * The legacy_*_highlight values run 0x5c to 0x5e in the order pressed, selected, long pressed,
	 * not in the order they are declared.
	 */
	public static final int legacy_long_pressed_highlight = 0x7f0a005e;
	public static final int legacy_pressed_highlight = 0x7f0a005c;
	public static final int legacy_selected_highlight = 0x7f0a005d;
	public static final int lighter_gray = 0x7f0a002e;
	public static final int lightpink = 0x7f0a0006;
	public static final int limegreen = 0x7f0a0003;
	public static final int link_text_dark = 0x7f0a002b;
	public static final int link_text_holo_dark = 0x7f0a0056;
	public static final int link_text_holo_light = 0x7f0a0057;
	public static final int link_text_light = 0x7f0a002c;
	public static final int lockscreen_clock_am_pm = 0x7f0a003f;
	public static final int lockscreen_clock_background = 0x7f0a003d;
	public static final int lockscreen_clock_foreground = 0x7f0a003e;
	public static final int lockscreen_owner_info = 0x7f0a0040;
	public static final int palevioletred = 0x7f0a0007;
	public static final int perms_dangerous_grp_color = 0x7f0a002f;
	public static final int perms_dangerous_perm_color = 0x7f0a0030;
	public static final int royalblue = 0x7f0a0000;
	public static final int safe_mode_text = 0x7f0a0018;
	/**
	 * search_url_text_selected (0x33) sits between normal (0x32) and pressed (0x34), so the three
	 * values are consecutive even though they are declared normal, pressed, selected.
	 */
	public static final int search_url_text_normal = 0x7f0a0032;
	public static final int search_url_text_pressed = 0x7f0a0034;
	public static final int search_url_text_selected = 0x7f0a0033;
	public static final int search_widget_corpus_item_background = 0x7f0a0035;
	public static final int shadow = 0x7f0a0031;
	public static final int sliding_tab_text_color_active = 0x7f0a0036;
	public static final int sliding_tab_text_color_shadow = 0x7f0a0037;
	public static final int suggestion_highlight_text = 0x7f0a002d;
	public static final int white = 0x7f0a000a;
}
