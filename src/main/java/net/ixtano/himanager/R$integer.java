/*
 * Holds one integer resource id, sys_check_main_circle_paint, as 2131623936.
 */
package net.ixtano.himanager;

public final class R$integer {
    public static final int sys_check_main_circle_paint = 2131623936;

    public R$integer() {
    }
}
