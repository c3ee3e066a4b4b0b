/*
 * Puts a list of bills into the data payload, alongside whatever BaseUhouseModel carries.
 */
package com.dorrora.uhouse.model;

import java.util.List;

public class UhouseBillListBean extends BaseUhouseModel {
    private List<UhouseBill> data;

    public List<UhouseBill> getData() {
        return data;
    }

    public void setData(List<UhouseBill> data) {
        this.data = data;
    }
}
