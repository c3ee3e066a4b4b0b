package com.dorrora.uhouse.model;

/**
 * 社区文化文章(实体): a card with title, description and image; a click opens url in a web page.
 */
public class UhouseCulture {

    /** 标题 */
    private String title;
    /** 简介 */
    private String description;
    /** 图片地址 */
    private String image;
    /** 文章网页地址 */
    private String url;

    public UhouseCulture() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
}
