package com.dorrora.uhouse.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源搜索条件: the criteria of the house search page, kept in one process-wide instance
 * (getInstance()) that the search page, its filter popups, the search-key page and the home page
 * all read and write. The instance itself is sent as the JSON body of uhouse/publics/search_houses,
 * so the instance fields are the request keys; null criteria are left out of the JSON, meaning "no
 * filter".
 * <p>
 * The area filter is either "nearby" (range around latitude/longitude) or "subway" (line and
 * optionally station): choosing one clears the other. Prices are stored in hundredths of the
 * displayed price (1500 yuan is 150000).
 */
public class SearchHouseBean {

    /** 默认每页条数 */
    private static final int DEFAULT_LIMIT = 10;

    /** Static, so Gson leaves it out of the request body. */
    private static volatile SearchHouseBean instance;

    /** 关键字 */
    private String keyword;
    /** 城市名称 */
    private String city;
    /** 出租类型：1-整租，2-合租，null-不限 */
    private Integer type;
    /** 最低月租（显示价格×100），null-不限 */
    private Integer minPrice;
    /** 最高月租（显示价格×100），null-不限 */
    private Integer maxPrice;
    /** 附近搜索半径（米），null-不限 */
    private Double range;
    /** 附近搜索中心点纬度 */
    private Double latitude;
    /** 附近搜索中心点经度 */
    private Double longitude;
    /** 地铁线路名称 */
    private String line;
    /** 地铁站名称，null-该线路不限站点 */
    private String station;
    /** 楼盘标签 */
    private List<String> tags;
    /** 入住状态：0-可立即入住，2-可预定 */
    private List<Integer> checkIn;
    /** 排序：0-价格从低到高，1-价格从高到低，null-智能排序 */
    private Integer sort;
    /** 页码，从1开始 */
    private Integer page = 1;
    /** 每页条数 */
    private Integer limit = DEFAULT_LIMIT;

    private SearchHouseBean() {
    }

    /**
     * The shared search criteria, created empty on first use.
     */
    public static SearchHouseBean getInstance() {
        if (instance == null) {
            synchronized (SearchHouseBean.class) {
                if (instance == null) {
                    instance = new SearchHouseBean();
                }
            }
        }
        return instance;
    }

    //============== 条件选择，均返回自身以便连写 ==============

    /**
     * 设置关键字; null or empty means no keyword filter.
     */
    public SearchHouseBean selectKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * Switches to another city. The nearby centre and the subway line/station belong to the old
     * city, so the whole area filter is cleared.
     */
    public SearchHouseBean selectCity(String city) {
        this.city = city;
        clearRange();
        clearSubway();
        return this;
    }

    /**
     * 设置出租类型: 1 whole rent, 2 shared rent, null any.
     */
    public SearchHouseBean selectType(Integer type) {
        this.type = type;
        return this;
    }

    /**
     * 设置价格区间, both bounds in hundredths of the displayed price; a null bound is open.
     */
    public SearchHouseBean selectPrice(Integer minPrice, Integer maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        return this;
    }

    /**
     * Nearby filter: range in metres around latitude/longitude. It replaces any subway filter;
     * (null, null, null) clears the whole area filter ("不限").
     */
    public SearchHouseBean selectRange(Double range, Double latitude, Double longitude) {
        this.range = range;
        this.latitude = latitude;
        this.longitude = longitude;
        clearSubway();
        return this;
    }

    /**
     * Subway filter by line. It replaces any nearby filter, and the station of the previous line
     * is dropped until selectStation is called.
     */
    public SearchHouseBean selectLine(String line) {
        clearRange();
        this.line = line;
        this.station = null;
        return this;
    }

    /**
     * Station on the selected line; null means any station of the line.
     */
    public SearchHouseBean selectStation(String station) {
        this.station = station;
        return this;
    }

    /**
     * 设置楼盘标签; a copy of the list is kept, null means no tag filter.
     */
    public SearchHouseBean selectTags(List<String> tags) {
        this.tags = tags == null ? null : new ArrayList<>(tags);
        return this;
    }

    /**
     * 设置入住状态 (0 available now, 2 bookable); a copy of the list is kept, null means any.
     */
    public SearchHouseBean selectCheckIn(List<Integer> checkIn) {
        this.checkIn = checkIn == null ? null : new ArrayList<>(checkIn);
        return this;
    }

    /**
     * 设置排序: 0 price ascending, 1 price descending, null smart order.
     */
    public SearchHouseBean selectSort(Integer sort) {
        this.sort = sort;
        return this;
    }

    /**
     * 设置页码 (from 1).
     */
    public SearchHouseBean changePage(int page) {
        this.page = page;
        return this;
    }

    /**
     * 设置每页条数.
     */
    public SearchHouseBean changeLimit(int limit) {
        this.limit = limit;
        return this;
    }

    private void clearRange() {
        range = null;
        latitude = null;
        longitude = null;
    }

    private void clearSubway() {
        line = null;
        station = null;
    }

    //============== getters ==============

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    /**
     * Plain setter: unlike selectCity, it keeps the area filter.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public Integer getType() {
        return type;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public Double getRange() {
        return range;
    }

    public String getLine() {
        return line;
    }

    public String getStation() {
        return station;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Integer> getCheckIn() {
        return checkIn;
    }

    public Integer getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return "SearchHouseBean{" +
                "keyword='" + keyword + '\'' +
                ", city='" + city + '\'' +
                ", type=" + type +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", range=" + range +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", line='" + line + '\'' +
                ", station='" + station + '\'' +
                ", tags=" + tags +
                ", checkIn=" + checkIn +
                ", sort=" + sort +
                ", page=" + page +
                ", limit=" + limit +
                '}';
    }
}
