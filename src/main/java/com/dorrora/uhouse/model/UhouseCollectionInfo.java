/*
 * Serializable view of one saved favourite. It joins the favourite's own ids and timestamps with
 * flattened room fields (the ub prefix), a nested condo object and the room's image list. The flat
 * fields and the nested objects are filled independently through setters, and no method derives
 * one from another.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏
 * <p>
 * UhouseCollection 收藏基本信息(实体)
 * UhouseBedroom 出租包间信息(实体)
 * UhouseCondo 公寓基本信息(实体)
 */
public class UhouseCollectionInfo implements Serializable {

    /**
     * Fixed serialization id, so serialized favourites are matched against this value rather than
     * against one computed from the class's shape.
     */
    private static final long serialVersionUID = 1L;
    /** uuid   */
    private Long uuid;
    /** 用户uuid   */
    private String userUuid;
    /** 出租包间uuid   */
    private Long bedroomUuid;
    /** 创建时间   */
    private Long gmtCreate;
    /** 修改时间   */
    private Long gmtModified;
    /** 删除状态   */
    private Integer deleted;
    /** 包间uuid   */
    private Long ubUuid;
    /** 公寓uuid   */
    private Long ubCondoUuid;
    /** 用户uuid   */
    private String ubUserUuid;
    /** 标题信息   */
    private String ubTitle;
    /** 面积平方   */
    private String ubSq;
    /** 是否已出租(0:否，1:是)   */
    private Integer ubCheckedIn;
    /** 租金（月）   */
    private Long ubMonthlyRent;
    /** 面向   */
    private String ubTowards;

    /**  公寓信息   */
    private UhouseCondo condo;
    /** 出租包间图片集合   */
    private List<UhouseImages> imgList;

    /**
     * Nothing in this class ties this object to ubCondoUuid; the caller that fills both must keep
     * them consistent.
     */
    public UhouseCondo getCondo() {
        return condo;
    }

    public void setCondo(UhouseCondo condo) {
        this.condo = condo;
    }


    /**
     * Room id from the flattened room fields, kept apart from bedroomUuid on the favourite itself;
     * the class does not check that the two agree.
     */
    public Long getUbUuid() {
        return ubUuid;
    }

    public void setUbUuid(Long ubUuid) {
        this.ubUuid = ubUuid;
    }

    public String getUbUserUuid() {
        return ubUserUuid;
    }

    public void setUbUserUuid(String ubUserUuid) {
        this.ubUserUuid = ubUserUuid;
    }

    public Long getUbCondoUuid() {
        return ubCondoUuid;
    }

    public void setUbCondoUuid(Long ubCondoUuid) {
        this.ubCondoUuid = ubCondoUuid;
    }

    public String getUbTitle() {
        return ubTitle;
    }

    public void setUbTitle(String ubTitle) {
        this.ubTitle = ubTitle;
    }

    public String getUbSq() {
        return ubSq;
    }

    public void setUbSq(String ubSq) {
        this.ubSq = ubSq;
    }

    public String getUbTowards() {
        return ubTowards;
    }

    public void setUbTowards(String ubTowards) {
        this.ubTowards = ubTowards;
    }

    /**
     * Boxed Integer, so null is possible besides the documented 0 and 1, and unboxing it straight
     * into an int would throw.
     */
    public Integer getUbCheckedIn() {
        return ubCheckedIn;
    }

    public void setUbCheckedIn(Integer ubCheckedIn) {
        this.ubCheckedIn = ubCheckedIn;
    }

    /**
     * Rent is a Long here, so only whole amounts fit, while UhouseSearchEntity stores the same
     * kind of rent as a Float.
     */
    public Long getUbMonthlyRent() {
        return ubMonthlyRent;
    }

    public void setUbMonthlyRent(Long ubMonthlyRent) {
        this.ubMonthlyRent = ubMonthlyRent;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this object.
     */
    public List<UhouseImages> getImgList() {
        return imgList;
    }

    public void setImgList(List<UhouseImages> imgList) {
        this.imgList = imgList;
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
    public Long getBedroomUuid() {
        return bedroomUuid;
    }
    public void setBedroomUuid(Long bedroomUuid) {
        this.bedroomUuid = bedroomUuid;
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

}
