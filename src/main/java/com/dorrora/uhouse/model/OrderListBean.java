/*
 * Mirrors one page of the order list answer for a JSON mapper. The bean adds data to BaseModel,
 * data holds the image base URL and the page object, and the page holds the order rows, each with
 * ids, status, amounts and its SKU lines. Image paths in the lines are relative, so a list row
 * builds each picture URL from data.imgUrl plus productSkuImg. Any object or list level is null
 * when its key is missing, while the two amounts default to 0.0.
 */
package com.dorrora.uhouse.model;

import java.util.List;

/**
 * Answer of selectOrderByStatus: one page of orders (data.responseResult.rows) and the image base
 * URL.
 */
public class OrderListBean extends BaseModel {

    /**
     * Null until filled; both the image base and the rows are reached through it.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested classes, so a reflective mapper can instantiate them without an outer
     * instance.
     */
    public static class DataEntity {
        /**
         * Base URL that the relative productSkuImg paths are appended to.
         */
        private String imgUrl;
        private ResponseResultEntity responseResult;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public ResponseResultEntity getResponseResult() {
            return responseResult;
        }

        public void setResponseResult(ResponseResultEntity responseResult) {
            this.responseResult = responseResult;
        }

        /**
         * The page; fewer rows than requested means it is the last one.
         */
        public static class ResponseResultEntity {
            /**
             * Null when the key is absent, so a last-page check that compares rows.size() with the
             * requested page size needs a null check first; with a page size of 10, a page of 7
             * rows marks the end.
             */
            private List<RowsEntity> rows;

            public List<RowsEntity> getRows() {
                return rows;
            }

            public void setRows(List<RowsEntity> rows) {
                this.rows = rows;
            }

            /**
             * One order (sale).
             */
            public static class RowsEntity {
                /**
                 * uuid, saleId and payOrderId are three separate identifiers of the same order;
                 * nothing here derives one from another.
                 */
                private String uuid;
                private String saleId;
                private String payOrderId;
                /**
                 * Order status code, e.g. "2100" 未支付, "2201" 已发货, "2500" 交易关闭.
                 */
                private String status;
                /**
                 * Amounts in cents; double because the pay screens read them with getDoubleExtra.
                 */
                private double totalMoney;
                /**
                 * Kept as a double beside totalMoney; an absent value reads as 0.0.
                 */
                private double providerMoney;
                /**
                 * This row's SKU lines, null when the key is absent.
                 */
                private List<SaleDetailListEntity> saleDetailList;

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

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public double getTotalMoney() {
                    return totalMoney;
                }

                public void setTotalMoney(double totalMoney) {
                    this.totalMoney = totalMoney;
                }

                public double getProviderMoney() {
                    return providerMoney;
                }

                public void setProviderMoney(double providerMoney) {
                    this.providerMoney = providerMoney;
                }

                public List<SaleDetailListEntity> getSaleDetailList() {
                    return saleDetailList;
                }

                public void setSaleDetailList(List<SaleDetailListEntity> saleDetailList) {
                    this.saleDetailList = saleDetailList;
                }

                /**
                 * One SKU line of the order, as shown in the list row.
                 */
                public static class SaleDetailListEntity {
                    private String productSkuName;
                    /**
                     * Relative image path; prefixed with DataEntity.imgUrl.
                     */
                    private String productSkuImg;

                    public String getProductSkuName() {
                        return productSkuName;
                    }

                    public void setProductSkuName(String productSkuName) {
                        this.productSkuName = productSkuName;
                    }

                    /**
                     * Returns the stored relative path unchanged; with imgUrl "base/" and path
                     * "p/1.jpg" the joined URL is "base/p/1.jpg", and nothing here inserts or
                     * removes a slash.
                     */
                    public String getProductSkuImg() {
                        return productSkuImg;
                    }

                    public void setProductSkuImg(String productSkuImg) {
                        this.productSkuImg = productSkuImg;
                    }
                }
            }
        }
    }
}
