/*
 * Five constants whose ordinals key the indicator tasks and their messages; ALL has no task.
 */
package net.ixtano.himanager.taskclean;

public enum IndicatorType {
    MEM_INDICATOR,
    MOBILE_INDICATOR,
    SPEED_INFO,
    MEM_INFO,

    ALL,
}
