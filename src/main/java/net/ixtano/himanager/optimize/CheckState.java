/*
 * OptimizeTask runs fixes for AUTO_OPTIMIZE items and leaves MANUAL_OPTIMIZE ones to the user.
 */
package net.ixtano.himanager.optimize;

public enum CheckState {
    AUTO_OPTIMIZE, MANUAL_OPTIMIZE, OPTIMIZED
}
