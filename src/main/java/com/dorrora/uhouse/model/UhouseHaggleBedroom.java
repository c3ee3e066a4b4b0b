/*
 * Extends a haggle with the room it concerns, that room's images and the room's haggle records, so
 * one object carries a negotiation together with its context. The three added fields are set
 * separately, and none is derived from the inherited fields.
 */
package com.dorrora.uhouse.model;

import java.util.List;

public class UhouseHaggleBedroom extends UhouseHaggle {
    /** 出租包间信息     */
    private UhouseBedroom uhouseBedroom;

    /** 包间相应的图片集合   */
    private List<UhouseImages> imgList;

    /**  包间的议价记录     */
    private List<UhouseHaggleRecord> haggleRecords;

    /**
     * Returns the stored list rather than a copy, so a caller that edits it also changes this
     * object.
     */
    public List<UhouseHaggleRecord> getHaggleRecords() {
        return haggleRecords;
    }

    public void setHaggleRecords(List<UhouseHaggleRecord> haggleRecords) {
        this.haggleRecords = haggleRecords;
    }

    public List<UhouseImages> getImgList() {
        return imgList;
    }

    public void setImgList(List<UhouseImages> imgList) {
        this.imgList = imgList;
    }

    public UhouseBedroom getUhouseBedroom() {
        return uhouseBedroom;
    }

    public void setUhouseBedroom(UhouseBedroom uhouseBedroom) {
        this.uhouseBedroom = uhouseBedroom;
    }
}
