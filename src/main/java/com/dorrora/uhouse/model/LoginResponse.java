package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 登录结果：rental envelope (code 0 is success) whose data is the logged-in user. It is kept in
 * MyApplication and cached as JSON by LoginCache, so field names are also the cache's keys.
 */
public class LoginResponse extends BaseUhouseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * 登录用户信息
     */
    public static class DataEntity implements Serializable {
        /**
         * 微信 unionId，获取 token 和请求头都用它
         */
        private String unionId;
        /**
         * 绑定状态，0-未绑定手机号
         */
        private int bindStatus;
        /**
         * 移动端 openId，微信支付时使用
         */
        private String mobileOpenId;
        /**
         * 昵称（URL 编码）
         */
        private String nickname;
        /**
         * 头像地址
         */
        private String headingUrl;

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public int getBindStatus() {
            return bindStatus;
        }

        public void setBindStatus(int bindStatus) {
            this.bindStatus = bindStatus;
        }

        public String getMobileOpenId() {
            return mobileOpenId;
        }

        public void setMobileOpenId(String mobileOpenId) {
            this.mobileOpenId = mobileOpenId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadingUrl() {
            return headingUrl;
        }

        public void setHeadingUrl(String headingUrl) {
            this.headingUrl = headingUrl;
        }
    }
}
