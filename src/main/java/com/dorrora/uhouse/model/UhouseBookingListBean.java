package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 预约看房列表 (uhouse/publics/selectUhouseBookingsByUnionId).
 * Rental envelope (code 0 is success); data is one page of results.
 */
public class UhouseBookingListBean extends BaseUhouseModel {

    private DataEntity data;

    public UhouseBookingListBean() {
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
        private List<UhouseBookings> records;
        /** 总页数 */
        private int pages;

        public DataEntity() {
        }

        public List<UhouseBookings> getRecords() {
            return records;
        }

        public void setRecords(List<UhouseBookings> records) {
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
