package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 一级分类列表：mall envelope whose data holds the top-level groups.
 */
public class ParentClassBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * One top-level group. choose is the client-side selection mark of the class list
         * (1 = selected, 0 = not), never sent by the server.
         */
        public static class ListEntity {
            private String uuid;
            private String pname;
            private int choose;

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

            public int getChoose() {
                return choose;
            }

            public void setChoose(int choose) {
                this.choose = choose;
            }
        }
    }
}
