package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 社区文化列表 (culture_list). Rental envelope (code 0 is success); data stays null until set.
 */
public class UhouseCultureListBean extends BaseUhouseModel {

    private List<UhouseCulture> data;

    public UhouseCultureListBean() {
    }

    public List<UhouseCulture> getData() {
        return data;
    }

    public void setData(List<UhouseCulture> data) {
        this.data = data;
    }
}
