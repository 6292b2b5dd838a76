/*
 * Carries the outcome of a cloud action: a message, the app entries it concerns and an integer
 * result code that callers test.
 */
package net.ixtano.himanager.softmng;

import java.util.Arrays;

/**
 * @ClassName: AppActionResponse
 * @Description: 操作回应
 */
public class AppActionResponse {
    /**
     * 相关操作描述
     */
    public String message;
    /**
     * 应用实体
     */
    public ExtendedAppInfo[] appEntries;
    /**
     * 操作结果
     */
    public int result;

    @Override
    public String toString() {
        // The labels desc and eAppInfos stand for message and appEntries.
        return "ActionResponse [desc=" + message + ", eAppInfos="
                + Arrays.toString(appEntries) + ", result=" + result + "]";
    }

}
