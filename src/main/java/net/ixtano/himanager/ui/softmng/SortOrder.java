/*
 * Sort direction: none, ascending or descending.
 */
package net.ixtano.himanager.ui.softmng;

public enum SortOrder {
    NONE,
    ASC,
    DESC
}
