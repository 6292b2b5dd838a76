/*
 * Gives names to int constants, each a static final field set from a hex literal, so other code
 * can refer to them by name; there are no methods and no state. All values start with 0x7f04 and
 * rise in declaration order without repeats. javac inlines each one into its callers, so a changed
 * value only takes effect once those callers are recompiled.
 */
package net.ixtano.common;

public final class AnimResources {
	public static final int common_webview_slide_down_out = 0x7f040004;
	public static final int common_webview_slide_up_in = 0x7f040005;
	public static final int umeng_xp_fade_in = 0x7f04000b;
	public static final int umeng_xp_fade_out = 0x7f04000c;
	public static final int umeng_xp_large_gallery_in = 0x7f04000d;
	public static final int umeng_xp_progressbar = 0x7f04000e;
	public static final int umeng_xp_push_down_out = 0x7f04000f;
	public static final int umeng_xp_push_up_in = 0x7f040010;
	public static final int umeng_xp_push_up_out = 0x7f040011;
	public static final int umeng_xp_slide_in_from_bottom = 0x7f040012;
	public static final int umeng_xp_slide_in_from_left = 0x7f040013;
	public static final int umeng_xp_slide_in_from_right = 0x7f040014;
	public static final int umeng_xp_slide_in_from_top = 0x7f040015;
	public static final int umeng_xp_slide_out_from_bottom = 0x7f040016;
	public static final int umeng_xp_slide_out_from_left = 0x7f040017;
	public static final int umeng_xp_slide_out_from_right = 0x7f040018;
	public static final int umeng_xp_slide_out_from_top = 0x7f040019;
	public static final int umeng_xp_zoom_in = 0x7f04001a;
	public static final int umeng_xp_zoom_out = 0x7f04001b;
}
