package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 快报列表：mall envelope whose data is the list of announcements.
 */
public class ReportedListBean extends BaseModel {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One announcement row. dictionaryUuid identifies it for the detail request; createDate is
     * shown exactly as the server sends it.
     */
    public static class DataEntity {
        private String dictionaryUuid;
        private String title;
        private String createDate;

        public String getDictionaryUuid() {
            return dictionaryUuid;
        }

        public void setDictionaryUuid(String dictionaryUuid) {
            this.dictionaryUuid = dictionaryUuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
