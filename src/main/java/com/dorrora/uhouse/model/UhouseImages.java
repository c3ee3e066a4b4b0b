package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 出租包间图片(实体). Held in the imgList of UhouseBedroom, UhouseCollectionInfo,
 * UhouseHaggleBedroom and UhouseBookings, so it must stay Serializable.
 */
public class UhouseImages implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 图片地址 */
    private String url;

    public UhouseImages() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
