package com.daldarix.schooloa.bean.gallery;

import java.io.Serializable;

/**
 * One picture of a gallery: a local file, a cloud picture or an album picture. It is passed
 * between screens as a Serializable extra and kept as JSON by the uploaders.
 */
public class PicItem implements Serializable {

    public String uri; // 显示用的地址，本地图片为 file:// 开头
    public String thumbnail;
    public String httpUrl; // 上传后的网络地址
    public String localPath; // 本地图片的路径，网络图片为空
    public String md5;
    public String dateStr; // 所属日期 yyyy-MM-dd
    public String fileID;
    public String isDel; // "0" 可删除，"1" 不可删除
    public String createBy;
    public long addTime; // 毫秒
    public boolean isSelected;
    public boolean isUpLoaded;
    public boolean isUpLoading;
    public int upLoadProgress; // 0-100

    public PicItem() {
    }

    /**
     * A local picture is the same item as another one with the same localPath, so a gallery
     * rebuilt from the device's images finds the progress of an upload that an earlier instance
     * started. A picture without a localPath is equal only to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PicItem) || localPath == null) {
            return false;
        }
        return localPath.equals(((PicItem) obj).localPath);
    }

    /**
     * Set localPath before the item goes into a hash-based collection, and keep it unchanged there.
     */
    @Override
    public int hashCode() {
        return localPath == null ? System.identityHashCode(this) : localPath.hashCode();
    }
}
