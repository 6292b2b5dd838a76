package net.ixtano.himanager.taskclean;

/**
 * 清理动作类型
 */
public enum CleanAction {
    /** 显示 */
    LOAD,
    /** 杀掉进程 */
    KILL,
}
