package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 砍价列表 (uhouse/publics/selectHaggleList).
 * Rental envelope (code 0 is success); data is one page of results.
 */
public class HaggleListBean extends BaseUhouseModel {

    private DataEntity data;

    public HaggleListBean() {
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * One page: records of this page and pages, the total number of pages (0 when there are no
     * results). Paging stops once the requested page reaches pages.
     */
    public static class DataEntity {
        /** 本页记录 */
        private List<UhouseHaggleBedroom> records;
        /** 总页数 */
        private int pages;

        public DataEntity() {
        }

        public List<UhouseHaggleBedroom> getRecords() {
            return records;
        }

        public void setRecords(List<UhouseHaggleBedroom> records) {
            this.records = records;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
