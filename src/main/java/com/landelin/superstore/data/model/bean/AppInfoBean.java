/*
 * Serializable record for one app entry: name, package, version, size, download links, icons,
 * templates and display flags. It also holds client-side state such as download progress and a
 * children-center position. Plain getters and setters hold the values, except getDownUrl, which
 * chooses between the two download links. IconTemplateBean entries in the icon template list hold
 * per-template icon data.
 */
package com.landelin.superstore.data.model.bean;

import android.text.TextUtils;

import com.landelin.superstore.app.util.UrlUtils;

import java.io.Serializable;
import java.util.List;

/*
 * AppType 应用类型
 * AppName 应用名称
 * Version 版本号
 * PackageName 包名
 * FileSize 文件大小（单位：B）
 * DownUrl 下载链接
 * DownUrl2 下载链接2
 * CreateTime 创建时间
 * DownTimes 下载次数
 *Status 是否推荐
 *Updating 是否自动更新
 *YunShiTingUrl 跳转至云视听的路径

 * */
public class AppInfoBean implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4393240694265755535L;
    /**
     * Starts at 0, and only setDownProgress changes it after that.
     */
    private int downProgress = 0;

    public boolean isChildrenApp() {
        return isChildrenApp;
    }

    public void setChildrenApp(boolean childrenApp) {
        isChildrenApp = childrenApp;
    }

    private boolean isChildrenApp=false;//是否是儿童推送中心的app

    /**
     * Stays at -1 until setPosition assigns a slot.
     */
    private int position=-1;//儿童APP放到什么位置

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }



    private boolean Updating;

    public boolean isUpdating() {
        return Updating;
    }

    public void setUpdating(boolean updating) {
        Updating = updating;
    }

    private String selectUrl;

    public String getSelectUrl() {
        return selectUrl;
    }

    public void setSelectUrl(String selectUrl) {
        this.selectUrl = selectUrl;
    }

    /*PageType 页面模板
    YunShiTingUrl 跳转至云视听的路径
    VideoNav 视频导航
    * */
    private int ID;
    private int AppType;
    private String AppName;
    private String Version;
    private String PackageName;
    /**
     * Stored as an int, so sizes above Integer.MAX_VALUE bytes, about 2 GB, cannot be held.
     */
    private int FileSize;
    private String DownUrl;
    private String DownUrl2;
    private String CreateTime;
    private int DownTimes;
    private int Status;
    /**
     * Typed as Object, so it may hold a String or another model. The Object overload of
     * GlideUtils.loadImage rewrites it through getNewUrl only when it is a String.
     */
    private Object IconUrl;
    private Object IconUrlArr;
    private int Sort;
    private int BelongType;
    private boolean ClickDisable;
    private int PageType;
    private String YunShiTingUrl;
    private String VideoNav;
    /**
     * Each element must stay Serializable, which IconTemplateBean is, or serializing the whole
     * bean fails. The List implementation stored here must be serializable too.
     */
    private List<IconTemplateBean> IconTemplate;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int AppType) {
        this.AppType = AppType;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public int getFileSize() {
        return FileSize;
    }

    public void setFileSize(int FileSize) {
        this.FileSize = FileSize;
    }

    /**
     * Prefers DownUrl2 only when it is non-empty and UrlUtils.isHttpUrl accepts it; otherwise it
     * returns DownUrl, which may be null. For example, an empty DownUrl2 with DownUrl "a" gives
     * "a", while a valid http DownUrl2 is returned even if DownUrl is set.
     */
    public String getDownUrl() {
        if (TextUtils.isEmpty(DownUrl2) || !UrlUtils.isHttpUrl(DownUrl2)) {
            return DownUrl;
        } else {
            return DownUrl2;
        }
    }

    /**
     * Setting DownUrl does not make getDownUrl return it, because a usable DownUrl2 takes
     * precedence. Use getDownUrl2 to read the second link as stored.
     */
    public void setDownUrl(String DownUrl) {
        this.DownUrl = DownUrl;
    }

    /**
     * Returns the raw value without the validity check that getDownUrl applies.
     */
    public String getDownUrl2() {
        return DownUrl2;
    }

    public void setDownUrl2(String DownUrl2) {
        this.DownUrl2 = DownUrl2;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getDownTimes() {
        return DownTimes;
    }

    public void setDownTimes(int DownTimes) {
        this.DownTimes = DownTimes;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public Object getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(Object IconUrl) {
        this.IconUrl = IconUrl;
    }

    public Object getIconUrlArr() {
        return IconUrlArr;
    }

    public void setIconUrlArr(Object IconUrlArr) {
        this.IconUrlArr = IconUrlArr;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public int getBelongType() {
        return BelongType;
    }

    public void setBelongType(int BelongType) {
        this.BelongType = BelongType;
    }

    public boolean isClickDisable() {
        return ClickDisable;
    }

    public void setClickDisable(boolean ClickDisable) {
        this.ClickDisable = ClickDisable;
    }

    public List<IconTemplateBean> getIconTemplate() {
        return IconTemplate;
    }

    public void setIconTemplate(List<IconTemplateBean> IconTemplate) {
        this.IconTemplate = IconTemplate;
    }

    public int getPageType() {
        return PageType;
    }

    public void setPageType(int pageType) {
        PageType = pageType;
    }

    public String getYunShiTingUrl() {
        return YunShiTingUrl;
    }

    public void setYunShiTingUrl(String yunShiTingUrl) {
        YunShiTingUrl = yunShiTingUrl;
    }

    public String getVideoNav() {
        return VideoNav;
    }

    public void setVideoNav(String videoNav) {
        VideoNav = videoNav;
    }

    public int getDownProgress() {
        return downProgress;
    }

    public void setDownProgress(int downProgress) {
        this.downProgress = downProgress;
    }

    /**
     * Nested, static and Serializable so it can sit in the outer bean's IconTemplate list and be
     * serialized with it. Its serialVersionUID is separate from the outer one.
     */
    public static class IconTemplateBean implements Serializable {

        private static final long serialVersionUID = 3687834337638077541L;
        private int ID;
        private String Key;
        private String Name;
        private String IconUrl;
        /**
         * Element type is Object, so entries are not checked to be strings.
         */
        private List<Object> IconUrlArr;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public List<Object> getIconUrlArr() {
            return IconUrlArr;
        }

        public void setIconUrlArr(List<Object> IconUrlArr) {
            this.IconUrlArr = IconUrlArr;
        }
    }
}
