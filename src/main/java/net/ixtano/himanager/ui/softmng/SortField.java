/*
 * Names the fields that lists in this package can be sorted by.
 */
package net.ixtano.himanager.ui.softmng;

public enum SortField {
    DATE,
    TITLE,
    SIZE,
    UNI_SCALE,
    SAFE_NUM,
    SUGGEST,
    APPSTATE,
    APPTYPE,
    PACKVERCODE,
    PATH,
    NOT_SUGGEST_MOVE,
    NONE
}
