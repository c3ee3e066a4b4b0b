/*
 * Models a logistics response whose data is a list of DataEntity records. Each record groups a
 * delivery bill header with sale detail lines, picture strings and SKU summaries. The nested
 * static classes mirror the sample payload in the Javadoc key by key, so their field names and
 * types decide which values a deserializer can fill. Every field typed Object shows only null in
 * the sample and must be checked and cast by the reader. Primitive fields read 0 whenever they are
 * never set.
 */
package com.dorrora.uhouse.model;

import java.util.List;

public class LogisticsBean extends BaseModel {
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One delivery record. The Javadoc below shows its shape as four keys, each mapped onto one of
     * the four fields.
     */
    public static class DataEntity {
        /**
         * deliverBillDto : {"deliverbillNo":"2222","orgUuid":"第三方","deliverbillOrgUuid":"根","logisticUuid":"2","status":"正常","createUser":"ADMIN1","lastUser":"ADMIN","createDate":1513076980000,"lastDate":1513076984000,"memo":null,"logisticfactUuid":null}
         * saleDetailDtoList : [{"uuid":"69ed2325925c4e5685eed25db17c6356","saleUuid":"7b12ff06a11840e1a5c3ac2ee99e03be","skuUuid":"54ae0142edf740f2ba6846c64e4b5bf7","sort":0,"status":"有效","createDate":null,"modifyDate":null,"unitCode":"件","weight":null,"quantity":1,"volume":null,"price":1,"discount":null,"totalMoney":1,"deliverqty":1,"webserviceMoney":0,"providerMoney":1,"score":null,"scoreMoney":null,"factMoney":1,"deliverbillUuid":"0a1f37efe69a4fb0a6b4a9385dd6ca33","logisticUuid":null,"returnqty":0,"returnMoney":0,"memo":null,"promotionType":null,"masterSku":null,"masterSaleDetailUuid":null,"salePromotionsRecord":null}]
         * pictureList : []
         * skuProductObjectList : [{"money":2233,"num":1,"skuUuid":"54ae0142edf740f2ba6846c64e4b5bf7","skuMasterAppImage":"图片11","skuProductTitle":"被子"},{"money":null,"num":null,"skuUuid":null,"skuMasterAppImage":null,"skuProductTitle":null}]
         */

        private DeliverBillDtoEntity deliverBillDto;
        /**
         * Sale line items. In the sample, the line's skuUuid is the same string as the first SKU
         * summary's skuUuid, so the two lists can be matched on that field.
         */
        private List<SaleDetailDtoListEntity> saleDetailDtoList;
        /**
         * Picture entries kept as plain strings. The sample list is empty, so readers must handle
         * zero entries.
         */
        private List<String> pictureList;
        /**
         * SKU summaries. The sample's second entry has every field null, so readers must expect
         * entries that carry no data.
         */
        private List<SkuProductObjectListEntity> skuProductObjectList;

        public DeliverBillDtoEntity getDeliverBillDto() {
            return deliverBillDto;
        }

        public void setDeliverBillDto(DeliverBillDtoEntity deliverBillDto) {
            this.deliverBillDto = deliverBillDto;
        }

        /**
         * Getter and setter share the list reference with the caller, with no copy, so changes
         * made through either side are visible in this record.
         */
        public List<SaleDetailDtoListEntity> getSaleDetailDtoList() {
            return saleDetailDtoList;
        }

        public void setSaleDetailDtoList(List<SaleDetailDtoListEntity> saleDetailDtoList) {
            this.saleDetailDtoList = saleDetailDtoList;
        }

        public List<String> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<String> pictureList) {
            this.pictureList = pictureList;
        }

        public List<SkuProductObjectListEntity> getSkuProductObjectList() {
            return skuProductObjectList;
        }

        public void setSkuProductObjectList(List<SkuProductObjectListEntity> skuProductObjectList) {
            this.skuProductObjectList = skuProductObjectList;
        }

        /**
         * Header of one delivery bill: a bill number, organisation and logistic ids, a status, two
         * user names, two long stamps and two untyped extras.
         */
        public static class DeliverBillDtoEntity {
            /**
             * deliverbillNo : 2222
             * orgUuid : 第三方
             * deliverbillOrgUuid : 根
             * logisticUuid : 2
             * status : 正常
             * createUser : ADMIN1
             * lastUser : ADMIN
             * createDate : 1513076980000
             * lastDate : 1513076984000
             * memo : null
             * logisticfactUuid : null
             */

            private String deliverbillNo;
            private String orgUuid;
            private String deliverbillOrgUuid;
            /**
             * Declared String here but Object in SaleDetailDtoListEntity, so the same key name is
             * read with different types at the two levels.
             */
            private String logisticUuid;
            /**
             * Free-text status, so compare it with equals rather than ==.
             */
            private String status;
            private String createUser;
            private String lastUser;
            /**
             * Declared long because sample values such as 1513076980000 exceed int's maximum of
             * 2147483647.
             */
            private long createDate;
            /**
             * Also long, for the same range reason as createDate. In the sample it is 4000 above
             * createDate (1513076984000 − 1513076980000).
             */
            private long lastDate;
            /**
             * Typed Object because the sample only shows null. A non-null value arrives as
             * whatever type the deserializer picks, so check its type before casting.
             */
            private Object memo;
            /**
             * Typed Object for the same reason as memo.
             */
            private Object logisticfactUuid;

            public String getDeliverbillNo() {
                return deliverbillNo;
            }

            public void setDeliverbillNo(String deliverbillNo) {
                this.deliverbillNo = deliverbillNo;
            }

            public String getOrgUuid() {
                return orgUuid;
            }

            public void setOrgUuid(String orgUuid) {
                this.orgUuid = orgUuid;
            }

            public String getDeliverbillOrgUuid() {
                return deliverbillOrgUuid;
            }

            public void setDeliverbillOrgUuid(String deliverbillOrgUuid) {
                this.deliverbillOrgUuid = deliverbillOrgUuid;
            }

            public String getLogisticUuid() {
                return logisticUuid;
            }

            public void setLogisticUuid(String logisticUuid) {
                this.logisticUuid = logisticUuid;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getLastUser() {
                return lastUser;
            }

            public void setLastUser(String lastUser) {
                this.lastUser = lastUser;
            }

            /**
             * Returns 0 when never set, which a caller cannot tell apart from a real zero.
             */
            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public long getLastDate() {
                return lastDate;
            }

            public void setLastDate(long lastDate) {
                this.lastDate = lastDate;
            }

            /**
             * May return null; check before calling any method on the result.
             */
            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public Object getLogisticfactUuid() {
                return logisticfactUuid;
            }

            public void setLogisticfactUuid(Object logisticfactUuid) {
                this.logisticfactUuid = logisticfactUuid;
            }
        }

        /**
         * One sale line item. Every amount and count here is an int, so each holds whole numbers
         * only. Nine fields are typed Object and carry no fixed shape.
         */
        public static class SaleDetailDtoListEntity {
            /**
             * uuid : 69ed2325925c4e5685eed25db17c6356
             * saleUuid : 7b12ff06a11840e1a5c3ac2ee99e03be
             * skuUuid : 54ae0142edf740f2ba6846c64e4b5bf7
             * sort : 0
             * status : 有效
             * createDate : null
             * modifyDate : null
             * unitCode : 件
             * weight : null
             * quantity : 1.0
             * volume : null
             * price : 1
             * discount : null
             * totalMoney : 1.0
             * deliverqty : 1
             * webserviceMoney : 0
             * providerMoney : 1
             * score : null
             * scoreMoney : null
             * factMoney : 1
             * deliverbillUuid : 0a1f37efe69a4fb0a6b4a9385dd6ca33
             * logisticUuid : null
             * returnqty : 0
             * returnMoney : 0
             * memo : null
             * promotionType : null
             * masterSku : null
             * masterSaleDetailUuid : null
             * salePromotionsRecord : null
             */

            private String uuid;
            private String saleUuid;
            private String skuUuid;
            /**
             * 0 in the sample, which is also its value when unset.
             */
            private int sort;
            private String status;
            /**
             * A primitive long, so an unset date reads as 0 rather than null.
             */
            private long createDate;
            private long modifyDate;
            private String unitCode;
            /**
             * Typed Object; the sample has only null, so inspect its type before use.
             */
            private Object weight;
            /**
             * int, so fractional quantities cannot be stored; the sample value is 1.
             */
            private int quantity;
            private Object volume;
            private int price;
            private Object discount;
            /**
             * In the sample, totalMoney, price and quantity are each 1. The class computes
             * nothing, so each field holds only what was set on it.
             */
            private int totalMoney;
            /**
             * Delivered count. It is stored independently, and nothing here keeps returnqty at or
             * below it.
             */
            private int deliverqty;
            private int webserviceMoney;
            private int providerMoney;
            /**
             * Kept as String, unlike the numeric money fields, so convert it before doing
             * arithmetic.
             */
            private String score;
            private String scoreMoney;
            private int factMoney;
            /**
             * Opaque id string; the class never checks its format.
             */
            private String deliverbillUuid;
            /**
             * Typed Object here, while DeliverBillDtoEntity declares the same key as String.
             */
            private Object logisticUuid;
            /**
             * Returned count, 0 in the sample and 0 when unset.
             */
            private int returnqty;
            private int returnMoney;
            private Object memo;
            private Object promotionType;
            private Object masterSku;
            private Object masterSaleDetailUuid;
            /**
             * Typed Object like the other untyped extras; the sample has only null.
             */
            private Object salePromotionsRecord;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getSaleUuid() {
                return saleUuid;
            }

            public void setSaleUuid(String saleUuid) {
                this.saleUuid = saleUuid;
            }

            public String getSkuUuid() {
                return skuUuid;
            }

            public void setSkuUuid(String skuUuid) {
                this.skuUuid = skuUuid;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public long getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(long modifyDate) {
                this.modifyDate = modifyDate;
            }

            public String getUnitCode() {
                return unitCode;
            }

            public void setUnitCode(String unitCode) {
                this.unitCode = unitCode;
            }

            /**
             * Returns null or an object of unknown type, so cast only after an instanceof check.
             */
            public Object getWeight() {
                return weight;
            }

            public void setWeight(Object weight) {
                this.weight = weight;
            }

            /**
             * Returns 0 both when the quantity is zero and when it was never set.
             */
            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public Object getVolume() {
                return volume;
            }

            public void setVolume(Object volume) {
                this.volume = volume;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public Object getDiscount() {
                return discount;
            }

            public void setDiscount(Object discount) {
                this.discount = discount;
            }

            public int getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(int totalMoney) {
                this.totalMoney = totalMoney;
            }

            public int getDeliverqty() {
                return deliverqty;
            }

            public void setDeliverqty(int deliverqty) {
                this.deliverqty = deliverqty;
            }

            public int getWebserviceMoney() {
                return webserviceMoney;
            }

            public void setWebserviceMoney(int webserviceMoney) {
                this.webserviceMoney = webserviceMoney;
            }

            public int getProviderMoney() {
                return providerMoney;
            }

            public void setProviderMoney(int providerMoney) {
                this.providerMoney = providerMoney;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getScoreMoney() {
                return scoreMoney;
            }

            public void setScoreMoney(String scoreMoney) {
                this.scoreMoney = scoreMoney;
            }

            public int getFactMoney() {
                return factMoney;
            }

            public void setFactMoney(int factMoney) {
                this.factMoney = factMoney;
            }

            public String getDeliverbillUuid() {
                return deliverbillUuid;
            }

            public void setDeliverbillUuid(String deliverbillUuid) {
                this.deliverbillUuid = deliverbillUuid;
            }

            public Object getLogisticUuid() {
                return logisticUuid;
            }

            public void setLogisticUuid(Object logisticUuid) {
                this.logisticUuid = logisticUuid;
            }

            public int getReturnqty() {
                return returnqty;
            }

            public void setReturnqty(int returnqty) {
                this.returnqty = returnqty;
            }

            public int getReturnMoney() {
                return returnMoney;
            }

            public void setReturnMoney(int returnMoney) {
                this.returnMoney = returnMoney;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public Object getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(Object promotionType) {
                this.promotionType = promotionType;
            }

            public Object getMasterSku() {
                return masterSku;
            }

            public void setMasterSku(Object masterSku) {
                this.masterSku = masterSku;
            }

            public Object getMasterSaleDetailUuid() {
                return masterSaleDetailUuid;
            }

            public void setMasterSaleDetailUuid(Object masterSaleDetailUuid) {
                this.masterSaleDetailUuid = masterSaleDetailUuid;
            }

            public Object getSalePromotionsRecord() {
                return salePromotionsRecord;
            }

            public void setSalePromotionsRecord(Object salePromotionsRecord) {
                this.salePromotionsRecord = salePromotionsRecord;
            }
        }

        /**
         * SKU summary with a money amount, a count, a SKU id, an image string and a title.
         */
        public static class SkuProductObjectListEntity {
            /**
             * money : 2233
             * num : 1
             * skuUuid : 54ae0142edf740f2ba6846c64e4b5bf7
             * skuMasterAppImage : 图片11
             * skuProductTitle : 被子
             */

            private Integer money;
            /**
             * Integer rather than int, so the all-null sample entry keeps money and num as null
             * instead of 0.
             */
            private Integer num;
            private String skuUuid;
            /**
             * Plain string; the class does no checking of its form.
             */
            private String skuMasterAppImage;
            private String skuProductTitle;

            /**
             * May return null. Assigning the result to an int unboxes it and throws
             * NullPointerException for entries like the all-null sample one.
             */
            public Integer getMoney() {
                return money;
            }

            public void setMoney(Integer money) {
                this.money = money;
            }

            /**
             * May return null for the same reason as getMoney, so check before unboxing.
             */
            public Integer getNum() {
                return num;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public String getSkuUuid() {
                return skuUuid;
            }

            public void setSkuUuid(String skuUuid) {
                this.skuUuid = skuUuid;
            }

            public String getSkuMasterAppImage() {
                return skuMasterAppImage;
            }

            public void setSkuMasterAppImage(String skuMasterAppImage) {
                this.skuMasterAppImage = skuMasterAppImage;
            }

            public String getSkuProductTitle() {
                return skuProductTitle;
            }

            public void setSkuProductTitle(String skuProductTitle) {
                this.skuProductTitle = skuProductTitle;
            }
        }
    }
}
