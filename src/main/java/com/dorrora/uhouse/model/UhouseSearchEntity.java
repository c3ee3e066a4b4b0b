/*
 * Flat, serializable result row for a room search. It joins room fields (ub prefix), condo fields
 * (uc prefix) and a single image's url and title in one object instead of nesting them.
 * Coordinates, areas, tags and room counts are kept as Strings, so callers must parse them before
 * any numeric use. It is filled only through setters and has no logic apart from toString.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;

/**  
 * 查询包间及其公寓基本信息(实体)
 */
public class UhouseSearchEntity implements Serializable {

    /**
     * Fixed serialization id, so this value, not one derived from the class's shape, is what
     * serialized rows are checked against.
     */
    private static final long serialVersionUID = 1L;
    /** 包间uuid   */
    private Long ubUuid;
    /** 公寓uuid   */
    private Long ubCondoUuid;
    /** 标题   */
    private String ubTitle;
    /** 面积平方   */
    private String ubSq;
    /**  租金（月）    */
    private Float ubMonthlyRent;
    /**  小区id  */
    private Long ucCommunityId;

    /**  公寓标题     */
    private String ucTitle;
    /**  类型      */
    private Integer ucType;
    /**  经度     */
    private String ucLongitude;
    /**  纬度     */
    private String ucLatitude;
    /**  标签     */
    private String ucTags;
    /**  面积平方     */
    private String ucSq;
    /**  楼（栋）     */
    private String ucStorey;
    /**  地址      */
    private String ucAddress;
    /**  包间数量  */
    private String ucRooms;

    /**  图片地址     */
    private String url;
    /**  图片标题     */
    private String umTitle;

    /**
     * ucCommunityId is the one field that toString leaves out, so it never shows up in that
     * output.
     */
    public Long getUcCommunityId() {
        return ucCommunityId;
    }

    public void setUcCommunityId(Long ucCommunityId) {
        this.ucCommunityId = ucCommunityId;
    }

    /**
     * String fields are wrapped in single quotes and numbers are printed bare, so an unset ubTitle
     * renders as ubTitle='null' while an unset ubUuid renders as ubUuid=null.
     */
    @Override
    public String toString() {
        return "UhouseSearchEntity{" +
                "ubUuid=" + ubUuid +
                ", ubCondoUuid=" + ubCondoUuid +
                ", ubTitle='" + ubTitle + '\'' +
                ", ubSq='" + ubSq + '\'' +
                ", ubMonthlyRent=" + ubMonthlyRent +
                ", ucTitle='" + ucTitle + '\'' +
                ", ucType=" + ucType +
                ", ucLongitude='" + ucLongitude + '\'' +
                ", ucLatitude='" + ucLatitude + '\'' +
                ", ucTags='" + ucTags + '\'' +
                ", ucSq='" + ucSq + '\'' +
                ", ucStorey='" + ucStorey + '\'' +
                ", ucAddress='" + ucAddress + '\'' +
                ", ucRooms='" + ucRooms + '\'' +
                ", url='" + url + '\'' +
                ", umTitle='" + umTitle + '\'' +
                '}';
    }

    public Long getUbUuid() {
        return ubUuid;
    }

    public void setUbUuid(Long ubUuid) {
        this.ubUuid = ubUuid;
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

    /**
     * Rent is a Float here, so fractional amounts fit, unlike the Long rent in
     * UhouseCollectionInfo.
     */
    public Float getUbMonthlyRent() {
        return ubMonthlyRent;
    }

    public void setUbMonthlyRent(Float ubMonthlyRent) {
        this.ubMonthlyRent = ubMonthlyRent;
    }

    public String getUcTitle() {
        return ucTitle;
    }

    public void setUcTitle(String ucTitle) {
        this.ucTitle = ucTitle;
    }

    public Integer getUcType() {
        return ucType;
    }

    public void setUcType(Integer ucType) {
        this.ucType = ucType;
    }

    /**
     * Longitude and latitude are stored as text and not checked, so a caller must parse them and
     * handle malformed or null values.
     */
    public String getUcLongitude() {
        return ucLongitude;
    }

    public void setUcLongitude(String ucLongitude) {
        this.ucLongitude = ucLongitude;
    }

    public String getUcLatitude() {
        return ucLatitude;
    }

    public void setUcLatitude(String ucLatitude) {
        this.ucLatitude = ucLatitude;
    }

    public String getUcTags() {
        return ucTags;
    }

    public void setUcTags(String ucTags) {
        this.ucTags = ucTags;
    }

    public String getUcSq() {
        return ucSq;
    }

    public void setUcSq(String ucSq) {
        this.ucSq = ucSq;
    }

    public String getUcStorey() {
        return ucStorey;
    }

    public void setUcStorey(String ucStorey) {
        this.ucStorey = ucStorey;
    }

    public String getUcAddress() {
        return ucAddress;
    }

    public void setUcAddress(String ucAddress) {
        this.ucAddress = ucAddress;
    }

    /**
     * The room count is a String, so it needs parsing before any comparison or arithmetic.
     */
    public String getUcRooms() {
        return ucRooms;
    }

    public void setUcRooms(String ucRooms) {
        this.ucRooms = ucRooms;
    }

    /**
     * Only one image per row, so a room with several images needs several rows or a separate
     * lookup.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUmTitle() {
        return umTitle;
    }

    public void setUmTitle(String umTitle) {
        this.umTitle = umTitle;
    }
}
