package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 二级分类列表：mall envelope whose data holds the image base URL and the child groups.
 */
public class OrganizationChildBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * imgUrl is the base that each child's picturepath is appended to.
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
         * One child group. sel is the client-side selection flag of the title strip, never sent
         * by the server.
         */
        public static class ListEntity {
            private String uuid;
            private String pname;
            private String picturepath;
            private boolean sel;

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

            public String getPicturepath() {
                return picturepath;
            }

            public void setPicturepath(String picturepath) {
                this.picturepath = picturepath;
            }

            public boolean isSel() {
                return sel;
            }

            public void setSel(boolean sel) {
                this.sel = sel;
            }
        }
    }
}
