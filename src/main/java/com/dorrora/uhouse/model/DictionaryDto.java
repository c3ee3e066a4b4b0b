package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 字典项 (e.g. a product's unit, ProductDto.unitInfo): pname is the display name.
 */
public class DictionaryDto implements Serializable {
    private String pname;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
