/*
 * Flash-sale list answer: the BaseModel envelope wraps one DataEntity, which splits products into
 * started and not-started lists and carries the brand map used to build the brand filter tags.
 * Product rows keep prices as cent values, and times and the sold share as text, so display code
 * converts them. The nested classes are static, so each can be created without an outer instance.
 */
package com.dorrora.uhouse.model;

import java.util.List;
import java.util.Map;

/**
 * 限时抢购商品列表：mall envelope whose data holds the started and not-started lists and the
 * brand filter map.
 */
public class SnappedBean extends BaseModel {
    /**
     * Stays null until set, so when the answer has no data, getData() returns null and callers
     * must check it before reading the lists.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * startedList = 进行中, notStartedList = 未开始; either is null when the answer leaves it out.
     * brandMap maps a brand key to its display name.
     */
    public static class DataEntity {
        private List<SnappedListEntity> startedList;
        private List<SnappedListEntity> notStartedList;
        /**
         * Each entry becomes one SnappedBrandKey, whose key is sent back with a reload and whose
         * value is the label shown.
         */
        private Map<String, String> brandMap;

        /**
         * Returns the held list itself, not a copy, so changes made through it change this answer.
         */
        public List<SnappedListEntity> getStartedList() {
            return startedList;
        }

        public void setStartedList(List<SnappedListEntity> startedList) {
            this.startedList = startedList;
        }

        public List<SnappedListEntity> getNotStartedList() {
            return notStartedList;
        }

        public void setNotStartedList(List<SnappedListEntity> notStartedList) {
            this.notStartedList = notStartedList;
        }

        public Map<String, String> getBrandMap() {
            return brandMap;
        }

        public void setBrandMap(Map<String, String> brandMap) {
            this.brandMap = brandMap;
        }

        /**
         * One flash-sale product. Prices are in cents (price = 抢购价, originalPrice = 优惠前价格).
         * soldPercent is numeric text such as "66.7". The promotion times are
         * "yyyy-MM-dd HH:mm:ss" text. img is appended to the image host.
         */
        public static class SnappedListEntity {
            private String skuUuid;
            private String productUuid;
            private String productTitle;
            /**
             * Cents as a double: 2990.0 shows as 29.90 after dividing by 100; against a price of
             * 1990.0 the gap, 2990 - 1990 = 1000 cents, is the discount.
             */
            private double originalPrice;
            private double price;
            private String unit;
            private String description;
            /**
             * Percent out of 100, not a fraction: "66.7" parses with Double.parseDouble to 66.7,
             * while null throws NullPointerException and empty text throws NumberFormatException.
             */
            private String soldPercent;
            /**
             * A path, not a full address; the image host is put in front of it before loading.
             */
            private String img;
            /**
             * Text without a time zone, so whatever parses it with "yyyy-MM-dd HH:mm:ss" decides
             * the zone used.
             */
            private String promotionStartTime;
            private String promotionEndTime;

            public String getSkuUuid() {
                return skuUuid;
            }

            public void setSkuUuid(String skuUuid) {
                this.skuUuid = skuUuid;
            }

            public String getProductUuid() {
                return productUuid;
            }

            public void setProductUuid(String productUuid) {
                this.productUuid = productUuid;
            }

            public String getProductTitle() {
                return productTitle;
            }

            public void setProductTitle(String productTitle) {
                this.productTitle = productTitle;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getSoldPercent() {
                return soldPercent;
            }

            public void setSoldPercent(String soldPercent) {
                this.soldPercent = soldPercent;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getPromotionStartTime() {
                return promotionStartTime;
            }

            public void setPromotionStartTime(String promotionStartTime) {
                this.promotionStartTime = promotionStartTime;
            }

            public String getPromotionEndTime() {
                return promotionEndTime;
            }

            public void setPromotionEndTime(String promotionEndTime) {
                this.promotionEndTime = promotionEndTime;
            }
        }
    }
}
