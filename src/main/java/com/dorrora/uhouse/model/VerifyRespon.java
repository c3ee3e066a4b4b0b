/*
 * Answer of the forgot-password code check, carrying the user's key in a nested DataEntity; data
 * stays null until it is set, so callers check it before reading userUuid.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 忘记密码时校验验证码（checkCode）的返回：mall envelope whose data carries the user's uuid.
 */
public class VerifyRespon extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * 用户主键，重置密码时使用
         */
        private String userUuid;

        public String getUserUuid() {
            return userUuid;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }
    }
}
