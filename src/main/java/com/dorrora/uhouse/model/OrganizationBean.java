/*
 * Maps the organization list answer: the bean adds data to BaseModel, and data pairs one image
 * base URL with the list of organizations, each holding a uuid, a display name and a relative
 * picture path. A picture URL is formed by joining data.imgUrl with picturePath.
 */
package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 厂商列表：mall envelope whose data holds the image base URL and the organizations.
 */
public class OrganizationBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * imgUrl is the base that each organization's picturePath is appended to.
     */
    public static class DataEntity {
        private String imgUrl;
        /**
         * Null, not empty, when the answer has no list key.
         */
        private List<ListEntity> list;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * One organization (厂商).
         */
        public static class ListEntity {
            private String uuid;
            private String pname;
            /**
             * A relative path; when it is null, joining it to imgUrl with Java string
             * concatenation yields text ending in null.
             */
            private String picturePath;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            public String getPicturePath() {
                return picturePath;
            }

            public void setPicturePath(String picturePath) {
                this.picturePath = picturePath;
            }
        }
    }
}
