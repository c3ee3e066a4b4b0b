package com.dorrora.uhouse.model;

/**
 * 搜索历史关键词，greenDAO 实体（表 SEARCH_KEY_BEAN，见 SearchKeyBeanDao）。
 * uId is the row id (null before insert); time is the epoch milliseconds of the search.
 */
public class SearchKeyBean {
    private Long uId;
    private String value;
    private Long time;

    public SearchKeyBean() {
    }

    public SearchKeyBean(Long uId, String value, Long time) {
        this.uId = uId;
        this.value = value;
        this.time = time;
    }

    public Long getUId() {
        return uId;
    }

    public void setUId(Long uId) {
        this.uId = uId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
