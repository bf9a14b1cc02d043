/*
 * Holds one upload's local path, remote file name and resulting server URL.
 */
package com.daldarix.schooloa.center_unit.imlib;

public class UploadInfo {
    /**
     * 上传文件到远程服务器文件名
     */
    String remoteName;

    /**
     * 本地位置
     */
    String localPath;

    /**
     * 远程服务器路径
     */
    String url;

    /**
     * The arguments come in the order localPath, url, remoteName, unlike the order of the fields.
     */
    public UploadInfo(String localPath, String url, String remoteName) {
        this.remoteName = remoteName;
        this.localPath = localPath;
        this.url = url;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getUrl() {
        return url;
    }
}
