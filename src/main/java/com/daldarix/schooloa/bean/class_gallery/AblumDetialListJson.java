package com.daldarix.schooloa.bean.class_gallery;

import java.util.List;

/**
 * One page of an album's pictures. more is 1 when another page follows from the cursor start.
 */
public class AblumDetialListJson {

    int code;
    private List<ListBean> list;
    private int more;
    private String msg;
    private String start;
    private int status;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getMore() {
        return more;
    }

    public String getMsg() {
        return msg;
    }

    public String getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    /**
     * One picture. uploadTime is epoch milliseconds; isDel is "0" when the current user may delete
     * the picture and "1" when not.
     */
    public static class ListBean {

        private String createBy;
        private String fileID;
        private String fileUrl;
        private String isDel;
        private String thumbnail;
        private long uploadTime;

        public String getCreateBy() {
            return createBy;
        }

        public String getFileID() {
            return fileID;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getIsDel() {
            return isDel;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public long getUploadTime() {
            return uploadTime;
        }
    }
}
