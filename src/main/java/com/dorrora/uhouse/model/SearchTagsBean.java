package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 楼盘标签（uhouse/publics/getAllTags）：rental envelope whose data is the tag names.
 */
public class SearchTagsBean extends BaseUhouseModel {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
