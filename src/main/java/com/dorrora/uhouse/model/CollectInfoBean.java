package com.dorrora.uhouse.model;

/**
 * 商品收藏情况 / 新增收藏的回复：mall envelope whose data carries the result flag.
 */
public class CollectInfoBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * result 1 means the product is (now) collected; any other value means it is not.
     */
    public static class DataEntity {
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
