package net.ixtano.himanager.taskclean;

/**
 * Stages of loading and cleaning used by the UI.
 */
public enum CleanState {
    LOADING,

    LOADED,

    NO_RECORD,

    HAS_RECORD,

    BEGIN_CLEAN,

    CLEANING,

    CLEANED,

    INSTANT_ITEM,

    INSTANT_ITEM_DOWNLOAD,

    INSTANT_ITEM_SETTING;
}
