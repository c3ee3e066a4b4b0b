/*
 * Token answer of the rental service: the BaseUhouseModel code and msg plus a DataEntity with the
 * access token and its lifetime. MyApplication keeps it in memory, and TokenStore stores it as
 * JSON.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 访问 token（uhouse/publics/getToken）：rental envelope (code 0 is success).
 */
public class MyToken extends BaseUhouseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * token
         */
        private String access_token;
        /**
         * 有效期。服务器返回的是秒数；LoginTokenFetcher 换算后保存为到期时间戳（毫秒）
         */
        private long expires_in;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        /**
         * Compare this with the current time only after conversion, because a freshly parsed
         * answer still holds a second count.
         */
        public long getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(long expires_in) {
            this.expires_in = expires_in;
        }
    }
}
