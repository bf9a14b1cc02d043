/*
 * Groups a file's name, size, URL, MD5 text and time as public fields, all set together by the
 * single constructor.
 */
package com.daldarix.schooloa.bean;

public class UpLoadItem {
    public String fileName;
    public String fileSize;
    public String fileUrl;
    public String md5;
    public long time;


    public UpLoadItem(String fileName, String fileSize, String fileUrl, String md5, long time) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileUrl = fileUrl;
        this.md5 = md5;
        this.time = time;
    }
}
