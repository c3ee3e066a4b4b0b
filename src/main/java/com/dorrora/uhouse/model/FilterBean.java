/*
 * Response model that adds a FilterDto payload, held in its data field, to what BaseModel
 * provides.
 */
package com.dorrora.uhouse.model;

public class FilterBean extends BaseModel {
    private FilterDto data;

    public FilterDto getData() {
        return data;
    }

    public void setData(FilterDto data) {
        this.data = data;
    }
}
