/*
 * Holds the basic columns of one room, matching UhouseBedroom's scalar fields plus tags, with
 * monthlyRent as a Long instead of a Float. Accessors set and return fields directly with no
 * checks. It carries no nested condo, image or ancillary data.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;

public class UhouseBedroomStatus implements Serializable {
    /**
     * Fixed stream version, so Java deserialization accepts data written with a different field
     * set instead of failing on a computed id mismatch; fields missing from the stream read as
     * null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 房间主键Id
     */
    private Long uuid;
    /**
     * 住客主键Id
     */
    private String userUuid;
    /**
     * 小区主键Id
     */
    private Long condoUuid;
    /**
     * 标题
     */
    private String title;
    /**
     * 面积
     */
    private String sq;
    /**
     * 朝向
     */
    private String towards;
    /**
     * 入住状态 1-已入住，0-未入住
     */
    private Integer checkedIn;
    /**
     * 创建时间
     */
    private Long gmtCreate;
    /**
     * 修改时间
     */
    private Long gmtModified;
    /**
     * 是否已被删除（1已删除0未删除）
     */
    private Integer deleted;

    private String tags;

    /**
     * 月租
     */
    private Long monthlyRent;
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }



    /**
     * Long wrapper that may be null; copying from UhouseBedroom's Float rent needs an explicit
     * conversion, and a cast drops the fraction, so 1500.5 becomes 1500.
     */
    public Long getMonthlyRent() {
        return monthlyRent;
    }

    public void setMonthlyRent(Long monthlyRent) {
        this.monthlyRent = monthlyRent;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public Long getUuid() {
        return uuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setCondoUuid(Long condoUuid) {
        this.condoUuid = condoUuid;
    }

    public Long getCondoUuid() {
        return condoUuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSq(String sq) {
        this.sq = sq;
    }

    public String getSq() {
        return sq;
    }

    public void setTowards(String towards) {
        this.towards = towards;
    }

    public String getTowards() {
        return towards;
    }

    public void setCheckedIn(Integer checkedIn) {
        this.checkedIn = checkedIn;
    }

    /**
     * checkedIn follows the same convention as UhouseBedroom, per its field comment: 1 means
     * occupied and 0 means vacant. It may be null.
     */
    public Integer getCheckedIn() {
        return checkedIn;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getDeleted() {
        return deleted;
    }

    @Override
    public String toString() {
        // Prints under the label UhouseBedroomEntity, quotes the String fields, and leaves out
        // tags and monthlyRent; nulls print as the text null.
        return "UhouseBedroomEntity{" +
                "uuid=" + uuid +
                ", userUuid=" + userUuid +
                ", condoUuid=" + condoUuid +
                ", title='" + title + '\'' +
                ", sq='" + sq + '\'' +
                ", towards='" + towards + '\'' +
                ", checkedin=" + checkedIn +
                ", gmtCreate=" + gmtCreate +
                ", gmtModified=" + gmtModified +
                ", deleted=" + deleted +
                '}';
    }
}
