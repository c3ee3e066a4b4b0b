/*
 * Mutable bean for a response that extends BaseModel. Its data field holds a DataEntity with uuid,
 * saleId and payOrderId, a payDeadline string, a totalAmount, a status and a failType, plus three
 * lists of Fail entries for price, inventory and promotion. Each Fail names one item by its sku,
 * promotion and assemblage ids and carries an error text, the old and new prices as strings,
 * master-SKU links and inventory counts. Nothing here checks which lists are filled or how
 * failType relates to them.
 */
package com.dorrora.uhouse.model;

import java.util.List;

public class CheckSaleResultDto extends BaseModel {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String uuid;
        private String saleId;
        private String payOrderId;
        /**
         * payDeadline is a raw string, so comparing it with a time needs parsing first.
         */
        private String payDeadline;
        /**
         * totalAmount is a boxed Double, so it may be null, and as a binary floating value it can
         * carry rounding error, unlike the Long amounts in CarInfo.
         */
        private Double totalAmount;
        private String status;
        /**
         * failType and status are free strings with no checked set of values.
         */
        private String failType;
        /**
         * Each of the three lists is null until set, so callers must test for null as well as for
         * empty before iterating.
         */
        private List<Fail> failPriceList;
        private List<Fail> failInventoryList;
        private List<Fail> failPromotionList;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getSaleId() {
            return saleId;
        }

        public void setSaleId(String saleId) {
            this.saleId = saleId;
        }

        public String getPayOrderId() {
            return payOrderId;
        }

        public void setPayOrderId(String payOrderId) {
            this.payOrderId = payOrderId;
        }

        public String getPayDeadline() {
            return payDeadline;
        }

        public void setPayDeadline(String payDeadline) {
            this.payDeadline = payDeadline;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFailType() {
            return failType;
        }

        public void setFailType(String failType) {
            this.failType = failType;
        }

        public List<Fail> getFailPriceList() {
            return failPriceList;
        }

        public void setFailPriceList(List<Fail> failPriceList) {
            this.failPriceList = failPriceList;
        }

        public List<Fail> getFailInventoryList() {
            return failInventoryList;
        }

        public void setFailInventoryList(List<Fail> failInventoryList) {
            this.failInventoryList = failInventoryList;
        }

        public List<Fail> getFailPromotionList() {
            return failPromotionList;
        }

        public void setFailPromotionList(List<Fail> failPromotionList) {
            this.failPromotionList = failPromotionList;
        }

        /**
         * Static nested and shared by all three lists, so one type describes price, inventory and
         * promotion failures alike.
         */
        public static class Fail {

            /**
             * skuUuid, promotionType, promotionUuid and assemblageUuid are the same four id fields
             * that AddSaleDto carries.
             */
            private String skuUuid;
            private String promotionType;
            private String promotionUuid;
            private String assemblageUuid;
            private String errMsg;
            /**
             * prePrice and currentPrice are strings, so a numeric comparison needs parsing;
             * compared as text, "12" sorts before "9.90".
             */
            private String prePrice;
            private String currentPrice;

            /**
             * masterSku and suitMasterSkuUuid are separate strings with no enforced link to
             * skuUuid.
             */
            private String masterSku;

            private String suitMasterSkuUuid;

            /**
             * needInventory and residueInventory are boxed, so either may be null; compare them,
             * such as needing 3 with 1 left, only after null checks.
             */
            private Integer needInventory;
            private Integer residueInventory;

            public String getSuitMasterSkuUuid() {
                return suitMasterSkuUuid;
            }

            public void setSuitMasterSkuUuid(String suitMasterSkuUuid) {
                this.suitMasterSkuUuid = suitMasterSkuUuid;
            }

            public String getSkuUuid() {
                return skuUuid;
            }

            public void setSkuUuid(String skuUuid) {
                this.skuUuid = skuUuid;
            }

            public String getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(String promotionType) {
                this.promotionType = promotionType;
            }

            public String getPromotionUuid() {
                return promotionUuid;
            }

            public void setPromotionUuid(String promotionUuid) {
                this.promotionUuid = promotionUuid;
            }

            public String getAssemblageUuid() {
                return assemblageUuid;
            }

            public void setAssemblageUuid(String assemblageUuid) {
                this.assemblageUuid = assemblageUuid;
            }

            public String getMasterSku() {
                return masterSku;
            }

            public void setMasterSku(String masterSku) {
                this.masterSku = masterSku;
            }

            public String getErrMsg() {
                return errMsg;
            }

            public void setErrMsg(String errMsg) {
                this.errMsg = errMsg;
            }

            public Integer getNeedInventory() {
                return needInventory;
            }

            public void setNeedInventory(Integer needInventory) {
                this.needInventory = needInventory;
            }

            public Integer getResidueInventory() {
                return residueInventory;
            }

            public void setResidueInventory(Integer residueInventory) {
                this.residueInventory = residueInventory;
            }

            public String getPrePrice() {
                return prePrice;
            }

            public void setPrePrice(String prePrice) {
                this.prePrice = prePrice;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(String currentPrice) {
                this.currentPrice = currentPrice;
            }
        }
    }
}
