/*
 * Response model that adds a UhouseBedroom payload, held in its data field, to what
 * BaseUhouseModel provides.
 */
package com.dorrora.uhouse.model;

public class HouseInfo extends BaseUhouseModel{
    private UhouseBedroom data;

    public UhouseBedroom getData() {
        return data;
    }

    public void setData(UhouseBedroom data) {
        this.data = data;
    }
}
