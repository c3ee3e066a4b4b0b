package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 商品图片 (one entry of ProductDto.productMediaList): mediapathapp is the app image path,
 * appended to the image host.
 */
public class ProductMediaDto implements Serializable {
    private String mediapathapp;

    public String getMediapathapp() {
        return mediapathapp;
    }

    public void setMediapathapp(String mediapathapp) {
        this.mediapathapp = mediapathapp;
    }
}
