/*
 * Pairs a file count with the files' combined size in bytes for one folder.
 */
package net.ixtano.himanager.softmng;

// 文件夹对应的文件信息
public class IndexedSize {
    public int count;

    // 文件所有大小
    public long totalSize;

    public IndexedSize(int count, long totalSize) {
        this.count = count;
        this.totalSize = totalSize;
    }
}
