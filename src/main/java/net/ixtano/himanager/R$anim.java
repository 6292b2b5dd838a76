/*
 * Maps 28 animation resource names to int ids as public static final constants, with no methods
 * and no state. The ids rise by one per declaration, from anim_grow_from_right at 2130968576 to
 * umeng_xp_zoom_out at 2130968603, so every name has its own number. With no constructor declared,
 * Java supplies a public no-argument one.
 */
package net.ixtano.himanager;

public final class R$anim {
    /**
     * Each initializer is a constant expression, so Java copies the number into any class that
     * reads it when that class compiles; a change here reaches such a class only once it is
     * recompiled.
     */
    public static final int anim_grow_from_right = 2130968576;
    public static final int anim_grow_from_top = 2130968577;
    public static final int anim_shrink_to_right = 2130968578;
    public static final int anim_shrink_to_top = 2130968579;
    public static final int common_webview_slide_down_out = 2130968580;
    public static final int common_webview_slide_up_in = 2130968581;
    public static final int disappear = 2130968582;
    public static final int loading_rotate = 2130968583;
    public static final int pump_bottom = 2130968584;
    public static final int pump_top = 2130968585;
    public static final int task_shortcut_cleaning = 2130968586;
    public static final int umeng_xp_fade_in = 2130968587;
    public static final int umeng_xp_fade_out = 2130968588;
    public static final int umeng_xp_large_gallery_in = 2130968589;
    public static final int umeng_xp_progressbar = 2130968590;
    public static final int umeng_xp_push_down_out = 2130968591;
    public static final int umeng_xp_push_up_in = 2130968592;
    public static final int umeng_xp_push_up_out = 2130968593;
    public static final int umeng_xp_slide_in_from_bottom = 2130968594;
    public static final int umeng_xp_slide_in_from_left = 2130968595;
    public static final int umeng_xp_slide_in_from_right = 2130968596;
    public static final int umeng_xp_slide_in_from_top = 2130968597;
    public static final int umeng_xp_slide_out_from_bottom = 2130968598;
    public static final int umeng_xp_slide_out_from_left = 2130968599;
    public static final int umeng_xp_slide_out_from_right = 2130968600;
    public static final int umeng_xp_slide_out_from_top = 2130968601;
    public static final int umeng_xp_zoom_in = 2130968602;
    public static final int umeng_xp_zoom_out = 2130968603;
}
