package com.dorrora.uhouse.model;

import java.util.List;

/**
 * Answer of selectAddressInfo: the user's delivery addresses. data stays null unless the server
 * sends it.
 */
public class AddressListBean extends BaseModel {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One listed address; all fields come from AddressBean. Serializable through AddressBean, as
     * it is passed as the "address" and "result" Intent extras.
     */
    public static class DataEntity extends AddressBean {
    }
}
