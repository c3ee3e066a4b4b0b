package com.dorrora.uhouse.model;

/**
 * 首页轮播图(实体). Type 0 goes to the top pager of the home page, any other type to the
 * activity banner; a click opens url in a web page.
 */
public class UhouseBanner {

    /** 标题 */
    private String title;
    /** 图片地址 */
    private String image;
    /** 点击跳转的网页地址 */
    private String url;
    /** 类型：0-顶部轮播，其他-活动轮播 */
    private int type;

    public UhouseBanner() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
