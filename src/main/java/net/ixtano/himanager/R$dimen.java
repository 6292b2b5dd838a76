/*
 * Maps 18 dimension resource names to int ids as public static final int constants, numbered one
 * apart in declaration order from sys_check_progresscircle_width at 2131558400 to
 * dialog_stranger_config_row_margin at 2131558417.
 */
package net.ixtano.himanager;

public final class R$dimen {
    public static final int sys_check_progresscircle_width = 2131558400;
    public static final int main_indicator_progresscircle_width = 2131558401;
    public static final int main_circle_inside_interval = 2131558402;
    public static final int big_text_size = 2131558403;
    public static final int mid_text_size = 2131558404;
    public static final int small_text_size = 2131558405;
    public static final int fltwin_indicator_text = 2131558406;
    public static final int fltwin_bar_text = 2131558407;
    public static final int fltwin_bar_height = 2131558408;
    public static final int fltwin_bar_width = 2131558409;
    public static final int main_title_height = 2131558410;
    public static final int sys_check_main_tips = 2131558411;
    public static final int sys_check_point_text = 2131558412;
    public static final int widget_text_size = 2131558413;
    public static final int activity_horizontal_margin = 2131558414;
    public static final int activity_vertical_margin = 2131558415;
    public static final int window_title_size = 2131558416;
    public static final int dialog_stranger_config_row_margin = 2131558417;

    /**
     * Empty public constructor; every member is static, and a reader holds its own compiled copy
     * of any constant it uses.
     */
    public R$dimen() {
    }
}
