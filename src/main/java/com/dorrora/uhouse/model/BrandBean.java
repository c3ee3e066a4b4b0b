package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 品牌列表（分类下的品牌搜索结果）：mall envelope whose data holds the brand rows.
 */
public class BrandBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * rows is null, not empty, when the answer leaves it out.
     */
    public static class DataEntity {
        private List<RowsEntity> rows;

        public List<RowsEntity> getRows() {
            return rows;
        }

        public void setRows(List<RowsEntity> rows) {
            this.rows = rows;
        }

        /**
         * One brand: id, name and image path (appended to the adapter's image base URL).
         */
        public static class RowsEntity {
            private String brandId;
            private String brandName;
            private String brandImage;

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getBrandImage() {
                return brandImage;
            }

            public void setBrandImage(String brandImage) {
                this.brandImage = brandImage;
            }
        }
    }
}
