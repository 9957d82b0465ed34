/*
 * Adds a list of groups to the common result, each group pairing one AppType with its apps.
 */
package com.landelin.superstore.data.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 应用数据，按 AppType 分组：1 大图应用，3 小图应用
 * */
public class NetAppInfoBean extends HttpResult {
    private ArrayList<DataBean> Data;

    public ArrayList<DataBean> getData() {
        return Data;
    }

    /**
     * Serializable so that SPBeanUtil can cache the groups; writing them also requires every
     * element of the app list to be serializable.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int AppType;
        private List<AppInfoBean> ApplicationInfoList;

        public int getAppType() {
            return AppType;
        }

        public List<AppInfoBean> getApplicationInfoList() {
            return ApplicationInfoList;
        }
    }
}
