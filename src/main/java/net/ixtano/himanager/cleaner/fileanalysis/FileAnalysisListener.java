package net.ixtano.himanager.cleaner.fileanalysis;

import java.io.File;

/**
 * Progress of a folder deletion in the space analysis: start, each folder removed, and the bytes
 * released at the end.
 */
public interface FileAnalysisListener {

	void onFolderAnalysisStart();

	void onFolderScanned(File file);

	void onAnalysisFinished(long totalFileSize);
}
