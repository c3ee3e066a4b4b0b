/*
 * Maps the invite code check answer: the bean adds data to BaseModel, and data carries only the
 * code's uuid, or is null when the answer has none.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 推荐码（邀请码）校验结果：mall envelope whose data is the invite code found.
 */
public class RecommentBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Serializable, unlike the outer bean, so only this part can go through Java serialization.
     */
    public static class DataEntity implements Serializable {
        /**
         * 邀请码主键
         */
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
