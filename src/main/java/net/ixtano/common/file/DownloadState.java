package net.ixtano.common.file;

/**
 * State of a DownloadTask.
 */
public enum DownloadState {
	DOWNLOADING, FINISH, HASERROR
}
