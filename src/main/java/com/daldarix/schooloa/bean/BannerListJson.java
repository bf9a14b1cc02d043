/*
 * Holds a parsed response: the status, code and msg envelope plus a list of banners, each with an
 * id, image, title and url. There are no setters, so values come only from the parsed data.
 */
package com.daldarix.schooloa.bean;

import java.util.List;

/**
 * Response of the banner list: the pictures the work tab cycles, each opening its page.
 */
public class BannerListJson {

    int code;
    private String msg;
    private int status;
    /**
     * Null when the response carries no banner list; getBanner hands it out unchanged.
     */
    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public static class BannerBean {
        private String bannerID;
        private String img;
        private String title;
        private String url;

        public String getBannerID() {
            return bannerID;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
