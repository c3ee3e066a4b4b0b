/*
 * Serializable record of one room's payment terms. The regular monthly rent, deposit and service
 * charge each have a promotion counterpart, next to a promotion flag and a start and end time. The
 * class only stores these values and never picks between regular and promotion prices; callers
 * must use the flag and the time window to decide. All fields are boxed, so any of them can be
 * null.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;

public class UhousePayMethod  implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class's shape, and any change
     * to its members changes that id.
     */
    private Long uuid;
    private Long bedroomUuid;
    private String paymentMethod;
    private Float monthlyRent;
    private Float deposit;
    private Float serviceCharge;
    /**
     * The flag is held as a String, so callers compare it as text; this class defines no allowed
     * values.
     */
    private String promotionFlag;
    private Long promotionStartTime;
    private Long promotionEndTime;
    /**
     * Promotion prices are stored apart from the regular ones, so both sets can be present at once
     * and none overrides another here.
     */
    private Float promotionDeposit;
    private Float promotionMonthlyRent;
    private Float promotionServiceCharge;
    private Long gmtCreate;
    private Long gmtModified;
    /**
     * Boxed Integer, so null here differs from any numeric deleted state.
     */
    private Integer deleted;

    public Long getUuid() {
        return uuid;
    }
    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }
    public Long getBedroomUuid() {
        return bedroomUuid;
    }
    public void setBedroomUuid(Long bedroomUuid) {
        this.bedroomUuid = bedroomUuid;
    }
    public String getPaymentMethod() {
        return paymentMethod;
    }
    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
    public Float getMonthlyRent() {
        return monthlyRent;
    }
    public void setMonthlyRent(Float monthlyRent) {
        this.monthlyRent = monthlyRent;
    }
    public Float getDeposit() {
        return deposit;
    }
    public void setDeposit(Float deposit) {
        this.deposit = deposit;
    }
    public Float getServiceCharge() {
        return serviceCharge;
    }
    public void setServiceCharge(Float serviceCharge) {
        this.serviceCharge = serviceCharge;
    }
    public String getPromotionFlag() {
        return promotionFlag;
    }
    public void setPromotionFlag(String promotionFlag) {
        this.promotionFlag = promotionFlag;
    }
    public Long getPromotionStartTime() {
        return promotionStartTime;
    }
    public void setPromotionStartTime(Long promotionStartTime) {
        this.promotionStartTime = promotionStartTime;
    }
    public Long getPromotionEndTime() {
        return promotionEndTime;
    }
    public void setPromotionEndTime(Long promotionEndTime) {
        this.promotionEndTime = promotionEndTime;
    }
    public Float getPromotionDeposit() {
        return promotionDeposit;
    }
    public void setPromotionDeposit(Float promotionDeposit) {
        this.promotionDeposit = promotionDeposit;
    }
    public Float getPromotionMonthlyRent() {
        return promotionMonthlyRent;
    }
    public void setPromotionMonthlyRent(Float promotionMonthlyRent) {
        this.promotionMonthlyRent = promotionMonthlyRent;
    }
    public Float getPromotionServiceCharge() {
        return promotionServiceCharge;
    }
    public void setPromotionServiceCharge(Float promotionServiceCharge) {
        this.promotionServiceCharge = promotionServiceCharge;
    }
    public Long getGmtCreate() {
        return gmtCreate;
    }
    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public Long getGmtModified() {
        return gmtModified;
    }
    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }
    public Integer getDeleted() {
        return deleted;
    }
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }
    /**
     * Lists every field in declaration order. The numeric fields print their value, or null when
     * unset.
     */
    @Override
    public String toString() {
        return "UhousePayMethod{" +
                ", uuid=" + uuid +
                ", bedroomUuid=" + bedroomUuid +
                ", paymentMethod=" + paymentMethod +
                ", monthlyRent=" + monthlyRent +
                ", deposit=" + deposit +
                ", serviceCharge=" + serviceCharge +
                ", promotionFlag=" + promotionFlag +
                ", promotionStartTime=" + promotionStartTime +
                ", promotionEndTime=" + promotionEndTime +
                ", promotionDeposit=" + promotionDeposit +
                ", promotionMonthlyRent=" + promotionMonthlyRent +
                ", promotionServiceCharge=" + promotionServiceCharge +
                ", gmtCreate=" + gmtCreate +
                ", gmtModified=" + gmtModified +
                ", deleted=" + deleted +
                "}";
    }
}
