package com.oblevia.scggzp.bean;

/**
 * One banner of an advertisement list: its image and what a tap opens (a web address on the home
 * screen, a job-fair id on the job-fair screen).
 */
public class BannerInfo {

    private String indexImg;

    private String url;

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
