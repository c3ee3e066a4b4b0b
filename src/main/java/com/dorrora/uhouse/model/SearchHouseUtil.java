package com.dorrora.uhouse.model;

/**
 * Simple request body of uhouse/publics/search_houses, built fresh for one call (nearby houses on
 * the home page and on the house details page). Unset criteria stay null and are left out of the
 * JSON. SearchHouseBean is the full, shared criteria object of the search page.
 */
public class SearchHouseUtil {

    /** 每页条数 */
    private Integer limit;
    /** 页码，从1开始 */
    private Integer page;
    /** 城市名称 */
    private String city;
    /** 搜索半径（米），与经纬度一起使用 */
    private Double range;
    /** 中心点纬度 */
    private Double latitude;
    /** 中心点经度 */
    private Double longitude;

    public SearchHouseUtil() {
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Double getRange() {
        return range;
    }

    public void setRange(Double range) {
        this.range = range;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "SearchHouseUtil{" +
                "limit=" + limit +
                ", page=" + page +
                ", city='" + city + '\'' +
                ", range=" + range +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
