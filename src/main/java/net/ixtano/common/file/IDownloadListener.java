package net.ixtano.common.file;

import java.io.Serializable;

/**
 * Listener handed with a download to its FileOpener; travels with the FileDownloadInfo.
 */
public interface IDownloadListener extends Serializable {
}
