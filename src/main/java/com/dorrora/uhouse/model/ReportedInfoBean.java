package com.dorrora.uhouse.model;

/**
 * 快报详情：mall envelope whose data is one announcement with its text.
 */
public class ReportedInfoBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * createDate is shown exactly as the server sends it, so it is kept as text.
     */
    public static class DataEntity {
        private String title;
        private String createDate;
        private String content;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
