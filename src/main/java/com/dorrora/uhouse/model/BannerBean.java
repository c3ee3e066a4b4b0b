package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 广告图：mall envelope whose data holds the image base URL and the banner entries.
 */
public class BannerBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * imgUrl is the base that each entry's pictureUrl is appended to.
     */
    public static class DataEntity {
        private String imgUrl;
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
         * One banner: its picture path, its link ("#" or empty for none) and its title.
         */
        public static class ListEntity {
            private String pictureUrl;
            private String accessAddress;
            private String title;

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getAccessAddress() {
                return accessAddress;
            }

            public void setAccessAddress(String accessAddress) {
                this.accessAddress = accessAddress;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
