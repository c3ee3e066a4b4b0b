/*
 * One booking row as deserialized: the booking and bedroom ids, the viewing time in milliseconds,
 * and the nested bedroom, condo and image list, each null until the answer or a setter fills it.
 */
package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 预约看房记录(实体), one row of the booking list, with the booked bedroom, its condo and its
 * images.
 */
public class UhouseBookings {

    /** 预约uuid */
    private Long uuid;
    /** 出租包间uuid */
    private Long bedroomUuid;
    /** 约看时间（毫秒），可能为null */
    private Long seeTime;
    /** 包间信息 */
    private UhouseBedroom bedroom;
    /** 公寓信息 */
    private UhouseCondo condo;
    /** 包间图片集合 */
    private List<UhouseImages> imgList;

    public UhouseBookings() {
    }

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

    /**
     * Boxed and possibly null: unboxing it to long for date formatting throws
     * NullPointerException, so check for null first.
     */
    public Long getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(Long seeTime) {
        this.seeTime = seeTime;
    }

    public UhouseBedroom getBedroom() {
        return bedroom;
    }

    public void setBedroom(UhouseBedroom bedroom) {
        this.bedroom = bedroom;
    }

    public UhouseCondo getCondo() {
        return condo;
    }

    public void setCondo(UhouseCondo condo) {
        this.condo = condo;
    }

    /**
     * Returns the held list itself; it may be null or empty when the booking has no images.
     */
    public List<UhouseImages> getImgList() {
        return imgList;
    }

    public void setImgList(List<UhouseImages> imgList) {
        this.imgList = imgList;
    }
}
