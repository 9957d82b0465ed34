/*
 * Collects shared string keys in one place: names for request header fields, storage keys for the
 * ad video and picture paths and their default ad slot IDs, an app key, and a key for
 * factory-default MyTV data.
 */
package com.landelin.superstore.app;

/**
 * 配置整个APP的一些静态变量，方便使用
 */
public class Constants {
    /*H为header请求头标志
     * 请求头的标志
     * */
    public static final String AK = "akey";
    public static final String MK = "mkey";
    public static final String HM = "hm";
    public static final String HMAC = "hmac";
    public static final String HS = "hsn";
    public static final String HSZ = "hsz";
    public static final String HSV = "hsv";
    public static final String HV = "hv";
    public static final String HMD = "hmd";
    public static final String HLA = "hla";
    public static final String HLO = "hlo";
    public static final String HAM = "ham";
    /*广告视频静态变量
     * 视频和图片两个广告的地址path
     * */
    public static final String VIDEOADSURL = "VideoAdsUrl";
    public static final String PICADSURL = "PICAdsUrl";
    /* 视频和图片默认的两个广告版位的ID*/
    public static final String DEFAULTPICADS = "defaultPICAds";
    public static final String DEFAULTVIDEOADS = "defaultVideoAds";
    /* 添加的KEY*/
    public static String APPKEY = "YOUR_APP_KEY";
    /*出厂默认的MyTV*/
    public static final String KEY_MYTV_DATA = "mytvData";

}
