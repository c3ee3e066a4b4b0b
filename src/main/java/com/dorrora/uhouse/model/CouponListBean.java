package com.dorrora.uhouse.model;

import java.util.List;

/**
 * Answer of selectCoupon: one page of the user's coupons of one status (UNUSED, USED or EXPIRED).
 */
public class CouponListBean extends BaseModel {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<RowsEntity> rows;

        public List<RowsEntity> getRows() {
            return rows;
        }

        public void setRows(List<RowsEntity> rows) {
            this.rows = rows;
        }

        /**
         * One coupon. It is the same coupon entity as CanCouponListBean's CanUseCouponListEntity
         * (money in cents as long, raw date strings, status, and the local isSel() expand flag),
         * so it only extends it.
         */
        public static class RowsEntity extends CanCouponListBean.DataEntity.CanUseCouponListEntity {
        }
    }
}
