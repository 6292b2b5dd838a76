package net.ixtano.himanager.taskclean;

/**
 * Kinds of statistics: memory, mobile data and Wi-Fi.
 */
public enum StatType {
    /** 内存 */
    MEM,
    /** 移动网络 */
    MOBILE,
    /** WIFI */
    WIFI,
}
