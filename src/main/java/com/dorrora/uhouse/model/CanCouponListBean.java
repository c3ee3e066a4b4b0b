/*
 * Mutable bean for a response that extends BaseModel and nests its payload two levels deep: data
 * holds a DataEntity, and its canUseCouponList holds coupon entries. Each CanUseCouponListEntity
 * is a flat set of fields with plain getters and setters and no logic, so its values are only as
 * valid as whatever filled them. Reaching an entry means checking both data and the list for null
 * first, since neither is initialised here.
 */
package com.dorrora.uhouse.model;

import java.util.List;

public class CanCouponListBean extends BaseModel {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer CanCouponListBean instance.
     */
    public static class DataEntity {
        /**
         * Null until set; the setter keeps the given list reference rather than a copy.
         */
        private List<CanUseCouponListEntity> canUseCouponList;

        public List<CanUseCouponListEntity> getCanUseCouponList() {
            return canUseCouponList;
        }

        public void setCanUseCouponList(List<CanUseCouponListEntity> canUseCouponList) {
            this.canUseCouponList = canUseCouponList;
        }

        /**
         * Each entry carries ids, type strings, two money amounts, activity dates, several flags
         * and a status.
         */
        public static class CanUseCouponListEntity {

            /**
             * The primitive booleans here and below default to false when never set.
             */
            private boolean enable;
            /**
             * The field is named isSel while its accessors are isSel() and setSel(boolean), so the
             * field name and the bean property name differ.
             */
            private boolean isSel;
            private String uuid;
            private String couponGrupUuid;
            private String couponType;
            private String sendOrgType;
            /**
             * couponMoney and minMoney are primitive longs that default to 0, so an absent amount
             * cannot be told apart from a real zero.
             */
            private long couponMoney;
            private long minMoney;
            private String couponTitle;
            private String couponDescribe;
            /**
             * Start and end dates are kept as raw strings, so any date comparison needs parsing
             * first.
             */
            private String activityStartDate;
            private String activityEndDate;
            private boolean superpositionInGroup;
            private String productUsableRange;
            private boolean whetherCanBeUsedInPromotion;
            /**
             * status is a free string, and no set of allowed values is checked.
             */
            private String status;

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public boolean isSel() {
                return isSel;
            }

            public void setSel(boolean sel) {
                isSel = sel;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getCouponGrupUuid() {
                return couponGrupUuid;
            }

            public void setCouponGrupUuid(String couponGrupUuid) {
                this.couponGrupUuid = couponGrupUuid;
            }

            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public String getSendOrgType() {
                return sendOrgType;
            }

            public void setSendOrgType(String sendOrgType) {
                this.sendOrgType = sendOrgType;
            }

            public long getCouponMoney() {
                return couponMoney;
            }

            public void setCouponMoney(long couponMoney) {
                this.couponMoney = couponMoney;
            }

            public long getMinMoney() {
                return minMoney;
            }

            public void setMinMoney(long minMoney) {
                this.minMoney = minMoney;
            }

            public String getCouponTitle() {
                return couponTitle;
            }

            public void setCouponTitle(String couponTitle) {
                this.couponTitle = couponTitle;
            }

            public String getCouponDescribe() {
                return couponDescribe;
            }

            public void setCouponDescribe(String couponDescribe) {
                this.couponDescribe = couponDescribe;
            }

            public String getActivityStartDate() {
                return activityStartDate;
            }

            public void setActivityStartDate(String activityStartDate) {
                this.activityStartDate = activityStartDate;
            }

            public String getActivityEndDate() {
                return activityEndDate;
            }

            public void setActivityEndDate(String activityEndDate) {
                this.activityEndDate = activityEndDate;
            }

            public boolean isSuperpositionInGroup() {
                return superpositionInGroup;
            }

            public void setSuperpositionInGroup(boolean superpositionInGroup) {
                this.superpositionInGroup = superpositionInGroup;
            }

            public String getProductUsableRange() {
                return productUsableRange;
            }

            public void setProductUsableRange(String productUsableRange) {
                this.productUsableRange = productUsableRange;
            }

            public boolean isWhetherCanBeUsedInPromotion() {
                return whetherCanBeUsedInPromotion;
            }

            public void setWhetherCanBeUsedInPromotion(boolean whetherCanBeUsedInPromotion) {
                this.whetherCanBeUsedInPromotion = whetherCanBeUsedInPromotion;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
