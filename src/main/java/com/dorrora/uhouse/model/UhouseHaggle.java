package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 砍价活动(实体). Base of UhouseHaggleBedroom and the payload of HaggleResp. Amounts are in
 * cents (hundredths of a yuan); the end time is epoch milliseconds.
 */
public class UhouseHaggle implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 砍价主键uuid */
    private Long uuid;
    /** 已砍金额（分），未砍时为null */
    private BigDecimal concessionsPrice;
    /** 可砍额度（分） */
    private BigDecimal quotaPrice;
    /** 活动结束时间（毫秒） */
    private Long activityEndTime;

    public UhouseHaggle() {
    }

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public BigDecimal getConcessionsPrice() {
        return concessionsPrice;
    }

    public void setConcessionsPrice(BigDecimal concessionsPrice) {
        this.concessionsPrice = concessionsPrice;
    }

    public BigDecimal getQuotaPrice() {
        return quotaPrice;
    }

    public void setQuotaPrice(BigDecimal quotaPrice) {
        this.quotaPrice = quotaPrice;
    }

    public Long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(Long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }
}
