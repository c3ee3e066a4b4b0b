package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 收藏列表 (uhouse/publics/queryUhouseCollectionByUnionId).
 * Rental envelope (code 0 is success); data is one page of results.
 */
public class CollectListBean extends BaseUhouseModel {

    private DataEntity data;

    public CollectListBean() {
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
        private List<UhouseCollectionInfo> records;
        /** 总页数 */
        private int pages;

        public DataEntity() {
        }

        public List<UhouseCollectionInfo> getRecords() {
            return records;
        }

        public void setRecords(List<UhouseCollectionInfo> records) {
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
