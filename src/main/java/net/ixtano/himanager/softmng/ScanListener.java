/*
 * SoftScanTask calls the folder, item-found and scan callbacks, some of them from pool threads;
 * CleanTask calls the deleted, removed and finished ones.
 */
package net.ixtano.himanager.softmng;

/**
 * 扫描接口
 */
public interface ScanListener {
    public void onFolderScanned(String path);

    public void onItemFound(AppEntry item);

    public void onItemDeleted(AppEntry item);

    public void onItemRemoved(AppEntry item);

    public void onOperationFinished(String message);

    public void onScanStarted();

    public void onScanFinished(ScanResult2 result);
}
