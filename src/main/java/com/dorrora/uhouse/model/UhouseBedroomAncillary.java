package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 包间与配套设施的关联(实体). Only used as the element type of
 * UhouseBedroom.uhouseBedroomAncillaries; no caller reads any of its columns, so none are declared.
 * It must stay Serializable because UhouseBedroom is.
 */
public class UhouseBedroomAncillary implements Serializable {

    private static final long serialVersionUID = 1L;

    public UhouseBedroomAncillary() {
    }
}
