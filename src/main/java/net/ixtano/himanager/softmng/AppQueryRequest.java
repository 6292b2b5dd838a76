/*
 * Plain data holder for a paged app query: user and system app arrays, a cursor string, a
 * more-results flag and a count.
 */
package net.ixtano.himanager.softmng;

public class AppQueryRequest {
    /**
     * 用户软件列表
     */
    public AppInfoBase[] userApps;
    /**
     * 系统软件列表
     */
    public AppInfoBase[] systemApps;
    /**
     * 文件列表游标
     */
    public String cursor;
    /**
     * 是否还有文件
     */
    public boolean hasMore;
    /**
     * 文件条目
     */
    public int count;
}
