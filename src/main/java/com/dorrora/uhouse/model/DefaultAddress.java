package com.dorrora.uhouse.model;

import java.util.List;

/**
 * Answer of selectDefaultUserAddress. The default address arrives as the first entry of a list;
 * an empty list means the user has none.
 */
public class DefaultAddress extends BaseModel {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Same address entity as AddressListBean.DataEntity; all fields come from AddressBean.
     */
    public static class DataEntity extends AddressBean {
    }
}
