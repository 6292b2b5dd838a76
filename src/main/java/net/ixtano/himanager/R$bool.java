/*
 * Holds two boolean resource ids, 2131492864 and 2131492865, as constants.
 */
package net.ixtano.himanager;

public final class R$bool {
    public static final int is_jellybean_or_higher = 2131492864;
    public static final int is_not_jellybean_or_higher = 2131492865;

    public R$bool() {
    }
}
