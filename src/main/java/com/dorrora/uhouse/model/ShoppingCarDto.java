package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 购物车：mall envelope whose data is the cart grouped by category type; each group's items are
 * CarInfo entries.
 */
public class ShoppingCarDto extends BaseModel {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One cart group: cateTypeName is the group title, carInfoList its items.
     */
    public static class DataEntity {
        private String cateTypeName;
        private List<CarInfo> carInfoList;

        public String getCateTypeName() {
            return cateTypeName;
        }

        public void setCateTypeName(String cateTypeName) {
            this.cateTypeName = cateTypeName;
        }

        public List<CarInfo> getCarInfoList() {
            return carInfoList;
        }

        public void setCarInfoList(List<CarInfo> carInfoList) {
            this.carInfoList = carInfoList;
        }
    }
}
