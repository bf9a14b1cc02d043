/*
 * Holds one parsed page of news items for a campus: a regular list and a pinned list, the campus
 * id and name, a start value and an int named more, and the reply's code, msg, status and ts. The
 * two nested item types have the same fields and accessors, and both implement INews, so code
 * written against INews can treat pinned and regular items alike. Each item converts two values
 * when read: its creation time becomes text through DateUtil.getSpecifyTime, and its int position
 * type becomes a decimal string.
 */
package com.daldarix.schooloa.bean.home;

import com.daldarix.schooloa.bean.impls.INews;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.List;

public class InformationJson {
    private String campusID;
    /**
     * 校区名称
     */
    private String campusName;
    /**
     * code and msg have package access, unlike the other fields, so code in this package can read
     * or set them directly.
     */
    int code;
    /**
     * 资讯列表
     */
    private List<InfosBean> infos;
    /**
     * Stored and returned as given. It stays 0 unless setMore is called.
     */
    private int more;
    /**
     * 错误描述
     */
    String msg;
    /**
     * 表示当前起始id
     */
    private String start;
    private int status;
    /**
     * 置顶新闻
     */
    private List<TopsBean> tops;
    private long ts;

    public String getCampusID() {
        return campusID;
    }

    public String getCampusName() {
        return campusName;
    }

    public int getCode() {
        return code;
    }

    public List<InfosBean> getInfos() {
        return infos;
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

    public List<TopsBean> getTops() {
        return tops;
    }

    public long getTs() {
        return ts;
    }

    public void setCampusID(String campusID) {
        this.campusID = campusID;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTops(List<TopsBean> tops) {
        this.tops = tops;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Regular list item. Its setters take raw values, but getCreateTime and getPositionRelType
     * return converted text, so those two fields can't be read back in the type they were set in.
     */
    public static class InfosBean implements INews{
        /**
         * 评论数
         */
        private int cmtCount;
        /**
         * 来源
         */
        private String comeFrom;
        /**
         * 封面图
         */
        private String cover;
        /**
         * 创建时间
         */
        private long createTime;
        /**
         * fromType is kept as an int and returned unchanged, unlike positionRelType, which the
         * getter turns into text.
         */
        private int fromType;
        /**
         * 资讯id
         */
        private String infoID;
        /**
         * 链接地址
         */
        private String infoUrl;
        /**
         * 点赞数量
         */
        private int likeCount;
        /**
         * Stored as an int but exposed only as a String through its getter.
         */
        private int positionRelType;
        /**
         * 阅读量
         */
        private int readCount;
        /**
         * 标题
         */
        private String title;

        public int getCmtCount() {
            return cmtCount;
        }

        public String getComeFrom() {
            return comeFrom;
        }

        public String getCover() {
            return cover;
        }

        /**
         * Passes the stored long straight to DateUtil.getSpecifyTime and returns its text. Nothing
         * is cached, so the result is worked out again on every read.
         */
        public String getCreateTime() {
            return DateUtil.getSpecifyTime(createTime);
        }

        public int getFromType() {
            return fromType;
        }

        public String getInfoID() {
            return infoID;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * Concatenating with the empty string turns the int into its decimal text, so 3 becomes
         * "3" and an unset field gives "0". The setter still takes an int.
         */
        public String getPositionRelType() {
            return positionRelType+"";
        }

        public int getReadCount() {
            return readCount;
        }

        public String getTitle() {
            return title;
        }

        public void setCmtCount(int cmtCount) {
            this.cmtCount = cmtCount;
        }

        public void setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public void setInfoID(String infoID) {
            this.infoID = infoID;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setPositionRelType(int positionRelType) {
            this.positionRelType = positionRelType;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Pinned item, the same as InfosBean field for field and with the same conversions. The two
     * are separate classes, so a change made to one is not carried over to the other.
     */
    public static class TopsBean implements INews{
        /**
         * 评论数
         */
        private int cmtCount;
        /**
         * 来源
         */
        private String comeFrom;
        /**
         * 封面图
         */
        private String cover;
        /**
         * 创建时间
         */
        private long createTime;
        private int fromType;
        /**
         * 资讯id
         */
        private String infoID;
        /**
         * 链接地址
         */
        private String infoUrl;
        /**
         * 点赞数量
         */
        private int likeCount;
        /**
         * As in InfosBean, this int is exposed only as text through getPositionRelType.
         */
        private int positionRelType;
        /**
         * 阅读量
         */
        private int readCount;
        /**
         * 标题
         */
        private String title;

        public int getCmtCount() {
            return cmtCount;
        }

        public String getComeFrom() {
            return comeFrom;
        }

        public String getCover() {
            return cover;
        }

        /**
         * Uses the same conversion as InfosBean.getCreateTime: the raw long goes to
         * DateUtil.getSpecifyTime on each read.
         */
        public String getCreateTime() {
            return DateUtil.getSpecifyTime(createTime);
        }

        public int getFromType() {
            return fromType;
        }

        public String getInfoID() {
            return infoID;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * Uses the same int-to-text conversion as InfosBean, so -1 becomes "-1" and an unset 0
         * becomes "0".
         */
        public String getPositionRelType() {
            return positionRelType+"";
        }

        public int getReadCount() {
            return readCount;
        }

        public String getTitle() {
            return title;
        }

        public void setCmtCount(int cmtCount) {
            this.cmtCount = cmtCount;
        }

        public void setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public void setInfoID(String infoID) {
            this.infoID = infoID;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setPositionRelType(int positionRelType) {
            this.positionRelType = positionRelType;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
