/*
 * Plain holder with public mutable fields and no behaviour; callers set each field directly.
 */
package com.landelin.superstore.data.model.bean;

/**
 * 正在下载的应用
 */
public class NewDownLoadBean {
    public boolean isRecommend;
    public String key;
    public String url;
    public AppInfoBean applInfoBean;
    /** 应用在列表中的位置 */
    public int position;
}
