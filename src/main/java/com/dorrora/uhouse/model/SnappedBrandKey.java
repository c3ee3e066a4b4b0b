package com.dorrora.uhouse.model;

/**
 * One brand tag of the snapped-list brand popup, built on the client from one entry of
 * SnappedBean.DataEntity.brandMap: key is the brand key sent with the reload, value the label
 * shown.
 */
public class SnappedBrandKey {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
