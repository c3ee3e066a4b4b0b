package com.dorrora.uhouse.model;

import java.util.List;

/**
 * 已开通城市列表（uhouse/publics/open_city_list）：rental envelope whose data is the city names.
 */
public class CityListBean extends BaseUhouseModel {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
