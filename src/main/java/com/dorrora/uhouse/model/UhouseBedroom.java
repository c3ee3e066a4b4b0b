/*
 * Holds one room record for serialization. Its scalar fields cover ids, title, area, orientation,
 * occupancy, rent and timestamps, and its related data covers the condo, images, payment methods,
 * the status of other rooms and two ancillary lists. Every accessor reads or writes a single field
 * with no checks, and the list getters return the stored list itself, which is null until set.
 * toString prints only the scalar columns, not the nested objects or the contact and tag fields.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.List;

public class UhouseBedroom implements Serializable {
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
     * 月租
     */
    private Float monthlyRent;
    /**
     *创建时间
     */
    private Long gmtCreate;

    /**
     * Object fields start null; code that walks condo or any list must handle the case where the
     * source left it out.
     */
    private UhouseCondo condo;
    private List<UhouseImages> imgList;
    private String umTitle;
    private String mobile;
    private String remark;
    private String portrait;
    private List<UhousePayMethod> bedroomPayMethodList;
    /**
     * Holds UhouseBedroomStatus objects, the lighter room type, whose monthlyRent is a Long where
     * this class uses Float.
     */
    private List<UhouseBedroomStatus> allBedroomList;
    /**
     * condoAncillaryList and bedroomAncillaryList share the element type UhouseAncillary but are
     * separate lists; setting one leaves the other unchanged.
     */
    private List<UhouseAncillary> condoAncillaryList;
    private List<UhouseAncillary> bedroomAncillaryList;
    /**
     * Declared without private, so other classes in this package can read and assign it directly
     * as well as through its accessors.
     */
    List<UhouseBedroomAncillary> uhouseBedroomAncillaries;
    private String tags;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<UhouseBedroomAncillary> getUhouseBedroomAncillaries() {
        return uhouseBedroomAncillaries;
    }

    public void setUhouseBedroomAncillaries(List<UhouseBedroomAncillary> uhouseBedroomAncillaries) {
        this.uhouseBedroomAncillaries = uhouseBedroomAncillaries;
    }

    public List<UhouseAncillary> getBedroomAncillaryList() {
        return bedroomAncillaryList;
    }

    public void setBedroomAncillaryList(List<UhouseAncillary> bedroomAncillaryList) {
        this.bedroomAncillaryList = bedroomAncillaryList;
    }

    public List<UhouseAncillary> getCondoAncillaryList() {
        return condoAncillaryList;
    }

    public void setCondoAncillaryList(List<UhouseAncillary> condoAncillaryList) {
        this.condoAncillaryList = condoAncillaryList;
    }

    public List<UhouseBedroomStatus> getAllBedroomList() {
        return allBedroomList;
    }

    public void setAllBedroomList(List<UhouseBedroomStatus> allBedroomList) {
        this.allBedroomList = allBedroomList;
    }

    public List<UhousePayMethod> getBedroomPayMethodList() {
        return bedroomPayMethodList;
    }

    public void setBedroomPayMethodList(List<UhousePayMethod> bedroomPayMethodList) {
        this.bedroomPayMethodList = bedroomPayMethodList;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUmTitle() {
        return umTitle;
    }

    public void setUmTitle(String umTitle) {
        this.umTitle = umTitle;
    }

    public UhouseCondo getCondo() {
        return condo;
    }

    public void setCondo(UhouseCondo condo) {
        this.condo = condo;
    }

    public List<UhouseImages> getImgList() {
        return imgList;
    }

    public void setImgList(List<UhouseImages> imgList) {
        this.imgList = imgList;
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

    public Long getCondoUuid() {
        return condoUuid;
    }

    public void setCondoUuid(Long condoUuid) {
        this.condoUuid = condoUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Area is a String, so sorting or summing rooms by area needs parsing first.
     */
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
     * Integer that may be null; per the field comment, 1 means occupied and 0 means vacant, and no
     * other value is rejected here.
     */
    public Integer getCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(Integer checkedIn) {
        this.checkedIn = checkedIn;
    }

    /**
     * Float wrapper that may be null; a float holds only about seven significant digits, so exact
     * rent sums need care, and UhouseBedroomStatus keeps rent as a Long.
     */
    public Float getMonthlyRent() {
        return monthlyRent;
    }

    public void setMonthlyRent(Float monthlyRent) {
        this.monthlyRent = monthlyRent;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * gmtModified and deleted are declared below these accessors; field order has no effect on how
     * Java resolves them.
     */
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
     * 修改时间
     */
    private Long gmtModified;
    /**
     * 是否已被删除（1已删除0未删除）
     */
    private Integer deleted;


    @Override
    public String toString() {
        // Uses string concatenation, so null fields print as the text null rather than throwing.
        return "UhouseBedroom{" +
                ", uuid=" + uuid +
                ", userUuid=" + userUuid +
                ", condoUuid=" + condoUuid +
                ", title=" + title +
                ", sq=" + sq +
                ", towards=" + towards +
                ", checkedIn=" + checkedIn +
                ", monthlyRent=" + monthlyRent +
                ", gmtCreate=" + gmtCreate +
                ", gmtModified=" + gmtModified +
                ", deleted=" + deleted +
                "}";
    }
}
