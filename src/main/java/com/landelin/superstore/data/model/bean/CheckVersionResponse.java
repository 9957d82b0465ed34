/*
 * Version-check response: the common result fields plus a Data object holding a single DownUrl.
 */
package com.landelin.superstore.data.model.bean;

/*
 * 系统版本检测结果，有新版本时 DownUrl 不为空
 * */
public class CheckVersionResponse extends HttpResult {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String DownUrl;

        public String getDownUrl() {
            return DownUrl;
        }
    }
}
