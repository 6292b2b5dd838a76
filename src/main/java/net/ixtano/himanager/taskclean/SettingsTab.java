package net.ixtano.himanager.taskclean;

/**
 * Settings选项卡类型
 */
public enum SettingsTab {
    /** 开关控制 */
    TOGGLES,
    /** 内存管理 */
    MEM,
    /** 初始化设定 */
    SETUP;
}
