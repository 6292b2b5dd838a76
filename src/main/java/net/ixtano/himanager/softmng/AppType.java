/*
 * Lists the kinds of entry. AppEntry stores ordinal(), so reordering changes the stored numbers.
 */
package net.ixtano.himanager.softmng;

/**
 * apk文件的类型
 */
public enum AppType {
    TRASH, USER, SYSTEM, MORETOOLS, OTHER
}
