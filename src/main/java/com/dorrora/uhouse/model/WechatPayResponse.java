package com.dorrora.uhouse.model;

/**
 * Answer of the WeChat unified order (uhouse/publics/unifiedOrdersByMobile). Rental envelope (code
 * 0 is success) whose data holds the signed parameters handed to the WeChat SDK's PayReq; they
 * must be passed on unchanged or WeChat rejects the signature.
 */
public class WechatPayResponse extends BaseUhouseModel {

    private DataEntity data;

    public WechatPayResponse() {
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * 调起微信支付所需的参数
     */
    public static class DataEntity {
        /** 微信开放平台应用id */
        private String appId;
        /** 商户号 */
        private String partnerId;
        /** 预支付交易会话id */
        private String prepayId;
        /** 随机字符串 */
        private String nonceStr;
        /** 时间戳（秒） */
        private String timeStamp;
        /** 签名 */
        private String paySign;

        public DataEntity() {
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getPaySign() {
            return paySign;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }
    }
}
