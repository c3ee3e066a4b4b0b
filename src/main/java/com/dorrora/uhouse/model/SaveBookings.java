/*
 * Request body for booking a viewing of one bedroom. The caller fills the fields through the
 * setters and the object is sent whole, each field becoming a JSON key. Fields use boxed types, so
 * any left unset stay null.
 */
package com.dorrora.uhouse.model;

/**
 * Request body of uhouse/publics/saveBookings: a viewing appointment for one bedroom.
 */
public class SaveBookings {

    /** 出租包间uuid */
    private Long bedroomUuid;
    /** 预约人姓名 */
    private String name;
    /** 性别：1-男，2-女 */
    private Integer sex;
    /** 手机号 */
    private String phone;
    /** 约看时间，GMT格式化后的字符串 */
    private String seeTime;
    /** 备注，最多250字 */
    private String note;

    public SaveBookings() {
    }

    public Long getBedroomUuid() {
        return bedroomUuid;
    }

    public void setBedroomUuid(Long bedroomUuid) {
        this.bedroomUuid = bedroomUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSeeTime() {
        return seeTime;
    }

    /**
     * Stored exactly as given; the caller formats the viewing time into the GMT text before
     * setting it.
     */
    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
