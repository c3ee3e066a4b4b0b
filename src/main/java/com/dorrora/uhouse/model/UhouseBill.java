/*
 * Plain serializable record of one bill, holding the ids that link it to a user, a tenant and a
 * room, its charges and payment state. It can also carry the related room as a nested
 * UhouseBedroom. Every field is a boxed type, so any of them can be null when the source leaves it
 * out. The class does no checking or arithmetic; callers set and read each field through its
 * accessors.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;

/**  
 *   账单信息表（实体）
 */
public class UhouseBill implements Serializable {

    /**
     * Fixed id that Java serialization compares when reading a saved bill back, so changing fields
     * does not by itself change it.
     */
    private static final long serialVersionUID = 1L;

    /** uuid */
    private Long uuid;
    /** 用户uuid */
    private String userUuid;
    /** 房客uuid */
    private Long tenantUuid;
    /** 出租包间uuid */
    private Long bedroomUuid;
    /** 标题 */
    private String title;

    /** 包间信息 */
    private UhouseBedroom uhouseBedroom;

    /** 租金费用 */
    private Float rentCharge;
    /** 服务费 */
    private Float serviceCharge;
    /** WPG代租费用 */
    private Float wPGPaymentCharges;
    /** 其余花销 */
    private Float otherCharge;
    /** 其他费用描述 */
    private String otherDes;

    /** 逾期时长+是否缴费 */
    private String overdueDes;
    /** 支付时间 */
    private Long paymentDate;
    /** 支付状态 */
    private Integer paymentStatus;
    /** 备注 */
    private String note;
    /** 创建时间 */
    private Long gmtCreate;
    /** 修改时间 */
    private Long gmtModified;
    /** 删除状态 */
    private Integer deleted;
    /**通知 0 未通知 1 已通知 */
    private Integer notice;

    /**
     * A single free-text string holds both the overdue length and the paid flag, so callers must
     * parse it themselves; nothing here splits it.
     */
    public String getOverdueDes() {
        return overdueDes;
    }

    public void setOverdueDes(String overdueDes) {
        this.overdueDes = overdueDes;
    }

    /**
     * Nested room object that is separate from bedroomUuid; nothing in this class keeps the two in
     * step, so whoever fills both must make them match.
     */
    public UhouseBedroom getUhouseBedroom() {
        return uhouseBedroom;
    }
    public void setUhouseBedroom(UhouseBedroom uhouseBedroom) {
        this.uhouseBedroom = uhouseBedroom;
    }
    public Long getUuid() {
        return uuid;
    }
    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }
    public String getUserUuid() {
        return userUuid;
    }
    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
    public Long getTenantUuid() {
        return tenantUuid;
    }
    public void setTenantUuid(Long tenantUuid) {
        this.tenantUuid = tenantUuid;
    }
    public Long getBedroomUuid() {
        return bedroomUuid;
    }
    public void setBedroomUuid(Long bedroomUuid) {
        this.bedroomUuid = bedroomUuid;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Each charge is a boxed Float, so null means not set rather than zero, and a caller who sums
     * charges must handle null first.
     */
    public Float getRentCharge() {
        return rentCharge;
    }
    public void setRentCharge(Float rentCharge) {
        this.rentCharge = rentCharge;
    }
    public Float getServiceCharge() {
        return serviceCharge;
    }
    public void setServiceCharge(Float serviceCharge) {
        this.serviceCharge = serviceCharge;
    }
    /**
     * The getter and setter keep the field's lowercase w after get/set, so java.beans
     * introspection derives the property name wPGPaymentCharges, which matches the field.
     */
    public Float getwPGPaymentCharges() {
        return wPGPaymentCharges;
    }
    public void setwPGPaymentCharges(Float wPGPaymentCharges) {
        this.wPGPaymentCharges = wPGPaymentCharges;
    }
    public Float getOtherCharge() {
        return otherCharge;
    }
    public void setOtherCharge(Float otherCharge) {
        this.otherCharge = otherCharge;
    }
    public String getOtherDes() {
        return otherDes;
    }
    public void setOtherDes(String otherDes) {
        this.otherDes = otherDes;
    }
    public Long getPaymentDate() {
        return paymentDate;
    }
    public void setPaymentDate(Long paymentDate) {
        this.paymentDate = paymentDate;
    }
    /**
     * Boxed Integer, so an unset status reads as null, which is not the same as any numeric status
     * code.
     */
    public Integer getPaymentStatus() {
        return paymentStatus;
    }
    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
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
     * Boxed Integer, so null is a third state besides the documented 0 and 1.
     */
    public Integer getNotice() {
        return notice;
    }

    public void setNotice(Integer notice) {
        this.notice = notice;
    }

    /**
     * Fields are concatenated in declaration order, but uhouseBedroom and overdueDes are left out,
     * so the nested room never appears in this text.
     */
    @Override
    public String toString() {
        return "UhouseBill{" +
                ", uuid=" + uuid +
                ", userUuid=" + userUuid +
                ", tenantUuid=" + tenantUuid +
                ", bedroomUuid=" + bedroomUuid +
                ", title=" + title +
                ", rentCharge=" + rentCharge +
                ", serviceCharge=" + serviceCharge +
                ", wPGPaymentCharges=" + wPGPaymentCharges +
                ", otherCharge=" + otherCharge +
                ", otherDes=" + otherDes +
                ", paymentLong=" + paymentDate +
                ", paymentStatus=" + paymentStatus +
                ", note=" + note +
                ", gmtCreate=" + gmtCreate +
                ", gmtModified=" + gmtModified +
                ", deleted=" + deleted +
                ", notice=" + notice +
                "}";
    }
}
