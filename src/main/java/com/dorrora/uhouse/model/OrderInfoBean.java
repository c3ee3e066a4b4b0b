/*
 * Mirrors the nested JSON of one order answer so a mapper can fill it in a single pass. The bean
 * adds one data field to BaseModel, data pairs the image base URL with the order detail, and the
 * detail holds ids, status, amounts, dates, the delivery address and the product groups. Readers
 * walk getData().getMyOrderDetailsDto() down to the groups, and any object or list level is null
 * when its key is missing. Numbers are primitive doubles, so an absent amount or date reads as 0.0
 * rather than null.
 */
package com.dorrora.uhouse.model;

import java.util.List;

/**
 * Answer of getOrderDetailsBySaleUuid: one order with its delivery address, amounts, dates and
 * goods grouped by product group.
 */
public class OrderInfoBean extends BaseModel {

    /**
     * Null until set or filled from JSON; every reader of the order detail goes through it.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * The nested classes are static so a reflective mapper can create them without an enclosing
     * OrderInfoBean instance.
     */
    public static class DataEntity {
        /**
         * Base URL that the relative productSkuImg paths are appended to.
         */
        private String imgUrl;
        /**
         * All order fields live here; null when the answer has no myOrderDetailsDto key.
         */
        private MyOrderDetailsDtoEntity myOrderDetailsDto;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public MyOrderDetailsDtoEntity getMyOrderDetailsDto() {
            return myOrderDetailsDto;
        }

        public void setMyOrderDetailsDto(MyOrderDetailsDtoEntity myOrderDetailsDto) {
            this.myOrderDetailsDto = myOrderDetailsDto;
        }

        public static class MyOrderDetailsDtoEntity {
            /**
             * saleId and orderPayId are separate identifiers; this class does not derive one from
             * the other.
             */
            private String saleId;
            private String orderPayId;
            /**
             * Order status code, e.g. "2100" 未支付, "2200" 已支付, "2500" 交易关闭.
             */
            private String status;
            /**
             * Amounts in cents; totalMoney already includes providerMoney (the service charge).
             */
            private double totalMoney;
            /**
             * Since totalMoney already contains this charge, the goods amount is the difference:
             * totalMoney 10500 minus providerMoney 500 gives 10000 cents, that is 100.00 元.
             */
            private double providerMoney;
            /**
             * A double, so a count of 3 arrives as 3.0; casting to int for display drops any
             * fraction.
             */
            private double totalQuantity;
            /**
             * Epoch milliseconds.
             */
            private double createDate;
            /**
             * createDate and payDate are doubles; a double holds whole numbers exactly up to 2^53,
             * far above epoch-millisecond values near 10^12, so converting such a value to long
             * loses nothing.
             */
            private double payDate;
            /**
             * Null when the order answer has no address object.
             */
            private OrganizationLogisticaddressDto organizationLogisticaddressDto;
            /**
             * Null, not empty, when the key is absent, so loops over the groups need a null check.
             */
            private List<ListProductGroupingDtoEntity> listProductGroupingDto;

            public String getSaleId() {
                return saleId;
            }

            public void setSaleId(String saleId) {
                this.saleId = saleId;
            }

            public String getOrderPayId() {
                return orderPayId;
            }

            public void setOrderPayId(String orderPayId) {
                this.orderPayId = orderPayId;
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

            public double getTotalQuantity() {
                return totalQuantity;
            }

            public void setTotalQuantity(double totalQuantity) {
                this.totalQuantity = totalQuantity;
            }

            public double getCreateDate() {
                return createDate;
            }

            public void setCreateDate(double createDate) {
                this.createDate = createDate;
            }

            public double getPayDate() {
                return payDate;
            }

            public void setPayDate(double payDate) {
                this.payDate = payDate;
            }

            public OrganizationLogisticaddressDto getOrganizationLogisticaddressDto() {
                return organizationLogisticaddressDto;
            }

            public void setOrganizationLogisticaddressDto(OrganizationLogisticaddressDto organizationLogisticaddressDto) {
                this.organizationLogisticaddressDto = organizationLogisticaddressDto;
            }

            public List<ListProductGroupingDtoEntity> getListProductGroupingDto() {
                return listProductGroupingDto;
            }

            public void setListProductGroupingDto(List<ListProductGroupingDtoEntity> listProductGroupingDto) {
                this.listProductGroupingDto = listProductGroupingDto;
            }

            /**
             * The order's delivery address: the same organization logistic address entity the
             * address service manages, so all fields come from AddressBean.
             */
            public static class OrganizationLogisticaddressDto extends AddressBean {
            }

            /**
             * One product group of the order and its SKU lines.
             */
            public static class ListProductGroupingDtoEntity {
                /**
                 * groupUuid identifies the group and groupName is its display label; both are
                 * plain strings taken from the answer.
                 */
                private String groupUuid;
                private String groupName;
                /**
                 * The group's SKU lines; like the group list, null when the key is absent.
                 */
                private List<ListProductSkuDetailsDtoEntity> listProductSkuDetailsDto;

                public String getGroupUuid() {
                    return groupUuid;
                }

                public void setGroupUuid(String groupUuid) {
                    this.groupUuid = groupUuid;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public List<ListProductSkuDetailsDtoEntity> getListProductSkuDetailsDto() {
                    return listProductSkuDetailsDto;
                }

                public void setListProductSkuDetailsDto(List<ListProductSkuDetailsDtoEntity> listProductSkuDetailsDto) {
                    this.listProductSkuDetailsDto = listProductSkuDetailsDto;
                }
            }
        }
    }
}
