/*
 * Upload answer that wraps the stored image path in a nested DataEntity; data stays null until it
 * is set.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 图片上传结果：mall envelope whose data holds the stored path of the image.
 */
public class UploadBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * 移动端图片路径（不含域名）
         */
        private String mobile_url;

        /**
         * The path has no host, so it must be joined with the image domain before it works as a
         * full address.
         */
        public String getMobile_url() {
            return mobile_url;
        }

        public void setMobile_url(String mobile_url) {
            this.mobile_url = mobile_url;
        }
    }
}
