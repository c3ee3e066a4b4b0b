/*
 * Response carrying a list of search entities as its data payload, on top of the BaseUhouseModel
 * fields.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.List;

public class UhouseRecommendHouse extends BaseUhouseModel implements Serializable {

    private List<UhouseSearchEntity> data;

    public List<UhouseSearchEntity> getData() {
        return data;
    }

    public void setData(List<UhouseSearchEntity> data) {
        this.data = data;
    }


}
