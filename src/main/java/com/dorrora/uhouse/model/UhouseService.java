/*
 * Plain request bean for a cleaning or maintenance booking, filled through its setters before it
 * is sent as the body. Nothing here checks the values, so the caller must keep serviceType at 1 or
 * 2, give time already in the GMT string form, and keep note within its length limit.
 */
package com.dorrora.uhouse.model;

/**
 * Request body of uhouse/allservice/services: a cleaning or maintenance request.
 */
public class UhouseService {

    /** 标题 */
    private String title;
    /** 服务类型：1-保洁，2-维修 */
    private Integer serviceType;
    /** 预约日期，ISO-8601 GMT字符串，如 2018-05-31T16:00:00.000+0000 */
    private String time;
    /** 内容，最多250字 */
    private String note;

    public UhouseService() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
