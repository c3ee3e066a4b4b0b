/*
 * Condo record as received: ids, layout, address and text fields, with coordinates kept as numeric
 * text and describes and advantage as JSON text that callers parse before display. Nothing here
 * converts or checks values; getters return exactly what was set.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 公寓基本信息(实体). Held by UhouseBedroom, UhouseCollectionInfo and UhouseBookings; it must
 * stay Serializable because UhouseBedroom travels as an Intent extra.
 */
public class UhouseCondo implements Serializable {

    /**
     * Fixed at 1L. Java serialization rejects a stored instance with InvalidClassException if this
     * value differs from the one in the class reading it, so changing it makes any previously
     * written copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** 公寓主键uuid */
    private Long uuid;
    /** 小区主键uuid */
    private Long communityUuid;
    /** 公寓标题（房号） */
    private String title;
    /** 类型：1-整租，2-合租；可能为null */
    private Integer type;
    /** 户型，几室几厅几厨几卫 */
    private String rooms;
    /** 面积平方 */
    private String sq;
    /** 房屋朝向 */
    private String towards;
    /** 楼层，可能为null */
    private String storey;
    /** 地址 */
    private String address;
    /** 所在城市 */
    private String city;
    /** 纬度（数字字符串） */
    private String latitude;
    /** 经度（数字字符串） */
    private String longitude;
    /** 房屋特色标签 */
    private String tags;
    /** 户型图地址 */
    private String drawing;
    /** 描述，JSON文本：字符串列表的列表，如 [["a","b"],["c"]] */
    private String describes;
    /** 位置优势，JSON文本，格式同describes */
    private String advantage;

    public UhouseCondo() {
    }

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public Long getCommunityUuid() {
        return communityUuid;
    }

    public void setCommunityUuid(Long communityUuid) {
        this.communityUuid = communityUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Boxed and possibly null: comparing it with == 1 unboxes it and throws NullPointerException
     * on null, so check for null first.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public String getSq() {
        return sq;
    }

    public void setSq(String sq) {
        this.sq = sq;
    }

    public String getTowards() {
        return towards;
    }

    public void setTowards(String towards) {
        this.towards = towards;
    }

    /**
     * May be null, and string concatenation would then show the word "null", so check it before
     * display.
     */
    public String getStorey() {
        return storey;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Numeric text such as "31.23", turned into 31.23 with Double.parseDouble; null or non-numeric
     * text throws.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDrawing() {
        return drawing;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    /**
     * Parse as a list of string lists: [["a","b"],["c"]] gives two groups, the first with two
     * lines and the second with one; null or empty text has nothing to parse.
     */
    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }
}
