package net.ixtano.himanager.intercepter;

import java.util.ArrayList;

/** 异步加载任务的回调接口 */
public interface WhitelistLoadListener {

    /** 异步任务开始加载的回调方法 */
    public void onLoadStarted();

    /**
     * 异步任务加载结束后的回调方法
     * 
     * @param whiteArray 加载得到的列表
     */
    public void onLoadFinished(ArrayList whiteArray);

}
